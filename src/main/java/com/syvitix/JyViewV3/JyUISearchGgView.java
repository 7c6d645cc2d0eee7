/*
 * Searches trade codes as the user types. InitView builds an edit field over a list, and each text
 * change runs Search, which sends a symbol lookup to the quote server. ShowFound fills the list
 * from the answer. mFound and the adapter are kept at the same indexes, so a tapped row's position
 * picks its market, code and name for the SelGgListener. mReqSeq tags every request so that only
 * the newest answer is shown.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Trade code search: typed digits look the code up in the quote server; a tapped line is chosen. */
public class JyUISearchGgView extends JySearchGgBaseView {
    private EditText mEdit;
    /**
     * Parallel to the adapter rows: entry i holds the market, code and name shown in row i.
     */
    private final ArrayList<String[]> mFound = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Counts Search calls; an answer whose captured number no longer equals this is dropped.
     */
    private int mReqSeq;

    public JyUISearchGgView(Context context) {
        super(context);
        mPhoneTobBarTxt = "证券查询";
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mEdit = new EditText(context);
        mEdit.setHint("请输入证券代码");
        mEdit.setSingleLine(true);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((p, v, pos, id) -> {
            String[] f = mFound.get(pos);
            // The market text is handed both parsed as the int type and as the market string; the
            // listener's return value is not used, so the page stays as it is.
            if (mSelGgListener != null) mSelGgListener.onSelGg(Integer.parseInt(f[0]), f[1], f[0]);
        });
        mEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { Search(s.toString().trim()); }
        });
        layout.addView(mEdit);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        SetShowView(layout);
        return layout;
    }

    private void Search(String szKey) {
        // Example: typing 6, 60, 600 sends requests 1, 2 and 3; if answer 2 arrives after request
        // 3 went out, nSeq 2 no longer equals mReqSeq 3 and it is ignored.
        final int nSeq = ++mReqSeq;
        mFound.clear();
        mAdapter.clear();
        // An empty key only clears the list; the bumped sequence still discards any answer that is
        // on its way.
        if (szKey.isEmpty()) return;
        try {
            // Asks for at most 10 matches from offset 0; a failure while building or sending is
            // only printed.
            tdxTx.mtdxTxEngine.SendHqReq("HQREQ_MPFINDSYMBOL", new JSONObject().put("m_szCode", szKey).put("m_nOffset", 0).put("m_cWantCount", 10).toString(), "",
                    new ITdxHqRecCallBack() {
                        @Override
                        public void onHqRec(Object o, int nErr, String szType, String szData, String szBin) {
                            if (nSeq == mReqSeq) ShowFound(szData);
                        }

                        @Override
                        public void exception(int nErr, String szErr) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Lines of the answer [["market","code","name"],...] (each line may also be JSON text). */
    private void ShowFound(String szData) {
        try {
            JSONArray arr = new JSONArray(szData);
            for (int i = 0; i < arr.length(); i++) {
                Object o = arr.get(i);
                // A line may come as a nested array or as JSON text, which is parsed here;
                // optString yields empty text for a missing column.
                JSONArray item = o instanceof JSONArray ? (JSONArray) o : new JSONArray(o.toString());
                mFound.add(new String[]{item.optString(0), item.optString(1), item.optString(2)});
                mAdapter.add(item.optString(1) + "  " + item.optString(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ResetLscxInfo() {
        // Setting empty text fires afterTextChanged, so Search("") also clears the list and
        // invalidates a pending answer.
        if (mEdit != null) mEdit.setText("");
    }

    @Override
    public void ShowEditKeyBoard() {
        if (mEdit != null) mEdit.requestFocus();
    }
}
