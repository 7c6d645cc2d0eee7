/*
 * Builds its form in code: a funds line, an amount, a password and a button. Requests go through
 * the controller's ReqJsCx with JSON field maps. The direction follows mViewType: only VIEW_YHZZQ
 * means bank to securities, and any other type means securities to bank. The funds are requested
 * when the form is built. Both the funds reply and a transfer reply refresh the funds line from
 * field 301; a transfer reply also clears the inputs and shows field 149.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONObject;

/**
 * One direction of the bank-securities transfer: view 1342701568 证券转银行 (asks the fund password),
 * view 1342636032 银行转证券 (asks the bank password). Sends 718; shows the available funds (1176).
 */
public class V2JyZqZYhView extends V2JyBaseView {
    public static final int VIEW_YHZZQ = 1342636032;
    private static final String FLAG_ZJCX = "zjcx_1176", FLAG_ZZ = "yzzz_718";
    private TextView mTxtKqzj;
    private EditText mEditJe, mEditMm;

    public V2JyZqZYhView(Context context) {
        super(context);
        mBtnType = V2JYBASEVIEW_NO;
    }

    /**
     * The title and hints are chosen in InitView, so they follow mViewType as it stands at that
     * point.
     */
    private boolean ToBank() {
        return mViewType != VIEW_YHZZQ;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        View v = super.InitView(handler, context);
        // Set after super.InitView, and also used as the button's text.
        mPhoneTobBarTxt = ToBank() ? "证券转银行" : "银行转证券";
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        mTxtKqzj = new TextView(context);
        mEditJe = new EditText(context);
        mEditJe.setHint("转账金额");
        mEditJe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEditMm = new EditText(context);
        mEditMm.setHint(ToBank() ? "资金密码" : "银行密码");
        // The password variation masks the typed digits, and the keyboard stays numeric.
        mEditMm.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button ok = new Button(context);
        ok.setText(mPhoneTobBarTxt);
        ok.setOnClickListener(b -> Transfer());
        form.addView(mTxtKqzj);
        form.addView(mEditJe);
        form.addView(mEditMm);
        form.addView(ok);
        mJyMainView.addView(form);
        sendZJcxQry();
        return v;
    }

    /** Asks the available funds again. */
    public void sendZJcxQry() {
        if (mV2JyViewCtroller != null) mV2JyViewCtroller.ReqJsCx(1176, FLAG_ZJCX, null);
    }

    private void Transfer() {
        String je = mEditJe.getText().toString().trim(), mm = mEditMm.getText().toString().trim();
        if (je.isEmpty()) {
            tdxMessageBox("请输入转账金额");
            return;
        }
        if (mm.isEmpty()) {
            tdxMessageBox(ToBank() ? "请输入资金密码" : "请输入银行密码");
            return;
        }
        try {
            // For securities to bank this sends {"1111": amount, "1113": "1", "135": password}.
            // Bank to securities sends "1113" as "0" and puts the password under "1112". The
            // amount goes as typed and trimmed, with no number check.
            JSONObject f = new JSONObject().put("1111", je).put("1113", ToBank() ? "1" : "0").put(ToBank() ? "135" : "1112", mm);
            if (mV2JyViewCtroller != null) mV2JyViewCtroller.ReqJsCx(718, FLAG_ZZ, f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int SetViewInfo(String szMark, JIXCommon jix) {
        // The cursor is reset to the first row for either mark. A null reply, or a form not yet
        // built, goes only to the base view.
        if (jix != null && mTxtKqzj != null) {
            jix.MoveToFirst();
            if (FLAG_ZJCX.equals(szMark)) {
                mTxtKqzj.setText("可取资金: " + jix.GetItemValueFromID(301));
            } else if (FLAG_ZZ.equals(szMark)) {
                mEditJe.setText("");
                mEditMm.setText("");
                mTxtKqzj.setText("可取资金: " + jix.GetItemValueFromID(301));
                tdxMessageBox(jix.GetItemValueFromID(149));
            }
        }
        return super.SetViewInfo(szMark, jix);
    }
}
