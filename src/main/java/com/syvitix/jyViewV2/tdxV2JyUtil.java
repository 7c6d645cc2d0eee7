package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

/** Trade helpers. */
public class tdxV2JyUtil {
    /** Broker and branch of a login of the given trade kind: the app's broker, its configured default branch. */
    public static tdxV2SelQsInfo GetTdxV2QsInfoByQsId(UIViewBase view, int nHostType, int nQsid) {
        tdxV2SelQsInfo info = new tdxV2SelQsInfo();
        info.mQsid = nQsid;
        info.mYybid = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DEFYYBID", 0);
        info.mstrQsName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("QSMC", "");
        return info;
    }
}
