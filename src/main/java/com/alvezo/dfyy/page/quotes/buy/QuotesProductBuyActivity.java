/*
 * Screen for buying one market-data product, read from the intent extra, with its unit price taken
 * from the discount price when one applies. On each resume it asks the trading SDK for the current
 * account, unless the confirm dialog is open. The account reply starts two capital queries whose
 * replies are counted in pendingCapitalReplies, so the progress closes only after both arrive. The
 * user picks a count and ticks the declaration, and updateBuyButton enables buying only when the
 * account, both balances and the checkbox all allow it. Confirming requests an SSO token, then
 * calls QuotesLogic.buyQuotes and opens the success page. SDK replies come back through two static
 * listeners that hold the activity weakly and dispatch on the call tag.
 */
package com.alvezo.dfyy.page.quotes.buy;

import app.logic.LogicRegistry;
import app.logic.QuotesLogic;
import app.http.callback.ResultObserver;
import app.quotes.ui.MarketIcons;
import app.quotes.ui.dialog.RegionPickerDialog;
import app.quotes.ui.dialog.DeclarationDialog;
import app.util.NumberUtil;
import app.util.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.quotes.bean.QuotesBean;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.dialog.CSMemuDialog;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行情产品购买页面
 */
public class QuotesProductBuyActivity extends AppBaseActivity {
    public static final String TAG = "QuotesProductBuyActivity";
    public static final String EXTRA_PRODUCT_KEY = "EXTRA_PRODUCT";

    /**
     * Tags passed as the first argument of the SDK calls below; each listener compares its first
     * callback argument with them to choose the handler, so a tag must stay identical on both
     * sides.
     */
    public static final String TRADE_ACC_INFO_KEY = "tradeAccInfo";
    public static final String TRADE_ACC_CAPITAL_KEY = "tradeAccCapital";
    public static final String TRADE_ACC_TOTAL_CAPITAL_KEY = "tradeAccTotalCapital";

    /**
     * Receives the reply to tdxFuncCall. It is static and holds the activity through a
     * WeakReference, so the SDK keeping the listener does not keep a closed activity alive.
     */
    public static class MytdxWebCallListener implements tdxWebViewCtroller.tdxWebCallListener {

        public WeakReference<QuotesProductBuyActivity> activityWeakReference;

        public MytdxWebCallListener(QuotesProductBuyActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCallBackListener(String s, String s1, int i, String s2) {
            LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
            if (activityWeakReference == null) {
                return;
            }
            final QuotesProductBuyActivity activity = activityWeakReference.get();
            // A reply can arrive after the activity was collected or has begun finishing; it is
            // dropped then, so no view of a closing screen is touched.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (TRADE_ACC_INFO_KEY.equals(s)) {
                activity.onTradeAccountResult(i, s2);
            }
        }
    }

    /**
     * Receives tdxSendData replies for both capital queries and the SSO request, with the same
     * weak-reference guard as the listener above.
     */
    public static class MytdxSendCallBackListener implements tdxWebViewCtroller.tdxSendCallBackListener {
        public WeakReference<QuotesProductBuyActivity> activityWeakReference;

        public MytdxSendCallBackListener(QuotesProductBuyActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onRecData(String s, String s1, int i, String s2) {
            LogUtil.i(TAG, "onRecData tdxMark=" + s + ", strFuncName=" + s1 + ", nErrFlag=" + i + ", szData=" + s2);
            if (activityWeakReference == null) {
                return;
            }
            final QuotesProductBuyActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (TRADE_ACC_CAPITAL_KEY.equals(s)) {
                activity.onCapitalResult(i, s2);
            } else if (TRADE_ACC_TOTAL_CAPITAL_KEY.equals(s)) {
                activity.onTotalCapitalResult(i, s2);
            } else if ("applymmsso".equals(s)) {
                activity.onApplySsoResult(i, s2);
            }
        }
    }

    public QuotesBean quotesBean;
    public QuotesLogic quotesBuyService;
    public MytdxWebCallListener webCallListener;
    public MytdxSendCallBackListener sendCallBackListener;


    /**
     * Filled from KHH in onTradeAccountResult and sent to buyQuotes together with tradeAccount.
     */
    public String branchNo;
    public String tradeAccount;
    /**
     * Per-unit price set in initData; buyAmount is selectCount times this value.
     */
    public double unitPrice;
    public double availableHkCapital;
    public double availableCapital;
    public double buyAmount;
    /**
     * Zero-based picker position; -1 means no count has been chosen yet, so selectCount stays 0
     * and buying stays blocked.
     */
    public int selectedIndex = -1;
    /**
     * These two flags are set only after a balance is parsed; checkCapitalEnough refuses to pass
     * until both are true.
     */
    public boolean hkCapitalLoaded = false;
    public boolean capitalLoaded = false;
    public int selectCount = 0;
    /**
     * Number of capital replies still outstanding; set to 2 before the two queries start and
     * decremented by each reply, success or error.
     */
    private int pendingCapitalReplies = 0;

    public ImageView marketIv;
    public TextView productNameTv;
    public TextView productDescTv;
    public TextView accountTypeTv;
    public TextView accountNumTv;
    public TextView accountCapitalTv;
    public TextView accountTotalCapitalTv;
    public TextView selectCountTv;
    public TextView buyAmountTv;
    public TextView capitalHintTv;
    public CheckBox declarationCb;
    public TextView declarationTv;
    public Button buyButton;

    public View.OnClickListener clickListener;
    public RegionPickerDialog countPicker;
    public DeclarationDialog tradeAccountDialog;
    public CommonDialog confirmDialog;
    public CSMemuDialog menuDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a product the screen has nothing to show or buy, so it closes before the layout
        // is set.
        quotesBean = (QuotesBean) getIntent().getSerializableExtra(EXTRA_PRODUCT_KEY);
        if (quotesBean == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_quotes_product_buy);
    }

    @Override
    public void initPresenter() {
        // The listeners made here are passed to every SDK call, so this must run before
        // queryTradeAccount.
        quotesBuyService = LogicRegistry.getInstance().getService(QuotesLogic.class);
        webCallListener = new MytdxWebCallListener(this);
        sendCallBackListener = new MytdxSendCallBackListener(this);
    }

    @Override
    public void initData() {
        // Writes into views looked up in initViews, so initViews must have run first.
        MarketIcons.setMarketIcon(marketIv, quotesBean.marketType, true);
        productNameTv.setText(quotesBean.productName);
        productDescTv.setText(quotesBean.proDesc);
        unitPrice = 0;
        // Discount price is used only when isDiscount is exactly "yes" and reducePrice is
        // non-empty; with isDiscount "yes" but reducePrice empty, the regular price is used.
        if ("yes".equals(quotesBean.isDiscount) && !TextUtils.isEmpty(quotesBean.reducePrice)) {
            unitPrice = NumberUtil.parseAmount(quotesBean.reducePrice);
        } else {
            unitPrice = NumberUtil.parseAmount(quotesBean.price);
        }
    }

    @Override
    public void initViews() {
        initToolbar();
        marketIv = findViewById(R.id.quotes_product_market_iv);
        productNameTv = findViewById(R.id.quotes_product_name_tv);
        productDescTv = findViewById(R.id.quotes_product_desc_tv);
        accountTypeTv = findViewById(R.id.quotes_account_type_tv);
        accountNumTv = findViewById(R.id.quotes_account_num_tv);
        accountCapitalTv = findViewById(R.id.quotes_account_capital_value_tv);
        accountTotalCapitalTv = findViewById(R.id.quotes_account_total_capital_value_tv);
        selectCountTv = findViewById(R.id.quotes_buy_select_count_tv);
        buyAmountTv = findViewById(R.id.quotes_buy_amount_value_tv);
        capitalHintTv = findViewById(R.id.quotes_buy_capital_hint_tv);
        declarationCb = findViewById(R.id.quotes_buy_declaration_cb);
        declarationTv = findViewById(R.id.quotes_buy_declaration_tv);
        buyButton = findViewById(R.id.quotes_product_buy_btn);
        initClickListeners();
        selectCountTv.setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
        // Starts disabled; only updateBuyButton enables it, once account, balance and declaration
        // all pass.
        buyButton.setEnabled(false);
        declarationCb.setChecked(false);
        declarationCb.setOnCheckedChangeListener((buttonView, isChecked) -> onDeclarationChecked(buttonView, isChecked));
        initDeclaration();
    }

    @Override
    public void onResumed(boolean isFirstResume) {
        super.onResumed(isFirstResume);
        // Skipping the refresh while the confirm dialog is showing keeps branchNo, tradeAccount
        // and the balances unchanged under a purchase the user is confirming.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            queryTradeAccount();
        }
    }


    @Override
    public void finish() {
        // Every dialog is dismissed before the activity finishes, so no dialog window stays
        // attached to a finishing activity; the declaration dialog is also released.
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        if (countPicker != null) {
            countPicker.dismiss();
        }
        if (tradeAccountDialog != null) {
            tradeAccountDialog.dismiss();
            tradeAccountDialog.release();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        super.finish();
    }

    private void initToolbar() {
        ToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setOnRightIvClick(view -> onToolbarRightClick(view));
    }

    private void onToolbarRightClick(View view) {
        showMenuDialog();
    }

    private void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new CSMemuDialog(this);
        }
        menuDialog.show();
    }

    private void queryTradeAccount() {
        LogUtil.i(TAG, "获取当前交易账号信息");
        showProgress();
        // The reply arrives in MytdxWebCallListener with tag TRADE_ACC_INFO_KEY and continues in
        // onTradeAccountResult, which hides this progress on failure or hands it to the capital
        // queries.
        tdxAppFuncs.getInstance().tdxFuncCall(TRADE_ACC_INFO_KEY, "tdxEnumTradeAcc", null, webCallListener);
    }

    private void queryAccountCapital() {
        LogUtil.i(TAG, "获取账户资金");
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject capitalParam = new JSONObject();
            capitalParam.put("F110", "3");
            capitalParam.put("F113", "0");
            capitalParam.put("F132", "-1");
            jsonArray.put(capitalParam);
            JSONObject sendSessionParam = new JSONObject();
            sendSessionParam.put("SendSession", "JYSession");
            LogUtil.i(TAG, "tdxSendData 104 " + jsonArray.toString());
            // Sent with its own tag, so the reply reaches onCapitalResult rather than
            // onTotalCapitalResult, although both use function "104".
            tdxAppFuncs.getInstance().tdxSendData(TRADE_ACC_CAPITAL_KEY, "104", jsonArray.toString(), sendSessionParam.toString(), sendCallBackListener);
        } catch (Exception e) {
            // Building the request failed, so no reply will come; the progress is closed here.
            hideProgress();
            LogUtil.e(TAG, e);
        }
    }

    private void queryTotalCapital() {
        LogUtil.i(TAG, "获取账户资金");
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject capitalParam = new JSONObject();
            capitalParam.put("F113", "8");
            jsonArray.put(capitalParam);
            JSONObject sendSessionParam = new JSONObject();
            sendSessionParam.put("SendSession", "JYSession");
            LogUtil.i(TAG, "tdxSendData 104 " + jsonArray.toString());
            tdxAppFuncs.getInstance().tdxSendData(TRADE_ACC_TOTAL_CAPITAL_KEY, "104", jsonArray.toString(), sendSessionParam.toString(), sendCallBackListener);
        } catch (Exception e) {
            hideProgress();
            LogUtil.e(TAG, e);
        }
    }

    private void sendBuyRequest(String signature) {
        // The count is sent as text and the amount in plain formatted form, with the SSO token
        // from onApplySsoResult as the signature.
        quotesBuyService.buyQuotes(quotesBean.quotesId, branchNo, tradeAccount, String.valueOf(selectCount), NumberUtil.formatPlainAmount(buyAmount), signature, new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object response) {
                navigateToSuccess();
            }

            // The progress opened in onConfirmClick is closed here and not in onSuccess or
            // onFailure.
            @Override
            public void removeDisposable() {
                hideProgress();
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, "行情产品购买失败，" + error);
                ToastUtil.showShortToastText(error.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "行情产品购买失败，" + message);
                ToastUtil.showShortToastText(message);
            }
        });
    }

    private void tryBuy() {
        if (quotesBean == null) {
            return;
        }
        if (checkBuyConditions()) {
            showConfirmDialog();
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted; for example, with no
     * account and no count chosen, only the not-logged-in message appears.
     */
    private boolean checkBuyConditions() {
        if (TextUtils.isEmpty(tradeAccount)) {
            ToastUtil.showShortToast(R.string.text_trade_not_login);
            return false;
        }
        if (selectCount <= 0) {
            ToastUtil.showShortToast(R.string.quotes_buy_count_hint);
            return false;
        }
        if (!checkCapitalEnough()) {
            ToastUtil.showShortToast(R.string.quotes_buy_capital_not_enough);
            return false;
        }
        if (!declarationCb.isChecked()) {
            ToastUtil.showShortToast(R.string.unselect_terms_hint);
            return false;
        }
        return true;
    }

    private boolean checkCapitalEnough() {
        // With no count or a balance not yet loaded, the shortage hint is hidden and the check
        // fails, so the button stays off without a false shortage warning.
        if (selectCount <= 0 || !hkCapitalLoaded || !capitalLoaded) {
            capitalHintTv.setVisibility(View.GONE);
            return false;
        }
        // Both balances must cover the amount. Example: unitPrice 38.5 and 3 units give 115.5;
        // with 200 in the HK dollar balance but 100 in the combined one, the hint shows and the
        // check fails.
        if (NumberUtil.compareAmount(availableHkCapital, buyAmount) >= 0 && NumberUtil.compareAmount(availableCapital, buyAmount) >= 0) {
            capitalHintTv.setVisibility(View.GONE);
            return true;
        }
        capitalHintTv.setVisibility(View.VISIBLE);
        return false;
    }

    private void initClickListeners() {
        clickListener = view -> onClick(view);
    }

    private void onClick(View view) {
        if (R.id.quotes_buy_select_count_tv == view.getId()) {
            showCountPicker();
        } else if (R.id.quotes_product_buy_btn == view.getId()) {
            tryBuy();
        }
    }


    private void showCountPicker() {
        if (countPicker == null) {
            countPicker = new RegionPickerDialog(this);
            countPicker.setOnItemSelectedListener(index -> onCountSelected(index));
        }
        countPicker.setSelectedIndex(selectedIndex);
        countPicker.show();
    }

    private void onCountSelected(int index) {
        selectedIndex = index;
        // Picker positions are zero-based, so position 0 means one unit.
        selectCount = index + 1;
        double amount = (double) selectCount * unitPrice;
        selectCountTv.setText(getString(R.string.quotes_buy_count_with_unit, String.valueOf(selectCount)));
        buyAmountTv.setText(NumberUtil.formatAmount(amount));
        // buyAmount is stored as formatPlainAmount then parseAmount of the product, so the capital
        // check and the request use the formatted amount rather than the raw product.
        buyAmount = NumberUtil.parseAmount(NumberUtil.formatPlainAmount(amount));
        LogUtil.i(TAG, "onCountSelected index=" + index + ", selectCount=" + selectCount + ", buyAmount=" + buyAmount);
        updateBuyButton();
    }

    private void initDeclaration() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        final String readAgree = getString(R.string.quotes_read_agree);
        builder.append(readAgree);

        // Tapping the declaration text opens the declaration dialog. Because updateDrawState does
        // not call the base version, the link is drawn in blue without the default underline.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTradeAccountDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.common_blue));
            }
        };

        SpannableString agreementText = new SpannableString(getString(R.string.quotes_buy_declaration_text));
        // The span covers the whole declaration text but not the leading read-and-agree prefix.
        agreementText.setSpan(agreementSpan, 0, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(agreementText);
        declarationTv.setText(builder);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        declarationTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showTradeAccountDialog() {
        if (tradeAccountDialog == null) {
            tradeAccountDialog = new DeclarationDialog(this);
        }
        tradeAccountDialog.show();
    }

    private void onDeclarationChecked(CompoundButton buttonView, boolean isChecked) {
        updateBuyButton();
    }

    private void updateBuyButton() {
        // selectCount is not checked directly here because checkCapitalEnough already fails when
        // it is zero.
        if (!TextUtils.isEmpty(tradeAccount) && checkCapitalEnough() && declarationCb.isChecked()) {
            buyButton.setEnabled(true);
        } else {
            buyButton.setEnabled(false);
        }
    }

    private void showConfirmDialog() {
        // The dialog is built once and reused, so its content is fixed by the market and user type
        // at the first build.
        if (confirmDialog == null) {
            final String title = getString(R.string.quotes_buy_confirm_title);
            final String content;
            if ("usa".equals(quotesBean.marketType) && "npi".equals(quotesBean.userType)) {
                content = getString(R.string.quotes_buy_confirm_content_npi);
            } else {
                content = getString(R.string.quotes_buy_confirm_content);
            }
            confirmDialog = new CommonDialog(this, title, content,
                    getString(R.string.action_cancel),
                    null,
                    getString(R.string.action_confirm),
                    view -> onConfirmClick(view));
        }
        confirmDialog.show();
    }

    private void onConfirmClick(View view) {
        // The progress stays open through the SSO request and the purchase; applySso,
        // onApplySsoResult or removeDisposable closes it.
        showProgress();
        applySso();
    }

    private void onTradeAccountResult(int errorCode, String resultData) {
        String khh = "";
        String zjzh = "";
        int xyjyflag = -1;
        // An error code or empty reply skips parsing, leaving zjzh empty so the not-logged-in
        // branch below runs.
        if (errorCode == 0 && !TextUtils.isEmpty(resultData)) {
            try {
                JSONArray jsonArray = new JSONArray(resultData);
                if (jsonArray.length() > 0) {
                    // Only the first account entry is used; KHH and the first element of its ZJZH
                    // array become the branch and account.
                    JSONObject firstObject = new JSONObject(jsonArray.optString(0));
                    khh = firstObject.optString("KHH");
                    JSONArray acIds = new JSONArray(firstObject.optString("ZJZH"));
                    if (acIds.length() > 0) {
                        zjzh = acIds.optString(0);
                    }
                    if (!TextUtils.isEmpty(zjzh)) {
                        // XYJYFLAG comes from the ZJZHPARAM entry whose ACCOUNT equals the chosen
                        // account; if none matches, it stays -1.
                        JSONArray acInfos = new JSONArray(firstObject.optString("ZJZHPARAM"));
                        if (acInfos.length() > 0) {
                            for (int i = 0; i < acInfos.length(); i++) {
                                JSONObject acInfo = new JSONObject(acInfos.optString(i));
                                if (zjzh.equals(acInfo.optString("ACCOUNT"))) {
                                    xyjyflag = acInfo.optInt("XYJYFLAG", -1);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse error keeps whatever was read before it; if zjzh was already set, the
                // flow continues with xyjyflag -1.
                LogUtil.e(TAG, e);
            }
        }
        LogUtil.i(TAG, "khh=" + khh + ", zjzh=" + zjzh + ", xyjyflag=" + xyjyflag);
        if (TextUtils.isEmpty(zjzh)) {
            hideProgress();
            ToastUtil.showShortToast(R.string.text_trade_not_login);
        } else {
            // Stored for checkBuyConditions, applySso and sendBuyRequest.
            this.branchNo = khh;
            this.tradeAccount = zjzh;
            showAccountInfo(zjzh, xyjyflag);
            // Both capital queries run at once. The progress is hidden when the second reply
            // arrives, whether or not either one succeeded.
            pendingCapitalReplies = 2;
            queryAccountCapital();
            queryTotalCapital();
        }
    }

    private void showAccountInfo(String accountNum, int xyjyflag) {
        accountNumTv.setText(accountNum);
        // 0 shows the cash-account label and 1 the margin-account label; any other value,
        // including -1 when no flag was found, leaves the type blank.
        if (xyjyflag == 0) {
            accountTypeTv.setText(getString(R.string.quotes_pay_cash_account));
        } else if (xyjyflag == 1) {
            accountTypeTv.setText(getString(R.string.quotes_pay_margin_account));
        } else {
            accountTypeTv.setText("");
        }
    }

    private void onCapitalResult(int errorCode, String resultData) {
        if (errorCode == 0) {
            List<Map<String, String>> list = TdxUtil.parseRecordList(resultData);
            if (list.size() > 0) {
                // Records are scanned from the last one backward, and only the first record found
                // with F132 equal to "2" is used.
                for (int i = list.size() - 1; i >= 0; i--) {
                    Map<String, String> capitalData = list.get(i);
                    if ("2".equals(capitalData.get("F132"))) {
                        String capital = capitalData.get("F302");
                        LogUtil.i(TAG, "港币可取资金=" + capital);
                        try {
                            availableHkCapital = Double.parseDouble(capital);
                            accountCapitalTv.setText(NumberUtil.formatAmount(availableHkCapital));
                            hkCapitalLoaded = true;
                            // The loop stops after the first matching record whether its F302
                            // parses or not; on a parse failure hkCapitalLoaded stays false and
                            // buying remains blocked.
                            break;
                        } catch (Exception e) {
                            LogUtil.e(TAG, e);
                            break;
                        }
                    }
                }
            }
            // The progress is hidden only if the combined capital reply has already arrived.
            // Otherwise onTotalCapitalResult closes it.
            if (--pendingCapitalReplies <= 0) {
                hideProgress();
                updateBuyButton();
            }
        } else {
            if (--pendingCapitalReplies <= 0) {
                hideProgress();
            }
            // On an error the reply text is shown as the toast, and the button is not
            // re-evaluated.
            ToastUtil.showShortToastText(resultData);
        }
    }

    private void onTotalCapitalResult(int errorCode, String resultData) {
        if (errorCode == 0) {
            List<Map<String, String>> list = TdxUtil.parseRecordList(resultData);
            if (list.size() > 0) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    Map<String, String> capitalData = list.get(i);
                    if ("2".equals(capitalData.get("F132"))) {
                        try {
                            LogUtil.d(TAG, capitalData.toString());
                            // Pulls the number that follows this key from F1227. Example:
                            // "a;gf_fetch_balance_t:1234.56;b" is cut at the key, then the text
                            // between its first ":" and first ";" gives "1234.56".
                            final String DATA_KEY = "gf_fetch_balance_t:";
                            String resultStr = capitalData.get("F1227");
                            // If the key or F1227 is missing, the substring or null access throws,
                            // the catch logs it and capitalLoaded stays false.
                            int index = resultStr.indexOf(DATA_KEY);
                            resultStr = resultStr.substring(index);
                            resultStr = resultStr.substring(resultStr.indexOf(":") + 1, resultStr.indexOf(";"));
                            LogUtil.i(TAG, "综合可取资金=" + resultStr);
                            availableCapital = Double.parseDouble(resultStr);
                            accountTotalCapitalTv.setText(NumberUtil.formatAmount(availableCapital));
                            capitalLoaded = true;
                            break;
                        } catch (Exception e) {
                            LogUtil.e(TAG, e);
                            break;
                        }
                    }
                }
            }
            // Mirror of onCapitalResult: close the progress only once the HK dollar capital reply
            // is also in.
            if (--pendingCapitalReplies <= 0) {
                hideProgress();
                updateBuyButton();
            }
        } else {
            if (--pendingCapitalReplies <= 0) {
                hideProgress();
            }
            ToastUtil.showShortToastText(resultData);
        }
    }

    private void onApplySsoResult(int errorCode, String resultData) {
        if (errorCode == 0) {
            String ssoParam = "";
            // Only the first record is read. Its F1227 holds a JSON array whose element 1 lists
            // keys and element 3 the values at matching positions.
            List<Map<String, String>> list = TdxUtil.parseRecordList(resultData);
            if (list.size() > 0) {
                Map<String, String> ssoData = list.get(0);
                try {
                    JSONArray jsonArray = new JSONArray(ssoData.get("F1227"));
                    // At least four elements are needed to reach index 3; with fewer, the token
                    // stays empty.
                    if (jsonArray.length() > 3) {
                        JSONArray keyArray = jsonArray.optJSONArray(1);
                        JSONArray valArray = jsonArray.optJSONArray(3);
                        for (int i = 0; i < keyArray.length(); i++) {
                            String key = keyArray.optString(i);
                            // There is no break, so if "Token" appears more than once the last
                            // value wins. Example: keys ["A","Token"] with values ["x","abc"]
                            // gives "abc".
                            if ("Token".equals(key)) {
                                ssoParam = valArray.optString(i);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
            // The purchase is sent even when no token was found, with an empty signature.
            sendBuyRequest(ssoParam);
        } else {
            hideProgress();
            ToastUtil.showShortToastText(resultData);
        }
    }

    private void applySso() {
        LogUtil.i(TAG, "apply sso");
        try {
            // Field order in the array matches what onApplySsoResult expects back under the same
            // "applymmsso" tag.
            JSONObject param = new JSONObject();
            param.put("TDXID", tradeAccount);
            param.put("TimeOut", "60");
            param.put("Password", "##PWD##");
            JSONArray jsonArray = new JSONArray();
            JSONObject typeParam = new JSONObject();
            typeParam.put("F1202", "SSO.applymmsso");
            jsonArray.put(typeParam);
            JSONObject sendMode = new JSONObject();
            sendMode.put("F1228", "2");
            jsonArray.put(sendMode);
            JSONObject data = new JSONObject();
            data.put("F1227", param.toString());
            jsonArray.put(data);
            JSONObject sendSessionParam = new JSONObject();
            sendSessionParam.put("SendSession", "JYSession");
            LogUtil.i(TAG, "tdxSendData 5010 " + jsonArray.toString());
            tdxAppFuncs.getInstance().tdxSendData("applymmsso", "5010", jsonArray.toString(), sendSessionParam.toString(), sendCallBackListener);
        } catch (Exception e) {
            // No request went out, so no reply will close the progress opened in onConfirmClick.
            hideProgress();
            LogUtil.e(TAG, e);
        }
    }

    private void navigateToSuccess() {
        // The buy screen finishes after starting the success page, so back navigation does not
        // return to a completed purchase.
        Intent intent = new Intent(this, QuotesBuySuccessActivity.class);
        startActivity(intent);
        finish();
    }
}
