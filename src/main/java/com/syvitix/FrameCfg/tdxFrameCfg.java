package com.syvitix.FrameCfg;

import java.util.ArrayList;
import java.util.HashMap;

/** The main bar's native functions: a function name (a frame item's RunTag) and the view id it opens. */
public class tdxFrameCfg {
    public static class tdxMainBarButton {
        public String mstrId = "";
        public String mstrUrl = "";
        public String mstrFuncURI = "";
    }

    public static class tdxMainBarInfo {
        public String mFirstId = "";
        public ArrayList<tdxMainBarButton> mBtnList = new ArrayList<>();

        public tdxMainBarButton FindBtnById(String szId) {
            for (tdxMainBarButton b : mBtnList) {
                if (b.mstrId.equals(szId)) {
                    return b;
                }
            }
            return mBtnList.isEmpty() ? new tdxMainBarButton() : mBtnList.get(0);
        }
    }

    public static HashMap<String, Integer> mMapMainBarFuncId = new HashMap<>();
    /** The main bar of an older frame configuration; null while the frame uses tdxFrameCfgV3. */
    public static tdxMainBarInfo mTdxMainBarInfo = null;

    public static void RegisterMainBarNativeFunc(String szFuncName, int nViewId) {
        mMapMainBarFuncId.put(szFuncName, nViewId);
    }
}
