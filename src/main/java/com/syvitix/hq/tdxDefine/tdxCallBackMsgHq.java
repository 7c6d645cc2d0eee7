/*
 * Holds callback message names for the individual quote view, each string equal to its constant
 * name and prefixed "MT_HQ_".
 */
package com.syvitix.hq.tdxDefine;

public class tdxCallBackMsgHq {
    //************************** 个股行情槽 *****************************//
    public static final String MT_HQ_TdxActivity = "MT_HQ_TdxActivity"; //微信码界面被点击时会回调此函数
    /**
     * Forms a pair with MT_HQ_TdxActivity; the two names differ only by the "Un" prefix.
     */
    public static final String MT_HQ_TdxUnActivity = "MT_HQ_TdxUnActivity"; //微信码界面未被点击时会回调此函数
    public static final String MT_HQ_ExitView = "MT_HQ_ExitView"; //销毁界面时会回调此函数
    public static final String MT_HQ_SetZstMode = "MT_HQ_SetZstMode"; //分时走势图页，点击“分时”“五日”按钮时会回调此函数
    public static final String MT_HQ_SetFxtPeriod = "MT_HQ_SetFxtPeriod"; //分析图页面，点击周期按钮时会回调此函数
    public static final String MT_HQ_SetCtrlStkInfo = "MT_HQ_SetCtrlStkInfo"; //切换股票代码时会回调此函数
    public static final String MT_HQ_CheckUserSet = "MT_HQ_CheckUserSet"; //点击分析图页面的”修改“”设置“按钮时会回调此函数
    public static final String MT_HQ_QuickSetting = "MT_HQ_QuickSetting"; //点击顶部按钮时会回调此函数
    /**
     * These two Weex keys carry no comment describing when they are sent.
     */
    public static final String MT_HQ_WeexChangeFxtZq = "MT_HQ_WeexChangeFxtZq";
    public static final String MT_HQ_WeexSetFxtZb = "MT_HQ_WeexSetFxtZb";
}
