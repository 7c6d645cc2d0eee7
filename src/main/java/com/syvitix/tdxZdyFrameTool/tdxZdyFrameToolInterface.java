package com.syvitix.tdxZdyFrameTool;

import android.view.View;

import com.syvitix.FrameCfg.tdxItemInfo;

/** A button of the stock detail page's bottom bar. */
public interface tdxZdyFrameToolInterface {
    void InitFrameTool(tdxItemInfo initfuncinfo);

    View GetBtnView();

    void ResetToolBtn();

    /** Messages of the bar (SetStkInfo, OnTimer, RefZsData, ...); the tool answers or returns null. */
    String OnToolBarMsgCallBack(String szMsg, String szParam);
}
