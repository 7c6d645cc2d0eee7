/*
 * Wraps a single analysis chart as a control with no layout of its own, so GetAddView returns the
 * chart itself. Stock info, notifications, invalidation, refresh and each chart setting are
 * forwarded to it. Every such call does nothing, or returns -1 for notifications, until
 * InitControl has created the chart.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFxt;

public class UIFxtAreaViewV2 extends baseContrlView {

    private mobileFxt mHqFxt = null;					            // 分析图
    private String mszCode = "", mszZqmc = "";						// 当前股票代码
    private int mSetcode = 0;                                            //当前市场代码

    /**
     * The chart is created inside InitControl, so it exists only once the constructor has made
     * that call.
     */
    public UIFxtAreaViewV2(int nContrlID, long lViewPtr, Handler phandler, Context context, UIViewBase pOwnerView, Bundle bundle)
    {
        super(context);
        setBundleData(bundle);
        InitControl(nContrlID, lViewPtr, phandler, context, pOwnerView);
    }

    @Override
    public int InitControl(int nContrlID, long lViewPtr, Handler phandler, Context context, UIViewBase pOwnerView)
    {
        int ret = super.InitControl(nContrlID, lViewPtr, phandler, context, pOwnerView);
        InitView(phandler, context, lViewPtr, pOwnerView);
        return ret;
    }

    /**
     * Returns null if InitControl has not yet run.
     */
    public View GetAddView()
    {
        return mHqFxt;
    }

    /**
     * Each call creates a new chart with control ID 1 and replaces any earlier one.
     */
    private View InitView(Handler phandler, Context context, long lViewPtr, UIViewBase pOwnerView)
    {
        mHqFxt = new mobileFxt(context);
        mHqFxt.InitControl(1, lViewPtr, phandler, context, pOwnerView);
        return mHqFxt;
    }

    /**
     * Ignores every notification and reports 1.
     */
    @Override
    public int onNotify(int nNotifyID,tdxParam pNotifyParam,long lParam){
        return 1;
    }

    @Override
    public void invalidateEx(int param)
    {
        if (mHqFxt == null)
            return;
        mHqFxt.invalidateEx(param);
    }

    /**
     * Control notifications go only to the chart, and -1 means it has not been created.
     */
    @Override
    public int OnCtrlNotify(int nNotifyCmd, tdxParam notifyParam)
    {
        if(mHqFxt == null)
            return -1;
        return mHqFxt.OnCtrlNotify(nNotifyCmd, notifyParam);
    }

    /**
     * Unlike the Level-2 area, refresh here goes to the chart itself rather than requesting extra
     * data.
     */
    @Override
    public void RefreshCtrl()
    {
        if (mHqFxt != null)
            mHqFxt.RefreshCtrl();
    }
    /**
     * From here on, settings are forwarded to the chart unchanged and ignored while it is absent.
     */
    public void ResetZb(int zbmc, String fsData)
    {
        if (mHqFxt != null)
            mHqFxt.ResetZb(zbmc, fsData);
    }

    public void ReCalcZb(int pos)
    {
        if (mHqFxt != null)
            mHqFxt.ReCalcZb(pos);
    }

    public void ResetHisZstInfo()
    {
        if (mHqFxt != null)
            mHqFxt.ResetHisZstInfo();
    }

    public void SetCheckZb()
    {
        if (mHqFxt != null)
            mHqFxt.SetCheckZb();
    }

    public void SetShowFxtCmfb(boolean cmfb)
    {
        if (mHqFxt != null)
            mHqFxt.SetShowCmfb(cmfb);
    }

    public void SetShowFxtQjtj(boolean cmfb)
    {
        if (mHqFxt != null)
            mHqFxt.SetShowQjtj(cmfb);
    }
    public void SetJyCccbx(String TradeBs)
    {
        if (mHqFxt != null)
            mHqFxt.SetJyCccbx(TradeBs);
    }

    public void SetJyBSTData(String Datas)
    {
        if (mHqFxt != null)
            mHqFxt.SetJyBSTData(Datas);
    }

    public void MoveCross(int mx)
    {
        if (mHqFxt != null)
            mHqFxt.MoveCross(mx);
    }

    public void CheckUserSetByKey(String skey, String svalue)
    {
        if (mHqFxt != null)
            mHqFxt.CheckUserSetByKey(skey, svalue);
    }

    public void ResetFq(int nRight)
    {
        if (mHqFxt != null)
            mHqFxt.ResetFq(nRight);
    }

    public void ResetZq(String cmd)
    {
        if (mHqFxt != null)
            mHqFxt.ResetZq(cmd);
    }

    public void FixZbDifference()
    {
        if (mHqFxt != null)
            mHqFxt.FixZbDifference();
    }

    public void CheckUserSet()
    {
        if (mHqFxt != null)
            mHqFxt.CheckUserSet();
    }

    public void CheckDjZq()
    {
        if (mHqFxt != null)
            mHqFxt.CheckDjZq();
    }
    public void SetCanAutoRefresh()
    {
        if (mHqFxt != null)
            mHqFxt.SetCanAutoRefresh();
    }

    /**
     * A null code or name is stored as an empty string so the chart never receives null. The
     * market code is kept as given.
     */
    public void SetZqInfo(int setcode, String code, String stkName)
    {
        mSetcode = setcode;
        mszCode = (code != null) ? code : "";
        mszZqmc = (stkName != null) ? stkName : "";
        if (mHqFxt != null)
            mHqFxt.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
    }

    public void SetSupNdkDoubleTouch(boolean bSup)
    {
        if (mHqFxt != null)
            mHqFxt.SetSupNdkDoubleTouch(bSup);
    }

    private void setBundleData(Bundle bundle)
    {
        if (bundle == null || bundle.isEmpty())
            return;

    }
}
