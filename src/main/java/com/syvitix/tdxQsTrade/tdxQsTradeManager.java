package com.syvitix.tdxQsTrade;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/** The broker of the current trade account (else the app's broker), with its configured name (QSMC). */
public class tdxQsTradeManager {
    private static tdxQsTradeManager sManager;

    public static synchronized tdxQsTradeManager getTdxQsTradeManage(Context context) {
        if (sManager == null) sManager = new tdxQsTradeManager();
        return sManager;
    }

    public tdxQsTradeInfo GetCurQsTradeInfo() {
        tdxQsTradeInfo info = new tdxQsTradeInfo();
        int qsid = tdxJyInfo.mTdxJyInfoMan.GetCurQsID();
        info.mQsID = qsid != 0 ? qsid : tdxAppFuncs.getInstance().GetCurQsID();
        info.mStrQsName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("QSMC", "");
        return info;
    }
}
