/*
 * Shows a page of the user's web app in a dialog that appears only after the page finishes
 * loading. ShowViewDialog stores the listener and data, builds the dialog, web view and layout on
 * its first call, turns a relative URL into one under the web app folder with the skin colour
 * added, and loads it. When the load finishes, the optional script function is called with the
 * escaped data and the dialog shows. Page calls or the native buttons cancel the dialog, and a
 * button also reports its number to the listener.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import org.json.JSONObject;

/**
 * A message box showing a page of the user's web app (a version note, a pushed message...), with
 * OK and Cancel below it unless the page has its own buttons (SetHideBtnFlag). It shows once the
 * page has loaded; the page may close it ("tdxCloseDialog") or report a button
 * ("tdxClickMsgBoxBtn" with BtnType).
 */
public class tdxVersionUpdateMsgBox {
    /**
     * Hears which button closed the box: BTN_OK, BTN_CANCEL, or whatever int a page sends as
     * BtnType.
     */
    public interface tdxVersionUpdateMsgBoxListener {
        void onClickBtn(int iButton);
    }

    public static final int BTN_OK = 1;
    public static final int BTN_CANCEL = 2;

    private final Context mContext;
    /**
     * Built once by Build on the first ShowViewDialog and reused after that; until then it is
     * null, so getDialog returns null and CanceDialog does nothing.
     */
    private Dialog mDialog;
    private tdxWebView mWebView;
    private LinearLayout mLayout;
    /**
     * A value without "://" is taken as relative to the web app folder when the box opens.
     */
    private String mOpenUrl = "";
    private String mLoadJs = "";
    /**
     * Passed to the mLoadJs function on each load; every ShowViewDialog replaces it, and it is
     * never null.
     */
    private String mData = "";
    /**
     * Read only in Build, so changing it after the first ShowViewDialog does not change the layout
     * already built.
     */
    private boolean mbHideBtn = false;
    private boolean mbShowInHP = false;
    private tdxVersionUpdateMsgBoxListener mListener;

    public tdxVersionUpdateMsgBox(Context context) {
        mContext = context;
    }

    public void SetOpenUrl(String szUrl) {
        mOpenUrl = szUrl == null ? "" : szUrl;
    }

    public void SetHideBtnFlag(boolean bHide) {
        mbHideBtn = bHide;
    }

    public void SetShowInHPFlag(boolean bShow) {
        mbShowInHP = bShow;
    }

    /** A script function called with the data once the page has loaded. */
    public void SetLoadJs(String szJs) {
        mLoadJs = szJs == null ? "" : szJs;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public tdxWebView getmWebView() {
        return mWebView;
    }

    public void CanceDialog() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    /**
     * The dialog is cancelled before the listener runs, so the listener always sees the box
     * already closed.
     */
    private void Click(int nBtn) {
        CanceDialog();
        if (mListener != null) {
            mListener.onClickBtn(nBtn);
        }
    }

    /**
     * OK uses BtnTxtColor2 and every other button uses BtnTxtColor from the notice box colours;
     * the text goes through ConvertJT2FT.
     */
    private TextView Button(String szText, final int nBtn) {
        TextView tv = new TextView(mContext);
        tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szText));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        tv.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor(nBtn == BTN_OK ? "BtnTxtColor2" : "BtnTxtColor"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click(nBtn);
            }
        });
        return tv;
    }

    private void Build() {
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BackColor"));
        mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0L, 0);
        mWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
            @Override
            public String onTdxWebCall(String func, String json, String callBack, String pageId,
                    tdxModuleInterface.tdxModeuleWebCallListener listener) {
                // "#ProcessED#" marks the call as handled here; returning null means this listener
                // did not handle the function.
                if (TextUtils.equals(func, "tdxCloseDialog")) {
                    CanceDialog();
                    return "#ProcessED#";
                }
                if (TextUtils.equals(func, "tdxClickMsgBoxBtn")) {
                    int nBtn = BTN_OK;
                    try {
                        // A missing BtnType or JSON that cannot be parsed both give BTN_OK; for
                        // example {"BtnType":2} reports BTN_CANCEL.
                        nBtn = new JSONObject(json).optInt("BtnType", BTN_OK);
                    } catch (Exception e) {
                        nBtn = BTN_OK;
                    }
                    Click(nBtn);
                    return "#ProcessED#";
                }
                return null;
            }
        });
        mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void beginLoadUrl(int id) {
            }

            @Override
            public void LoadFinished(int id) {
                // The call is loaded as a URL string. Backslashes are doubled before quotes are
                // escaped, so the new escapes are not doubled again: for example function showNote
                // with data it's becomes showNote('it\'s').
                if (!TextUtils.isEmpty(mLoadJs)) {
                    mWebView.loadUrl(mLoadJs + "('" + mData.replace("\\", "\\\\").replace("'", "\\'") + "')");
                }
                // This is the only place the dialog is shown, so a page that never finishes
                // loading never appears; the isShowing check stops a later load in the same page
                // from showing it a second time.
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
            }

            @Override
            public void onResetSize(int id, float fSize) {
            }

            @Override
            public void onProgressChanged(int id, int process) {
            }
        });
        // Without buttons the page fills the whole half-screen height. For example, with a screen
        // height of 1920 and a control height of 120, the page is 960 - 120 = 840 and the button
        // row is 120.
        int btnHeight = mbHideBtn ? 0 : tdxAppFuncs.getInstance().GetCtrlHeight();
        int pageHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.5) - btnHeight;
        mLayout.addView(mWebView.GetShowView(), new LinearLayout.LayoutParams(-1, pageHeight));
        if (!mbHideBtn) {
            LinearLayout buttons = new LinearLayout(mContext);
            // Cancel is on the left and OK on the right; width 0 with weight 1 splits the row
            // evenly between them.
            buttons.addView(Button("取消", BTN_CANCEL), new LinearLayout.LayoutParams(0, -1, 1f));
            buttons.addView(Button("确定", BTN_OK), new LinearLayout.LayoutParams(0, -1, 1f));
            mLayout.addView(buttons, new LinearLayout.LayoutParams(-1, btnHeight));
        }
        // A dialog needs an activity window, so the main activity is the preferred owner; mContext
        // is used only when no main activity is set.
        Context owner = tdxAppFuncs.getInstance().getMainActivity() != null ? tdxAppFuncs.getInstance().getMainActivity() : mContext;
        mDialog = new Dialog(owner);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mLayout);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is 85% of the screen width, so 1080 gives 918; the transparent window
            // background lets the layout's own colour show instead of the dialog frame.
            params.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Loads the page with the data and shows the box when it has loaded. */
    public void ShowViewDialog(String szData, tdxVersionUpdateMsgBoxListener listener) {
        // The listener and data are replaced before the load starts, so LoadFinished always uses
        // the newest data.
        mListener = listener;
        mData = szData == null ? "" : szData;
        if (mDialog == null) {
            Build();
        }
        String url = mOpenUrl;
        // A relative URL gets the folder prefix and a color parameter, joined with & when it
        // already has a query: note.html?id=3 becomes the folder path plus note.html?id=3&color=
        // followed by the skin's web colour. A URL with "://" loads unchanged and gets no colour.
        if (!url.contains("://")) {
            url = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + url
                    + (url.contains("?") ? "&" : "?") + "color="
                    + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
        }
        mWebView.loadUrl(url);
    }
}
