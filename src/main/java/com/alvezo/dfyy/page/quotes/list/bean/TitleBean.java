/*
 * Holds a market section header: the market key, how many products sit under it, and whether the
 * purchase record entry shows.
 */
package com.alvezo.dfyy.page.quotes.list.bean;

import java.io.Serializable;

public class TitleBean implements Serializable {

    public static final long serialVersionUID = -6397058192053789975L;

    public String marketType; // 市场类型：hk 港股，usa 美股

    public int count; // 标的个数

    public boolean showRecord; // 是否显示购买记录
}
