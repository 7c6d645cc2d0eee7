/*
 * A list screen built from the frame config item info. InitView wraps a tdxZdyListView in a
 * LinearLayout. onNotify turns a few notification codes into view openings or OEM listener
 * callbacks and hands every other code to the list view. Activation, exit and quote refresh are
 * forwarded to the list view, so InitView must run before any of them.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

public class UITdxZdyListView extends com.syvitix.View.UITdxZdyView {
    protected LinearLayout mLayout;
    protected tdxZdyListView mTdxZdyListView;

    public UITdxZdyListView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
    }

    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mTdxZdyListView = new tdxZdyListView(mContext, mAppCoreInterface, this);
        mLayout = new LinearLayout(context);
        // The settings background is a fallback; it is replaced below by the item info's own view
        // background when item info exists.
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        SetShowView(mLayout);
        if (mTdxBaseItemInfo != null) {
            mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT(mTdxBaseItemInfo.mstrTitle);
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mTdxBaseItemInfo.mViewLayoutParam.mCLR_ViewBkg));
        }
        // Called even when mTdxBaseItemInfo is null, and always with null as the second argument.
        mTdxZdyListView.initViewByTdxItemInfo(mTdxBaseItemInfo, null);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(mTdxZdyListView.GetShowView(),layoutParam);
        return mLayout;
    }

    public void ResetColorSet() {
        super.ResetColorSet();
        if (mLayout != null)
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        if ((mTdxZdyListView != null) && (mTdxBaseItemInfo != null))
            mTdxZdyListView.ResetColorSet(mTdxBaseItemInfo);
    }

    public int onNotify(int view, tdxParam param, long lParam) {
        switch (view) {
            // Parameter 2 is used as a config key. When it matches an item, the click processor
            // handles it and the method returns early, so no view-open message is sent. Otherwise
            // parameter 1 is sent under "xgrl" in a MSG_OPENVIEW message.
            case 268488775:
                Bundle bundle = new Bundle();
                String szLzbk = param.getParamByNo(1);
                String Url = param.getParamByNo(2);
                if ((Url != null) && !Url.isEmpty()) {
                    tdxItemInfo mySelect = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(Url);
                    if (mySelect != null) {
                        new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(mySelect);
                        return super.onNotify(view, param, lParam);
                    }
                }
                bundle.putString("xgrl", szLzbk);
                Message cmdMsg = new Message();
                cmdMsg.what = RootView.MSG_OPENVIEW;
                cmdMsg.arg1 = 790560768;
                cmdMsg.arg2 = 2;
                cmdMsg.setData(bundle);
                mHandler.sendMessage(cmdMsg);
                break;
            case 268488769:
            // Both codes share this path. The last parameter, 0 for the first code and 1 for the
            // second, tells the listener which one fired. Without an OEM listener nothing happens.
            case 268488791:
                // parseInt throws NumberFormatException if parameter 0 is not an integer.
                int mSelectID3 =  Integer.parseInt(param.getParamByNo(0));
                String szLzbk3 = param.getParamByNo(1);
                String Url3 = param.getParamByNo(2);
                if (mOemListener != null) {
                    tdxCallBackMsg zblxMsg = new tdxCallBackMsg("LZBKXXVIEW");
                    zblxMsg.SetParam(mSelectID3);
                    zblxMsg.SetParam(szLzbk3);
                    zblxMsg.SetParam(Url3);
                    if (view == 268488769)
                        zblxMsg.SetParam(0);
                    else
                        zblxMsg.SetParam(1);
                    mOemListener.onOemNotify(zblxMsg.GetMsgObj());
                }
                break;
            case 268488753:
                // Parameter 1 must have at least five pipe-separated fields: market, code, column,
                // order and url. For example, "1|2|3|asc|x" gives nMKT 1, nZSCode 2, nCol 3,
                // szOrder "asc" and szUrl "x". The pipe is escaped because split takes a regex.
                String[] strID = param.getParamByNo(1).split("\\|");
                int nMKT = Integer.parseInt(strID[0]);
                int nZSCode = Integer.parseInt(strID[1]);
                int nCol = Integer.parseInt(strID[2]);
                String szOrder = strID[3];
                String szUrl = strID[4];
                String szName = param.getParamByNo(0);
                // Without a listener, the screen opens one of two views with a bundle, and
                // IsUseFlhq picks which view ID. With a listener, the same test picks the message
                // type, and the listener reads the parameters in the order they are set.
                if (mOemListener == null) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("domain", nMKT);
                    bundle3.putString("name", szName);
                    bundle3.putInt("target", nZSCode);
                    bundle3.putString("sorttype", szOrder);
                    bundle3.putString("coltype", szUrl);
                    bundle3.putInt("sortcolid", nCol);
                    if (tdxProcessHq.getInstance().IsUseFlhq(nMKT))
                        tdxAppFuncs.getInstance().OpenMainView(537395200, 2, bundle3);
                    else
                        tdxAppFuncs.getInstance().OpenMainView(789184512, 2, bundle3);
                } else {
                    tdxCallBackMsg mSendMsg = new tdxCallBackMsg();
                    if (tdxProcessHq.getInstance().IsUseFlhq(nMKT)){
                        mSendMsg.SetMsgType("SHPMVIEW");
                    }else{
                        mSendMsg.SetMsgType("BKPMVIEW");
                    }
                    mSendMsg.SetParam(szName);
                    mSendMsg.SetParam(nMKT);
                    mSendMsg.SetParam(nCol);
                    mSendMsg.SetParam(szOrder);
                    mSendMsg.SetParam(nZSCode);
                    mSendMsg.SetParam(szUrl);
                    mOemListener.onOemNotify(mSendMsg.GetMsgObj());
                }
                break;
            case 1342177409:
                // The toast and the keyboard hide happen only while the keyboard is actually
                // visible.
                if ((tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) &&
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                    this.ToastTs("操作完成!");
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                }
                break;
            default:
                // Every code not handled above is delegated to the list view; every path still
                // ends with the base class's onNotify.
                mTdxZdyListView.onNotify(view, param, lParam);
                break;
        }
        return super.onNotify(view, param, lParam);
    }

    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
    }

    public void tdxActivity() {
        super.tdxActivity();
        mTdxZdyListView.ViewActivity();
    }

    public void ExitView() {
        super.ExitView();
        mTdxZdyListView.ExitView();
    }

    public void onHqRefresh() {
        super.onHqRefresh();
        mTdxZdyListView.onHqRefresh();
    }
}
