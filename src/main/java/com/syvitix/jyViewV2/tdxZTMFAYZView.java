package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONObject;

/** 动态口令验证: the one-time code of the current account, checked by the trade server (322). */
public class tdxZTMFAYZView extends V2JyBaseView {
    private static final String FLAG_YZ = "mfayz_322";
    private EditText mEditKl;

    public tdxZTMFAYZView(Context context) {
        super(context);
        mPhoneTobBarTxt = "动态口令验证";
        mBtnType = V2JYBASEVIEW_OK;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        View v = super.InitView(handler, context);
        mEditKl = new EditText(context);
        mEditKl.setHint("请输入动态口令");
        mEditKl.setInputType(InputType.TYPE_CLASS_NUMBER);
        mJyMainView.addView(mEditKl);
        mBtnOk.setOnClickListener(b -> Check());
        return v;
    }

    private void Check() {
        String kl = mEditKl.getText().toString().trim();
        if (kl.isEmpty()) {
            tdxMessageBox("请输入动态口令");
            return;
        }
        try {
            if (mV2JyViewCtroller != null) mV2JyViewCtroller.ReqJsCx(322, FLAG_YZ, new JSONObject().put("1200", kl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int SetViewInfo(String szMark, JIXCommon jix) {
        if (FLAG_YZ.equals(szMark)) {
            mEditKl.setText("");
            tdxMessageBox("验证通过");
        }
        return super.SetViewInfo(szMark, jix);
    }
}
