/*
 * Shows the policy settings page with two rows, each opening a web page through
 * TdxUtil.openWebPage: the privacy policy URL from IntentUtil and the user agreement URL built by
 * WebViewHelper. onLanguageChanged rewrites the toolbar and row titles from string resources.
 */
package com.alvezo.dfyy.page.setting;

import app.util.IntentUtil;
import app.web.WebViewHelper;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;
import com.alvezo.dfyy.widget.ToolBar;

public class PolicyUIView extends DFUIViewBase {
    public ToolBar toolBar;
    public CommonSettingMenuItem privacyPolicyItem;
    public CommonSettingMenuItem userTermsItem;

    public PolicyUIView(Context context) {
        super(context);
    }

    @Override
    public void onLanguageChanged() {
        toolBar.setTitleText(R.string.setting_policy);
        privacyPolicyItem.setTitleText(R.string.privacy_policy_title);
        userTermsItem.setTitleText(R.string.user_terms_title);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_setting_policy, null, false);
        SetShowView(contentView);
        return contentView;
    }

    @Override
    public void onContentShown(View view) {
        // Rows are looked up and given their click handlers each time content is shown; the
        // lambdas resolve the URL at tap time.
        super.onContentShown(view);
        toolBar = (ToolBar) view.findViewById(R.id.toolbar);
        privacyPolicyItem = (CommonSettingMenuItem) view.findViewById(R.id.privacy_policy_item);
        privacyPolicyItem.setOnClickListener(v -> TdxUtil.openWebPage(IntentUtil.getPrivacyProtocolUrl()));
        userTermsItem = (CommonSettingMenuItem) view.findViewById(R.id.user_terms_item);
        userTermsItem.setOnClickListener(v -> TdxUtil.openWebPage(WebViewHelper.buildFullUrl("app/protocol/userAgreement.html")));

    }
}
