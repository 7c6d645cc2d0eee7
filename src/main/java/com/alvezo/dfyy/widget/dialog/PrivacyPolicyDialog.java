/*
 * Dialog asking the user to accept the privacy policy and the user terms. Its description mixes
 * plain strings with two clickable spans that point at the policy URL and the agreement page. It
 * can be closed only through its two buttons, and each button records the choice under the
 * privacy_agreed key via SpUtil before closing.
 */
package com.alvezo.dfyy.widget.dialog;

import app.util.DisplayUtil;
import app.util.IntentUtil;
import app.util.SpUtil;
import app.web.WebViewHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.text.DFUrlSpan;

/**
 * @Description 隐私政策弹窗
 */
public class PrivacyPolicyDialog extends BaseDialog {
    public static final String TAG = "PrivacyPolicyDialog";

    public TextView mDescTv;

    public PrivacyPolicyDialog(Context context) {
        super(context);
    }

    private void handleAgreeClick(View view) {
        LogUtil.i(TAG, "同意隐私政策");

        SpUtil.putBoolean("dfyy_client_info", "privacy_agreed", true);

        dismiss();
    }

    /**
     * Stores false and closes with cancel(), unlike agree's dismiss(), so a cancel listener set by
     * the caller can tell refusal apart from acceptance.
     */
    private void handleDisagreeClick(View view) {
        LogUtil.i(TAG, "不同意隐私政策");

        SpUtil.putBoolean("dfyy_client_info", "privacy_agreed", false);

        cancel();
    }

    /**
     * The text runs in this order: description, linked policy text, joining word, linked terms
     * text, then a space. Each span covers its whole SpannableString, so it stays on exactly that
     * segment once appended.
     */
    private void initDescText(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(context.getString(R.string.policy_dialog_desc));

        DFUrlSpan privacyPolicySpan = new DFUrlSpan(IntentUtil.getPrivacyProtocolUrl());
        final SpannableString policyText = new SpannableString(context.getString(R.string.privacy_policy_text));
        policyText.setSpan(privacyPolicySpan, 0, policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(policyText);

        builder.append(context.getString(R.string.text_and));

        DFUrlSpan agreementSpan = new DFUrlSpan(WebViewHelper.buildFullUrl("app/protocol/userAgreement.html"));
        final SpannableString termsText = new SpannableString(context.getString(R.string.user_terms_text));
        termsText.setSpan(agreementSpan, 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(termsText);

        builder.append(" ");

        mDescTv.setText(builder);
        mDescTv.setMovementMethod(LinkMovementMethod.getInstance()); //设置超链接可点击
    }

    private void initView() {
        setContentView(R.layout.dialog_privacy_policy);

        findViewById(R.id.dialog_privacy_disagree_tv).setOnClickListener(v -> handleDisagreeClick(v));
        findViewById(R.id.dialog_privacy_agree_tv).setOnClickListener(v -> handleAgreeClick(v));

        mDescTv = findViewById(R.id.dialog_privacy_desc_tv);
        initDescText(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With both disabled, neither outside touches nor the back key close the dialog, which
        // leaves only the agree and disagree buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is 300dp wide, full height and centered, whatever size the theme itself
        // gives.
        params.width = DisplayUtil.dpToPx(getContext(), 300.0F);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        initView();
    }
}
