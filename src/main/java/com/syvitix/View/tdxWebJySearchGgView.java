/*
 * Looks up typed text on the quote server and lists the matches, then reports the tapped match to
 * the creator listener. Every edit starts a new HQREQ_MPFINDSYMBOL request. Replies are applied on
 * the main thread only if the field still holds the text they were asked for. mResults and
 * mAdapter are filled together, so a list position indexes both.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Security search of the web trade pages: codes, names or initials typed are looked up on the quote
 * server; the chosen security goes back to the page that opened the search (creator message "SelStk"
 * with code, setcode and name).
 */
public class tdxWebJySearchGgView extends UIViewBase {
    /**
     * Holds the parsed reply rows in display order. The click handler relies on this to map a list
     * position back to its row.
     */
    protected final ArrayList<JSONArray> mResults = new ArrayList<>();
    protected ArrayAdapter<String> mAdapter;
    protected EditText mEdit;

    public tdxWebJySearchGgView(Context context) {
        super(context);
        // tdxWebJySearchGgSellView replaces this title after calling this constructor.
        mPhoneTobBarTxt = "买入搜索";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        // a code field: the app's stock-code keyboard (letters and digits) comes up on it
        tdxEditText edit = new tdxEditText(context, this, handler);
        edit.SetTdxType(tdxEditText.TDXTYPE_ALNUM);
        mEdit = edit;
        mEdit.setHint(tdxAppFuncs.getInstance().ConvertJT2FT("输入代码/名称/拼音首字母"));
        mEdit.setSingleLine(true);
        layout.addView(mEdit);
        ListView list = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        // The position is used directly as an index into mResults, which stays in step with the
        // adapter because both are cleared and filled in the same steps.
        list.setOnItemClickListener((parent, v, pos, id) -> OnSelStk(mResults.get(pos)));
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            @Override
            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a key of only spaces is treated as empty and clears the
                // list.
                Search(s.toString().trim());
            }
        });
        SetShowView(layout);
        return layout;
    }

    private void Search(final String szKey) {
        // An empty key, or no quote engine, clears the results without sending a request.
        if (szKey.isEmpty() || tdxTx.mtdxTxEngine == null) {
            mResults.clear();
            mAdapter.clear();
            return;
        }
        String param;
        try {
            // Asks for matches from offset 0, with at most 30 wanted.
            param = new JSONObject().put("m_szCode", szKey).put("m_nOffset", "0").put("m_cWantCount", "30").toString();
        } catch (JSONException e) {
            return;
        }
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MPFINDSYMBOL", param, new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object o, int nRet, String szType, final String szData, String szBin) {
                if (nRet != 0 || szData == null)
                    return;
                // The lists and adapter are changed only on the main thread, because the callback
                // may arrive on another thread.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    // Drops a reply whose key no longer matches the field. This stops a slow reply
                    // for "60" from overwriting the results for "600".
                    if (!szKey.equals(mEdit.getText().toString().trim()))
                        return;
                    mResults.clear();
                    mAdapter.clear();
                    try {
                        JSONArray a = new JSONArray(szData);
                        for (int i = 0; i < a.length(); i++) {
                            // Each element is a string that is itself parsed as a JSON array, read
                            // as [setcode, code, name]. A bad element stops the loop, but the rows
                            // already added are kept.
                            JSONArray r = new JSONArray(a.getString(i));
                            mResults.add(r);
                            mAdapter.add(r.optString(1) + "  " + r.optString(2));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void exception(int nErr, String szErr) {
            }
        });
    }

    /** r: [setcode, code, name]. */
    protected void OnSelStk(JSONArray r) {
        if (mCreatorListener == null)
            return;
        try {
            // The setcode is sent as a number and the code and name as strings.
            mCreatorListener.OnNotifyCreator("SelStk", new JSONObject().put("code", r.optString(1)).put("setcode", r.optInt(0)).put("name", r.optString(2)).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
