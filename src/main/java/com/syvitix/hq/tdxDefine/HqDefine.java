/*
 * Holds shared key strings, HTML fragments and label identifiers used by the quote views.
 */
package com.syvitix.hq.tdxDefine;

public class HqDefine
{

	/*******************KEY定义，统一为小写***************************/
	public static final String KEY_SETCODE_UP = "ZQSETCODE";
	/**
	 * Keys come in upper-case and lower-case pairs for the same item, such as "ZQSETCODE" and
	 * "setcode".
	 */
	public static final String KEY_SETCODE_LOW = "setcode";
	public static final String KEY_ZQDM_LOW = "zqdm";
	public static final String KEY_ZQCODE_UP = "ZQCODE";
	public static final String KEY_ZQNAME_LOW = "zqname";
	public static final String KEY_ZQNAME_UP = "ZQNAME";


	public static final String WEB_AMP = "&";

	public static final String LAB_FXT_SECN = "LAB_FXT_SECN"; //秒
	public static final String LAB_FXT_MINN = "LAB_FXT_MINN"; //分钟
	public static final String LAB_FXT_DAYN = "LAB_FXT_DAYN"; //日/周/月

	/**
	 * An HTML numeric entity, so it shows as a space only after HTML parsing, as MgBar does
	 * through Html.fromHtml.
	 */
	public static final String EM_SPACE = "&#8195;";//每个字体与字体间空格	
}
