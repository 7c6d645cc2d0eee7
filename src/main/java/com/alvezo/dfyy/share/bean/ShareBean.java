/*
 * Holds a share request read from page JSON: the platform keys to share to, a functions list, and
 * the content to share. It is Serializable so Java serialization can carry it.
 */
package com.alvezo.dfyy.share.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：分享数据json bean
 */

public class ShareBean implements Serializable {
    // 用于序列化与反序列化。
    public static final long serialVersionUID = 1163255815810133374L;

    // 分享的平台 与 功能
    public List<String> platforms;
    public List<String> functions;

    // 分享内容
    public ShareParamsBean params;

    @Override
    public String toString() {
        return "ShareBean{" +
                "platforms=" + platforms +
                ", functions=" + functions +
                ", params=" + params +
                '}';
    }
}
