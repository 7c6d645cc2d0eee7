package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.zxgListView.tdxZsZxgExInfo;

/** The quote module: quote settings shown in the settings lists and the ids of quote controls made on demand. */
public class tdxHqModuleInterface implements tdxModuleInterface {
    public static final String MODULE_NAME = "tdxHqModule";
    /** Extra marks of watchlist rows. */
    public static tdxZsZxgExInfo mZsZxgExInfo = new tdxZsZxgExInfo();
    private static int sAutoHqCtrlID = 0x7F000000;
    protected ITdxAppCoreInterface mAppCore;
    protected Context mContext;

    @Override
    public Object QueryModuleInterface() {
        return this;
    }

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appCore, Context context) {
        mAppCore = appCore;
        mContext = context;
        com.syvitix.AndroidCore.tdxAppFuncs.getInstance().RegiterModuleInterface(MODULE_NAME, this);
    }

    @Override
    public void tdxModuleExit(Context context) {
    }

    @Override
    public String tdxQueryModuleInfo(Context context, String szKey, String szParam, Object objParam) {
        return null;
    }

    @Override
    public String tdxSetModuleActions(Context context, String szKey, String szResult, Object objParam,
            tdxActionResultListener listener) {
        if (szKey != null && szKey.equalsIgnoreCase("CopyFileFinish") && mAppCore != null && mAppCore.getMainActivity() != null) {
            mContext = mAppCore.getMainActivity();
        }
        if ("#GetColorSet#".equals(szKey)) {
            return szResult == null || szResult.isEmpty() || "white".equalsIgnoreCase(szResult) ? "白色风格" : "黑色风格";
        }
        if ("#GetKLineStyle#".equals(szKey)) {
            return tdxAppFuncs.getInstance().GetQsCfgIntHQ("KLINESTYLE", 0) == 0 ? "空心阳线" : "实心阳线";
        }
        if ("#GetFxMode#".equals(szKey)) {
            return tdxProcessHq.getInstance().GetHqggFxMode() == 0 ? "日线" : "分时";
        }
        return "#NoProcess#";
    }

    @Override
    public String tdxSetModuleWebCall(Context context, String tdxFuncName, String tdxFuncParam, String tdxCallBack,
            String tdxPageID, tdxModeuleWebCallListener listener) {
        return "#NoProcess#";
    }

    /** A fresh id for a quote control made without one. */
    public static synchronized int genAutoHqCtrlID() {
        return ++sAutoHqCtrlID;
    }
}
