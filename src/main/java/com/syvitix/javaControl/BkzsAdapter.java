package com.syvitix.javaControl;

/** 板块指数分类名 */
public class BkzsAdapter {
	public static final String[] pBkzs = { "板块指数", "行业板块", "概念板块", "地区板块" };
}
