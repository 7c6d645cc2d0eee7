/*
 * Shows a centered, modal risk notice for one fund, with an embedded web page as the body and two
 * buttons. onCreate sizes the window and then builds the content, and onStart sets the button and
 * title texts each time the dialog is shown. The agree button dismisses the dialog and opens the
 * detail page for the fund given by setFund. The cancel button only cancels. The owner calls
 * releaseWebView to free the embedded web page.
 */
package app.fund.choice;

import app.account.UserSession;
import app.util.DisplayUtil;
import app.web.WebViewHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.FundBean;
import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

/**
 * 基金风险告知弹出层
 */

public class FundRiskDialog extends BaseDialog {

    public TextView titleTv;
    public TextView agreeTv;
    public TextView disagreeTv;
    public WebPageViewHolder webViewHolder;

    /**
     * Read only when agree is pressed; if it is still null, agreeing just closes the dialog.
     */
    public FundBean fund;

    public FundRiskDialog(Context context) {
        super(context);
    }

    private void onDisagreeClick(View view) {
        // cancel() rather than dismiss(), so any cancel listener on the dialog runs for this
        // choice.
        cancel();
    }

    private void onAgreeClick(View view) {
        // Dismissed before navigating so the dialog is not left over the detail page; this path
        // does not count as a cancel.
        dismiss();
        openFundDetail();
    }

    private void initView() {
        // The content view must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.dialog_custom_content);
        titleTv = findViewById(R.id.dialog_custom_title_tv);
        // 页面内容
        FrameLayout contentLayout = findViewById(R.id.dialog_custom_content_fl);
        // 底部按钮
        disagreeTv = findViewById(R.id.dialog_custom_disagree_tv);
        agreeTv = findViewById(R.id.dialog_custom_agree_tv);
        // bottom action
        disagreeTv.setOnClickListener(this::onDisagreeClick);
        agreeTv.setOnClickListener(this::onAgreeClick);
        // web view
        webViewHolder = new WebPageViewHolder(getContext());
        webViewHolder.setToolBarVisible(false);
        // The web page height is fixed at half the screen height; the dialog itself wraps around
        // it.
        contentLayout.addView(webViewHolder.getRootView(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.getScreenHeight(getContext()) / 2));
        // The notice text is a web page loaded from a relative path that WebViewHelper turns into
        // a full URL.
        webViewHolder.loadUrl(WebViewHelper.buildFullUrl("app/protocol/fundtips.html"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside do not close the dialog, so the user has to choose one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // The decor view's default padding is cleared so the width computed below is the real
        // content width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Leaves a 40dp margin on each side, e.g. a 1080px screen at density 3 gives 1080 - 2 ×
        // 120 = 840px.
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 40) * 2;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // init view
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start, so the three texts are correct each time the dialog is shown
        // again.
        titleTv.setText(R.string.fund_risk_dialog_title);
        agreeTv.setText(R.string.fund_risk_agree);
        disagreeTv.setText(R.string.action_cancel);
    }

    /** 释放webView */
    public void releaseWebView() {
        // Null when onCreate never ran, for example if the dialog was never shown, and then there
        // is nothing to free.
        if (webViewHolder != null) {
            webViewHolder.finish();
            webViewHolder.destroy();
        }
    }

    /**
     * 进入基金详情页面
     */
    private void openFundDetail() {
        if (fund != null) {
            // The fund ID is recorded in the session before the detail page opens.
            UserSession.addShownId(fund.fundID);
            // 打开基金详情页
            String url = "app/fund/shop/index.html#/fund/detail?fundID=" + fund.fundID;
            // The fund ID is appended to the URL as is, and a token is added before the web page
            // is opened.
            TdxUtil.openWebPage(WebViewHelper.buildUrlWithToken(url));
        }
    }

    /**
     * Only stores the reference; nothing is shown until agree is pressed.
     */
    public void setFund(final FundBean fund) {
        this.fund = fund;
    }
}
