/*
 * Carries a third-party account profile. The map constructor fills it from authorisation data,
 * taking a fallback key wherever two spellings exist.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 第三方平台账号信息（如微信），登录和绑定时上传，用户信息中返回已绑定列表
 */
public class ThirdPlatformInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public String type;
    public String openid;
    public String unionid;
    public String accessToken;
    public String refreshToken;
    public String nickname;
    public String sex;
    public String headimgurl;

    public ThirdPlatformInfo() {
    }

    /**
     * 由第三方授权返回的数据构建（openid、unionid、accessToken、refreshToken、name、gender、iconurl）
     */
    public ThirdPlatformInfo(String type, Map<String, String> data) {
        this.type = type;
        // openid and unionid have no fallback key, and data must be non-null or this throws.
        openid = data.get("openid");
        unionid = data.get("unionid");
        accessToken = first(data, "accessToken", "access_token");
        refreshToken = first(data, "refreshToken", "refresh_token");
        nickname = first(data, "name", "screen_name");
        sex = first(data, "gender", "sex");
        headimgurl = first(data, "iconurl", "profile_image_url");
    }

    private static String first(Map<String, String> data, String key, String other) {
        String v = data.get(key);
        // An empty value counts as missing, e.g. accessToken "" with access_token "x" yields "x".
        // If both keys are absent, the result is null.
        return v != null && !v.isEmpty() ? v : data.get(other);
    }

    @Override
    public String toString() {
        // Tokens, unionid and the remaining profile fields are left out of the printed text.
        return "ThirdPlatformInfo{type='" + type + "', openid='" + openid + "', nickname='" + nickname + "'}";
    }
}
