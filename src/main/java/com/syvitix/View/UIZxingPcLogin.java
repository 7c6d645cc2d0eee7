/*
 * Shows a confirmation prompt with two buttons. Either button sends the creator listener the
 * message PcLogin, with the answer and the scanned code joined by |. The code comes from the
 * bundle's result entry. The page does not close or navigate itself in this code.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/**
 * Computer login by scanned code: asks the user to confirm logging in on the computer; the answer goes to
 * the page that opened it (creator message "PcLogin": 1 confirmed, 0 cancelled, with the scanned code).
 */
public class UIZxingPcLogin extends UIViewBase {
    /**
     * Empty when no result was passed, and then the message carries only the answer, as in 1|.
     */
    private String mszCode = "";

    public UIZxingPcLogin(Context context) {
        super(context);
        mPhoneTobBarTxt = "电脑端登录";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        // A missing result keeps the previous code.
        if (bundle != null && bundle.getString("result") != null) mszCode = bundle.getString("result");
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(15);
        layout.setPadding(pad, pad, pad, pad);
        TextView t = new TextView(context);
        t.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确认在电脑端登录本账号？"));
        layout.addView(t);
        Button ok = new Button(context);
        ok.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确认登录"));
        // With scanned code abc this sends 1|abc; cancel sends 0|abc.
        ok.setOnClickListener(v -> Answer("1"));
        layout.addView(ok);
        Button cancel = new Button(context);
        cancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消登录"));
        cancel.setOnClickListener(v -> Answer("0"));
        layout.addView(cancel);
        SetShowView(layout);
        return layout;
    }

    private void Answer(String sz) {
        // Without a creator listener, both buttons do nothing.
        if (mCreatorListener != null)
            mCreatorListener.OnNotifyCreator("PcLogin", sz + "|" + mszCode);
    }
}
