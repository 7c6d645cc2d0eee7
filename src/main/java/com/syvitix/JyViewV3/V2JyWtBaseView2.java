package com.syvitix.JyViewV3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

/**
 * Base of the order-entry views of every market: the waiting dialog while an order is out, the
 * order confirmation, the fund password prompt, the result box, the position-ratio buttons, the
 * price-level panel and the buy/sell code pickers. Subclasses fill in the hooks (OnGgWtjy,
 * onQuickWtjyOK, SetCodeInfo, SetFromXxpkPrice, CleanViewData...).
 */
public class V2JyWtBaseView2 extends V2JyBaseView {
    /** Message of mJywtHandler: the order got no answer in time, so the waiting dialog closes. */
    protected static final int MSG_WTTIMEOUT = 16;
    /** Notifications of the position-ratio buttons: all, 1/2, 1/3, 1/4 of the maximum. */
    public static final int CW_ALL = 1342177433, CW_HALF = 1342177434, CW_THIRD = 1342177435, CW_QUARTER = 1342177436;

    /** A code found by the quote server: market, code, name. */
    public static class QueryHqGpdmInfo {
        public int mHqSc;
        public String mHqGpdm = "";
        public String mHqGpdmmc = "";
    }

    protected boolean mbV2JyAUWtView2Flag, mbV2JwBgAndHgtWtViewFlag, mbV2JwAgUnityWtView2Flag, mbV2JyGgWtView2Flag,
            mbV2JyJapanWtView2Flag, mbV2JyMgWtView2Flag, mbV2JyOtherOutSideWtView2Flag, mbV2JySGWtView2Flag,
            mbV2JyTgWtView2Flag, mbV2JyGgOnenessFlag;
    protected boolean mbUseNegSetcodeFlag = true;
    protected int mCwViewFlag = 1;
    protected long mYgjPopShowTime = 3000;
    protected String mszFuncName = "";
    /** Holder account of the code picked in the sell picker. */
    protected String mCurDMGdInfo = "";
    protected TextView mCommGddm;
    protected ProgressDialog mTdxJywtDialog;
    protected LinearLayout mTheLayout;
    protected JySearchGgBaseView mJyMrCxViewBase;
    protected V2JyMcCxView mJyMcCxViewBase;
    protected View aJyShzqMrCxShowView, aJyShzqMcCxShowView;
    protected int mCurPage;
    protected LinearLayout mXxpkPanel;
    protected Handler mJywtHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WTTIMEOUT) DismissJywtDialog();
        }
    };

    public V2JyWtBaseView2(Context context) {
        super(context);
        mPhoneTopbarType = 9; // back and messages, as the other trade pages
        mTdxJywtDialog = new ProgressDialog(context);
        mTdxJywtDialog.setMessage("正在提交委托,请稍候...");
        mTdxJywtDialog.setCancelable(false);
    }

    public void DismissJywtDialog() {
        mJywtHandler.removeMessages(MSG_WTTIMEOUT);
        if (mTdxJywtDialog != null && mTdxJywtDialog.isShowing()) mTdxJywtDialog.dismiss();
    }

    /** Height left for the page: the screen less the top and bottom bars. */
    protected int GetLayoutheight() {
        return tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetDlgTopHeight()
                - tdxAppFuncs.getInstance().GetDlgBottomHeight();
    }

    protected void setFuncAndName(String szFuncName) {
        mszFuncName = szFuncName == null ? "" : szFuncName;
    }

    /** The row of position-ratio buttons (全仓, 1/2, 1/3, 1/4), each sending its notification. */
    protected LinearLayout InitCwView(int nHeight) {
        return InitCwView(nHeight, 0);
    }

    protected LinearLayout InitCwView(int nHeight, int nIsBuy) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nHeight));
        String[] names = {"全仓", "1/2", "1/3", "1/4"};
        int[] ids = {CW_ALL, CW_HALF, CW_THIRD, CW_QUARTER};
        for (int i = 0; i < names.length; i++) {
            final int id = ids[i];
            TextView btn = new TextView(mContext);
            btn.setText(names[i]);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(nIsBuy == 0 ? Color.rgb(230, 60, 60) : Color.rgb(40, 150, 60));
            btn.setOnClickListener(v -> onNotify(id, null, 0));
            row.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        return row;
    }

    /** The price-level panel (卖五..卖一, 买一..买五 from the quote server); a tapped level's price goes to the price field. */
    protected View InitXxpkView() {
        mXxpkPanel = new LinearLayout(mContext);
        mXxpkPanel.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 10; i++) {
            final TextView row = new TextView(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(i < 5 ? Color.rgb(40, 150, 60) : Color.rgb(230, 60, 60));
            // one line a level: a long price and volume take a smaller size
            row.setMaxLines(1);
            android.support.v4.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(row, 8, 14, 1, android.util.TypedValue.COMPLEX_UNIT_SP);
            row.setOnClickListener(v -> {
                Object price = v.getTag();
                if (price != null && !price.toString().isEmpty()) SetFromXxpkPrice(price.toString());
            });
            mXxpkPanel.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return mXxpkPanel;
    }

    /** Asks the order book of a code and shows its five levels each side. */
    protected void RefreshXxpk(final String szCode) {
        if (mXxpkPanel == null || szCode == null || szCode.isEmpty()) return;
        try {
            tdxTx.mtdxTxEngine.SendHqReq("HQGGXXPKREQ", new JSONObject().put("code", szCode).toString(), "", new ITdxHqRecCallBack() {
                @Override
                public void onHqRec(Object o, int nErr, String szType, String szData, String szBin) {
                    if (nErr == 0) ShowXxpk(szData);
                }

                @Override
                public void exception(int nErr, String szErr) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ShowXxpk(String szBook) {
        try {
            JSONObject book = new JSONObject(szBook);
            JSONArray sp = book.optJSONArray("sellp"), sv = book.optJSONArray("sellv");
            JSONArray bp = book.optJSONArray("buyp"), bv = book.optJSONArray("buyv");
            String[] names = {"卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五"};
            for (int i = 0; i < 10; i++) {
                boolean sell = i < 5;
                int level = sell ? 4 - i : i - 5;
                JSONArray p = sell ? sp : bp, v = sell ? sv : bv;
                String price = p == null ? "" : p.optString(level, ""), vol = v == null ? "" : v.optString(level, "");
                TextView row = (TextView) mXxpkPanel.getChildAt(i);
                row.setTag(price);
                row.setText(names[i] + "  " + price + "  " + vol);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A line of guidance under the order form, from the trade config GUIDE_<function>. */
    protected View InitGuideView() {
        TextView tv = new TextView(mContext);
        tv.setText(tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "GUIDE_" + mszFuncName, ""));
        tv.setTextColor(Color.GRAY);
        return tv;
    }

    protected void SetCurPange(int nPage) {
        mCurPage = nPage;
    }

    /** Asks which market a code found in two belongs to, then SetChooesGpdm(index). */
    protected void ShowViewQueryHqGpdmDialog() {
        new AlertDialog.Builder(mContext).setTitle("请选择市场")
                .setItems(new String[]{"深圳", "上海"}, (d, which) -> SetChooesGpdm(which)).show();
    }

    public void SetChooesGpdm(int nIndex) {
    }

    /** Order confirmation; 确定 calls onQuickWtjyOK(true). */
    protected void showQuickJySureDialog(String szGdxx, String szZqmc, String szPrice, String szZqdm, String szNum,
                                         String szBs, int nBsColor) {
        String msg = "股东账号: " + szGdxx + "\n证券: " + szZqmc + " " + szZqdm + "\n价格: " + szPrice + "\n数量: " + szNum;
        TextView title = new TextView(mContext);
        title.setText(szBs + "确认");
        title.setTextColor(nBsColor);
        title.setGravity(Gravity.CENTER);
        new AlertDialog.Builder(mContext).setCustomTitle(title).setMessage(msg)
                .setPositiveButton("确定", (d, w) -> onQuickWtjyOK(true))
                .setNegativeButton("取消", null).show();
    }

    public void onQuickWtjyOK(boolean bOk) {
    }

    /** The answer of an order: its message, with 成功/失败 as title. */
    protected void showQuickJySubmitFeekBackDialog(String szMsg, boolean bSuc) {
        new AlertDialog.Builder(mContext).setTitle(bSuc ? "委托成功" : "委托失败").setMessage(szMsg)
                .setPositiveButton("确定", null).show();
    }

    /** Asks the fund password, then sends the order with it through OnGgWtjy. */
    protected void ShowViewZjmmDialog() {
        final EditText edit = new EditText(mContext);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        edit.setHint("请输入资金密码");
        new AlertDialog.Builder(mContext).setTitle("资金密码").setView(edit)
                .setPositiveButton("确定", (d, w) -> OnGgWtjy(edit.getText().toString().trim()))
                .setNegativeButton("取消", null).show();
    }

    /** Asks a text (title, hint, default) and hands it to OnGgWtjy. */
    protected void ShowViewEditDialog(String szTitle, String szHint, String szText, String szBtn, int nInputType) {
        final EditText edit = new EditText(mContext);
        edit.setHint(szHint);
        edit.setText(szText);
        if (nInputType != 0) edit.setInputType(nInputType);
        new AlertDialog.Builder(mContext).setTitle(szTitle).setView(edit)
                .setPositiveButton(szBtn == null || szBtn.isEmpty() ? "确定" : szBtn, (d, w) -> OnGgWtjy(edit.getText().toString().trim()))
                .setNegativeButton("取消", null).show();
    }

    public void OnGgWtjy(String szParam) {
    }

    public void OnWtjy() {
    }

    public void CleanViewData() {
    }

    protected void SetFromXxpkPrice(String szPrice) {
    }

    /** A code was set on the page: its order book is shown. */
    protected void SetCodeInfo(String szCode, int nSc, int nSetcode) {
        RefreshXxpk(szCode);
    }

    /** The page now works on this security (a handed-in code's info came back too): its order book is shown. */
    @Override
    public int SendCallBackMsg(String szCode, String szName, String szSetcode) {
        RefreshXxpk(szCode);
        return super.SendCallBackMsg(szCode, szName, szSetcode);
    }

    public void SetGCodeInfo(String szCode, int nZhlb) {
        SetCodeInfo(szCode, nZhlb, -1);
    }

    public void SetCodeInfoOneness(String szCode, int nFlag, int nJysType) {
        SetCodeInfo(szCode, nFlag, nJysType);
    }

    /** The buy (0) or sell (1) code picker as a page of its own. */
    public void ShowViewDialog(int nShowType) {
        ShowViewDialog(nShowType, "");
    }

    public void ShowViewDialog(int nShowType, String szTag) {
        View v = nShowType == 0 ? InitBuyDialogView(szTag) : InitSellDialogView(szTag);
        if (v != null) new AlertDialog.Builder(mContext).setView(v).show();
    }

    protected View InitBuyDialogView(String szTag) {
        return null;
    }

    protected View InitSellDialogView(String szTag) {
        return null;
    }

    /** Digits after the point of a number text: "0.005" gives 3, "1" gives 0. */
    protected int calcXsNum(String szNum) {
        if (szNum == null) return 0;
        String s = szNum.trim();
        if (s.contains("E") || s.contains("e")) s = new java.math.BigDecimal(s).toPlainString();
        int dot = s.indexOf('.');
        if (dot < 0) return 0;
        String frac = s.substring(dot + 1).replaceAll("0+$", "");
        return frac.length();
    }

    /** HK price step (价位) of a price by the exchange's spread table. */
    protected String CalcGgWtjg(String szPrice) {
        double p;
        try {
            p = Double.parseDouble(szPrice);
        } catch (Exception e) {
            return "0.001";
        }
        double[] upTo = {0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000};
        String[] step = {"0.001", "0.005", "0.01", "0.02", "0.05", "0.1", "0.2", "0.5", "1", "2"};
        for (int i = 0; i < upTo.length; i++) if (p <= upTo[i]) return step[i];
        return "5";
    }

    /** True when time lies between start and end (both included). */
    public static boolean isEffectiveDate(Date now, Date start, Date end) {
        return !now.before(start) && !now.after(end);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
    }
}
