package com.syvitix.AndroidCore;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * A dialog-like page of the frame (settings, version info, password input...). Its title and
 * buttons come from the bundle it is opened with; it leaves by going back (ExitByGoBack).
 */
public class UIDialogBase extends UIViewBase {
    public interface tdxDialogClickListener {
        void OnClickBtn(int index);
    }

    public interface OnTdxListViewListener {
        void OnListViewClick(int iItem);
    }

    protected Dialog mDialog = null;
    protected int mDialogId = 0;
    protected String mszTitle = "";
    protected String mszPositiveBtn = "确定";
    protected String mszNegativeBtn = "取消";
    protected int mClrBackGroud;
    protected int mClrContBackGroud;
    protected int mClrTitle;
    protected int mMARGINV;

    public UIDialogBase(Context context) {
        super(context);
        mClrBackGroud = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
        mClrContBackGroud = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor2");
        mClrTitle = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
        mMARGINV = tdxAppFuncs.getInstance().GetValueByVRate(20f);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) {
            mDialogId = bundle.getInt("DialogId", mDialogId);
            mszTitle = bundle.getString("Title", mszTitle);
            mszPositiveBtn = bundle.getString("PositiveBtn", mszPositiveBtn);
            mszNegativeBtn = bundle.getString("NegativeBtn", mszNegativeBtn);
        }
    }

    @Override
    public View InitView(Handler handler, Context context) {
        return super.InitView(handler, context);
    }

    /** Leaves the dialog page as the back key would; one shown in its own window (RootView.ShowDialogView) just closes. */
    @Override
    public void ExitByGoBack() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            return;
        }
        super.ExitByGoBack();
    }

    /** The page of a web dialog. */
    public void SetLoadUrl(String szLoadUrl) {
    }

    public void SetTitle(String szTitle) {
        mszTitle = szTitle == null ? "" : szTitle;
    }

    public void setCBITdxWebViewInterface(com.syvitix.Control.ITdxWebViewInterface webViewInterface) {
    }

    @Override
    public void ExitView() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.ExitView();
    }
}
