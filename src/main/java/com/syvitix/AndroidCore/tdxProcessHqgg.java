package com.syvitix.AndroidCore;

import com.syvitix.FrameCfg.tdxItemInfo;

/** Stock-detail state shared between its pages: the fixed tab last clicked. */
public class tdxProcessHqgg {
    public static tdxItemInfo g_clickTdxItemInfoFixTab0 = null;
}
