/*
 * Shows a local web page inside a dialog, with an optional row of cancel and OK buttons beneath
 * it. ShowViewDialog works only in portrait: it stores the listener and, on the first call only,
 * builds the layout through InitView and then creates a Dialog 85% of the screen width wide and
 * mHeight tall. The dialog appears only when the web view reports LoadFinished for the posted page
 * load. The setters must run before that first call, because the URL, height and button mode are
 * fixed once the layout is built. Presses of the native buttons, and page calls to
 * tdxClickPermissionMsgBoxBtn, both reach the single listener with a button type.
 */
package com.syvitix.tdxPermissions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxframework.R;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxPermissionsHintDialog {
    private Context mContext = null;
    private LinearLayout mLayout = null;
    private int mHeight = 0;
    private tdxWebView mWebView = null;
    private Dialog mDialog = null;
    private String mstrCancelTxt="";
	/**
	 * Path relative to the user path's webApp/app/ folder, used when SetOpenUrl is not called.
	 */
	private String mstrOpenUrl = "tdx-update-tips/index.html";
    /**
     * When true, the native buttons are left out, the page fills the whole dialog height, and page
     * calls may close the dialog.
     */
    private boolean mbHideFlag = false;
	/**
	 * Sent to the page as the permission query parameter.
	 */
	private String mPermission="";//下一步操作权限 类型

    public tdxPermissionsHintDialog(Context context) {
        mContext = context;
    }

    public void SetCancelBtnTxt(String strTxt) {
        mstrCancelTxt = strTxt;
    }

    /**
     * Takes effect only if called before the first ShowViewDialog, since the URL is built inside
     * InitView.
     */
    public void SetOpenUrl(String strUrl,String szPermission) {
        mstrOpenUrl = strUrl;
        mPermission= szPermission;
    }

    public void SetHideBtnFlag(boolean bFlag) {
        mbHideFlag = bFlag;
    }

    /**
     * Builds the content view that the dialog is given in ShowViewDialog: the web view, then,
     * unless mbHideFlag is set, a divider line and the button row.
     */
    protected View InitView(Context context) {
        LinearLayout.LayoutParams treeLayoutParames = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(treeLayoutParames);
        // A height set through SetHeight wins; otherwise the configured edge is scaled by the
        // vertical rate; if that is also zero, 45% of the screen height is used (a 2000-pixel
        // screen gives 900).
        if (mHeight <= 0) {
            mHeight = (int) (tdxSizeSetV2.getInstance().GetTdxEdge("PERMISSIONHINTDIALOG", "Height")
                    * tdxAppFuncs.getInstance().GetVRate());
        }
        if (mHeight <= 0) {
            mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.45);
        }
        // Height of the button row, which is also taken out of the web view height below; it falls
        // back to 50 scaled by the vertical rate.
        int nCtrlHeight = (int) (tdxSizeSetV2.getInstance().GetTdxEdge("PERMISSIONHINTDIALOG", "CtrlHeight")
                * tdxAppFuncs.getInstance().GetVRate());
        if (nCtrlHeight <= 0) {
            nCtrlHeight =  tdxAppFuncs.getInstance().GetValueByVRate(50F);
        }
        //分割线
        LinearLayout.LayoutParams dividerLayoutParames = new LinearLayout.LayoutParams(
                (int) (tdxAppFuncs.getInstance().GetHRate() * 1f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        //webview
        LinearLayout.LayoutParams listLayoutParames = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mHeight - nCtrlHeight * 1);
        //直线
        LinearLayout.LayoutParams LineLayoutParames = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (tdxAppFuncs.getInstance().GetVRate() * 1f));
        //url
       String szAddPath = "?";
        // Picks the separator so the extra parameters join any query already present: "a.html?x=1"
        // becomes "a.html?x=1&color=…", and "a.html" becomes "a.html?color=…".
        if (mstrOpenUrl.contains("?")) {
            szAddPath = "&";
        }
        final String szLoadUrl = tdxAndroidCore.GetUserPath() + "webApp/app/" + mstrOpenUrl
        + szAddPath +
                "color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor()
                + "&permission=" + mPermission//下一步操作权限 类型
        ;
        mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0L, 0);
        mWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
            @Override
            public String onTdxWebCall(String func, String json, String wParam, String lParam, tdxModuleInterface.tdxModeuleWebCallListener listener) {
                // BtnType falls back to 0 when absent, and the raw value goes to the listener even
                // if it is neither 1 nor 2. The dialog is closed only in hide mode and only for
                // BTN_OK or BTN_CANCEL.
                if (TextUtils.equals(func, "tdxClickPermissionMsgBoxBtn")) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int nBtnType = jsonObject.optInt("BtnType");
                        if (null != mTdxVersionUpdateMsgBoxListener) {
                            mTdxVersionUpdateMsgBoxListener.onClickBtn(nBtnType);
                        }
                        if (mbHideFlag && (nBtnType == BTN_OK || nBtnType == BTN_CANCEL)) {
                            mDialog.cancel();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the call is still reported as handled
                        // below.
                        e.printStackTrace();
                    }
                    // This return value marks the call as handled; any other function name falls
                    // through and returns null.
                    return "#ProcessED#";
                }else if(TextUtils.equals(func, "tdxCloseDialog")) {
                    if(mbHideFlag && null != mDialog)
                    {
                        mDialog.cancel();
                    }
                }
                return null;
            }
        });
        mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void beginLoadUrl(int nCode) {
            }

            @Override
            public void LoadFinished(int nCode) {
                // Showing happens here rather than in ShowViewDialog, so the dialog appears only
                // once the page has finished loading.
                if (mDialog != null) {
                    mDialog.show();
                }
            }

            @Override
            public void onResetSize(int loadWidth, float loadHeight) {
            }

            @Override
            public void onProgressChanged(int newProgress, int maxProgress) {

            }
        });
        // Posting defers the load until after ShowViewDialog has created mDialog in the same call,
        // so LoadFinished finds a dialog to show. new Handler() binds to the calling thread's
        // Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("file:///" + szLoadUrl);
            }
        });
        if (mWebView.GetWebView() != null) {
            // Transparent, so the dialog's background drawable shows through behind the page.
            mWebView.GetWebView().setBackgroundColor(Color.TRANSPARENT);
        }
        mLayout.addView(mWebView.GetShowView(), listLayoutParames);
        if (mbHideFlag) {
            // The params object is already attached to the web view, so raising its height here
            // stretches the page to the full dialog height when no button row is added.
            listLayoutParames.height = mHeight;
            mLayout.setBackgroundResource(R.drawable.bg_dialog_transparent);
            return mLayout;
        } else {
            //分割线
            tdxTextView tv_divide = new tdxTextView(context, 0);
            tv_divide.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
            mLayout.addView(tv_divide, LineLayoutParames);
            //button
            LinearLayout llButton = new LinearLayout(context);
            llButton.setOrientation(LinearLayout.HORIZONTAL);
            llButton.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    nCtrlHeight
            ));
            // Equal weights split the row in half between cancel and OK, and the 1-pixel right
            // margin sits beside the divider.
            LinearLayout.LayoutParams canceParames = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            canceParames.setMargins(0, 0, 1, 0);
            LinearLayout.LayoutParams okParames = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            tdxTextView textViewCancel = new tdxTextView(context, 0);
            textViewCancel.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
            // Custom text is wrapped in underline tags; without it the default label is used.
            // Either way the text goes through ConvertJT2FT and is then rendered as HTML.
            String strCancelTxt="";
            if(mstrCancelTxt != null && !mstrCancelTxt.isEmpty())
            {
                strCancelTxt =  String.format("<u>%s</u>",mstrCancelTxt);
            }
            else
            {
                strCancelTxt="<u>取消</u>";
            }
            textViewCancel.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT(strCancelTxt)));
            textViewCancel.setGravity(Gravity.CENTER);
            textViewCancel.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"));
            textViewCancel.SetCommboxFlag(true);
            // Each native button cancels the dialog first and then reports its constant to the
            // listener.
            textViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                    if (mTdxVersionUpdateMsgBoxListener != null) {
                        mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_CANCEL);
                    }
                }
            });
            tdxTextView tv_divide2 = new tdxTextView(context, 0);
            tv_divide2.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
            tdxTextView textViewOk = new tdxTextView(context, 0);
            textViewOk.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
            textViewOk.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT("<u>确定</u>")));
            textViewOk.setGravity(Gravity.CENTER);
            textViewOk.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
            textViewOk.SetCommboxFlag(true);
            textViewOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                    if (mTdxVersionUpdateMsgBoxListener != null) {
                        mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_OK);
                    }
                }
            });
            // Left to right, the row holds cancel, the divider, then OK.
            llButton.addView(textViewCancel, canceParames);
            llButton.addView(tv_divide2, dividerLayoutParames);
            llButton.addView(textViewOk, okParames);
            mLayout.addView(llButton);
            mLayout.setBackgroundResource(R.drawable.bg_dialog);
        }
        return mLayout;
    }
    /**
     * In landscape it returns without storing the listener. After the first call, later calls only
     * replace the listener and do not show the dialog again.
     */
    public void ShowViewDialog(tdxVersionUpdateMsgBoxListener listener) {
        if(!tdxAppFuncs.getInstance().IsPortrait())
        {
          return;
        }
        mTdxVersionUpdateMsgBoxListener = listener;
        if (mDialog == null) {
            InitView(mContext);
            mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext, "dialog_web"));
            mDialog.setContentView(mLayout);
            // Back presses and outside touches are ignored, so the dialog closes only through the
            // buttons, page calls or CanceDialog.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (mWebView != null) {
                    }
                }
            });
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 85% of the screen width, so a 1080-pixel-wide screen gives 918. The height reuses
            // mHeight as computed in InitView.
            params.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
            params.height = mHeight;
            params.alpha = 1.0f;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
    /**
     * Cancels the dialog but keeps the reference, so a later ShowViewDialog does not rebuild it.
     */
    public void CanceDialog() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }
    /**
     * Loads the URL exactly as given, with no path prefix or query added. It does nothing before
     * InitView has run or when the URL is empty.
     */
    public void LoadUrl(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
    public void SetHeight(int nHeight) {
        // Converted by the vertical rate. It has effect only before the first ShowViewDialog,
        // because InitView computes the height only while it is not positive.
        mHeight = tdxAppFuncs.getInstance().GetValueByVRate(nHeight);
    }
    public interface tdxVersionUpdateMsgBoxListener {
        void onClickBtn(int nBtnType);
    }

    /**
     * These values are the ones the page sends as BtnType.
     */
    public static final int BTN_OK = 1;
    public static final int BTN_CANCEL = 2;
    /**
     * Set by ShowViewDialog and may be null; every native path checks it before calling.
     */
    private tdxVersionUpdateMsgBoxListener mTdxVersionUpdateMsgBoxListener;
    public Dialog getDialog() {return mDialog;}
}
