package com.syvitix.AndroidCore;

import com.syvitix.javaControlV3.JyLx;

import java.util.ArrayList;

/** The frame's side menu and the trade kinds (normal, credit...) the current broker offers. */
public class tdxFWRootView {
    private static tdxFWRootView sInstance;
    private tdxSlidingMenu mSlidingMenu;
    private final ArrayList<JyLx> mCurJyLxInfo = new ArrayList<>();

    private tdxFWRootView() {
        // the broker's trade server offers the normal kind (host type 0)
        mCurJyLxInfo.add(new JyLx(com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo.GetHosttypeJylxStr(0), 0));
    }

    public static tdxFWRootView getInstance() {
        if (sInstance == null) {
            sInstance = new tdxFWRootView();
        }
        return sInstance;
    }

    /** The side menu, null when the frame has none. */
    public tdxSlidingMenu GetSlidingMenu() {
        return mSlidingMenu;
    }

    public void SetSlidingMenu(tdxSlidingMenu menu) {
        mSlidingMenu = menu;
    }

    public ArrayList<JyLx> GetCurJyLxInfo() {
        return mCurJyLxInfo;
    }
}
