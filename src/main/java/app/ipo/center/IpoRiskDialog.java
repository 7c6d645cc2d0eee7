/*
 * Modal risk-disclosure dialog that shows a web page and an agreement checkbox, and reports
 * confirmation through IpoRiskConfirmListener. The type given at construction picks both the page
 * and the agreement text: TYPE_IPO gets the IPO versions, and any other value gets the grey-market
 * ones. onCreate builds the views, onStart resets the checkbox to agreed each time the dialog is
 * shown, and dismiss releases the embedded web page. Confirm notifies the listener with the type
 * and then dismisses; the close icon cancels without notifying.
 */
package app.ipo.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.web.WebViewHelper;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class IpoRiskDialog extends BaseDialog {
    public TextView titleTv;
    public WebPageViewHolder webHolder;
    public ImageView agreeIv;
    public TextView agreeTv;
    public Button okBtn;
    /**
     * Drives both the checkbox icon and the confirm button's enabled state through refreshButtons,
     * so unticking disables confirm.
     */
    public boolean agreed = true;

    public IpoRiskConfirmListener clickListener;

    public String type;

    public static final String TYPE_IPO = "ipo";
    public static final String TYPE_GREY_MARKET = "greyMarket";

    public IpoRiskDialog(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every show, so an untick from an earlier showing does not carry over.
        agreed = true;
        refreshButtons();
        titleTv.setText(R.string.ipo_risk_dialog_title);
        if (TYPE_IPO.equals(type)) {
            agreeTv.setText(R.string.ipo_risk_ipo_agree_text);
        } else {
            agreeTv.setText(R.string.ipo_risk_grey_agree_text);
        }
        okBtn.setText(R.string.action_confirm);
    }

    public void setOnIpoRiskClickListener(IpoRiskConfirmListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void dismiss() {
        // The web page is released before the base dismiss. This override also runs after confirm
        // and when IpoWaitlistingPage replaces or tears down its dialog.
        releaseWebView();
        super.dismiss();
    }

    private void releaseWebView(){
        // The null check covers a dismiss that happens before onCreate has built the views.
        if (webHolder != null){
            webHolder.finish();
            webHolder.destroy();
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_ipo_risk);
        titleTv = findViewById(R.id.dialog_ipo_risk_title_tv);
        FrameLayout contentLayout = findViewById(R.id.dialog_ipo_risk_content_fl);

        agreeIv = findViewById(R.id.dialog_ipo_risk_agree_iv);
        agreeIv.setOnClickListener(this::onAgreeClick);
        agreeTv = findViewById(R.id.dialog_ipo_risk_agree_tv);

        okBtn = findViewById(R.id.dialog_ipo_risk_ok_btn);
        okBtn.setOnClickListener(this::onOkClick);

        findViewById(R.id.dialog_ipo_risk_close_iv).setOnClickListener(this::onCloseClick);

        webHolder = new WebPageViewHolder(getContext());
        webHolder.setToolBarVisible(false);
        // The holder's root view fills the content frame with its toolbar hidden, and the page
        // chosen by type loads inside the dialog.
        contentLayout.addView(webHolder.getRootView());
        if (TYPE_IPO.equals(type)) {
            webHolder.loadUrl(WebViewHelper.buildFullUrl("app/protocol/ipoPop.html"));
        } else {
            webHolder.loadUrl(WebViewHelper.buildFullUrl("app/protocol/darkPop.html"));
        }
    }

    private void onOkClick(View view) {
        if (null != clickListener) {
            // The listener runs before dismiss, while the dialog is still showing; with no
            // listener set, confirm only dismisses.
            clickListener.onConfirm(type);
        }
        dismiss();
    }


    private void onAgreeClick(View view) {
        agreed = !agreed;
        refreshButtons();
    }

    private void onCloseClick(View view) {
        // Goes through cancel rather than the confirm path, so the listener is never told.
        cancel();
    }

    private void refreshButtons() {
        agreeIv.setImageResource(agreed ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        okBtn.setEnabled(agreed);
    }


    public interface IpoRiskConfirmListener {
        void onConfirm(String type);
    }

}
