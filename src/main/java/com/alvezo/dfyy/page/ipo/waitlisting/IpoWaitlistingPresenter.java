/*
 * Drives the grey-market waitlisting page. Becoming visible starts two independent flows: an async
 * trade-account lookup whose callback parses the customer number and capital account and then
 * checks the grey-market agreement once per account, and a grey-list load that rebuilds the rows,
 * keeping each stock's last quote and expanded state, then fetches quotes and pushes them row by
 * row through the view. The agreementSigned, agreedAccount and greyListLoading fields carry state
 * between these callbacks.
 */
package com.alvezo.dfyy.page.ipo.waitlisting;

import app.account.UserSession;
import app.http.callback.ResultObserver;
import app.ipo.waitlisting.IpoWaitlistingContract;
import app.logic.LogicRegistry;
import app.logic.TradeLogic;
import app.logic.UserLogic;
import app.util.StockUtil;

import android.text.TextUtils;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.trade.bean.GreyListBean;
import com.alvezo.dfyy.api.trade.bean.GreyListQuoteBean;
import com.alvezo.dfyy.api.user.bean.AgreementResult;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoEmptyDataItemBean;
import com.alvezo.dfyy.page.ipo.waitlisting.bean.IpoGreyTimeItemBean;
import com.alvezo.dfyy.page.ipo.waitlisting.bean.IpoWaitlistingItemBean;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IpoWaitlistingPresenter implements IpoWaitlistingContract.IpoWaitlistingContractPresenter {

    public static final String tag = "IpoWaitlistingPresenter";
    /**
     * Call id sent with the account lookup; the callback routes a response to parseTradeAccount
     * only when it carries this id.
     */
    public static final String TRADE_ACC_INFO = "tradeAccInfo";

    public IpoWaitlistingContract.IpoWaitlistingContractView view;

    /**
     * Keeps the presenter only weakly, so a pending lookup does not keep it reachable after the
     * page goes away.
     */
    public MytdxWebCallListener webCallListener;

    public UserLogic agreementService;

    public TradeLogic greyListService;

    public String customerNo;

    public String capitalAccount;

    /**
     * Starts true, so isReady reports true until an agreement query finds no signed account.
     */
    public boolean agreementSigned = true;

    /**
     * Capital account whose agreement was last fetched successfully; a repeat query for the same
     * account is skipped.
     */
    public String agreedAccount;

    /**
     * Set while a grey-list request is in flight so start does not issue a second one.
     */
    public boolean greyListLoading = false;

    public IpoWaitlistingPresenter(IpoWaitlistingContract.IpoWaitlistingContractView view) {
        this.view = view;
        agreementService = LogicRegistry.getInstance().getService(UserLogic.class);
        greyListService = LogicRegistry.getInstance().getService(TradeLogic.class);
        webCallListener = new MytdxWebCallListener(this);
    }

    @Override
    public boolean isReady() {
        return agreementSigned;
    }

    @Override
    public void resume() {

    }

    @Override
    public void onDestroy() {
        // After this, late lookup callbacks find no presenter and return.
        webCallListener.clearPresenter();
    }

    @Override
    public void setVisible(boolean resume) {
        // agreementSigned默认为true，queryTradeAccount取得资金账号后，
        // 再以它作为agreementService.getUserAgreement的参数查询签约情况
        queryTradeAccount();
        // The grey list loads without waiting for the account lookup.
        start();
    }

    @Override
    public void start() {
        if (greyListLoading) {
            return;
        }
        loadGreyList();
    }

    @Override
    public void onRiskAgreed(String belongStep) {
        // The flag is set locally at once; the sign request is sent only with both ids and a
        // logged-in session, and a failed request is only logged, leaving the flag true.
        agreementSigned = true;
        if (!TextUtils.isEmpty(customerNo) && !TextUtils.isEmpty(capitalAccount) && UserSession.isLoggedIn()) {
            agreementService.signUserAgreement(belongStep, customerNo, capitalAccount, new ResultObserver(view.start()) {
                @Override
                public void onSuccess(Object o) {
                    LogUtil.i(tag, "用户签协议成功");
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    LogUtil.i(tag, "用户签协议失败，" + errorBean);
                }
            });
        }
    }

    private void queryTradeAccount() {
        LogUtil.i(tag, "获取当前交易账号信息");
        tdxAppFuncs.getInstance().tdxFuncCall(TRADE_ACC_INFO, "tdxEnumTradeAcc", null, webCallListener);
    }

    private void parseTradeAccount(int status, String obj) {
        // Both fields default to empty, so a failed status or malformed reply clears any previous
        // account.
        String khh = "";
        String zjzh = "";
        if (status == 0 && !TextUtils.isEmpty(obj)) {
            try {
                // Expects a JSON array whose first entry holds KHH and a ZJZH array, e.g.
                // [{"KHH":"C1","ZJZH":["A1","A2"]}] gives customerNo C1 and capitalAccount A1.
                JSONArray arr = new JSONArray(obj);
                if (arr.length() > 0) {
                    JSONObject item = new JSONObject(arr.optString(0));
                    khh = item.optString("KHH");
                    JSONArray zjzhArr = new JSONArray(item.optString("ZJZH"));
                    if (zjzhArr.length() > 0) {
                        zjzh = zjzhArr.optString(0);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(tag, e);
            }
        }
        customerNo = khh;
        capitalAccount = zjzh;
        LogUtil.i(tag, "khh=" + khh + ", zjzh=" + zjzh);
        // Called on every reply; queryAgreement itself returns early when no account was found.
        queryAgreement();
    }

    private void queryAgreement() {
        // Skips when there is no account, when this account was already checked, or when no user
        // is logged in.
        if (TextUtils.isEmpty(capitalAccount) || capitalAccount.equals(agreedAccount) || !UserSession.isLoggedIn()) {
            return;
        }
        agreementService.getUserAgreement("greyMarket", capitalAccount, new ResultObserver<AgreementResult>(view.start()) {
            @Override
            public void onSuccess(AgreementResult agreementResult) {
                LogUtil.i(tag, "获取用户签协议成功, " + agreementResult);
                // Recorded only on success, so a failed query is retried the next time the page
                // becomes visible.
                agreedAccount = capitalAccount;
                // Signed means a non-null result with a non-empty account.
                agreementSigned = agreementResult != null && !TextUtils.isEmpty(agreementResult.account);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(tag, "获取用户签协议失败，" + errorBean);
            }
        });
    }

    private void loadGreyList() {
        greyListLoading = true;
        greyListService.getDarkPoolList(new ResultObserver<ArrayList<GreyListBean>>(view.start()) {
            @Override
            public void removeDisposable() {
                // Clears the loading flag and asks the view to refresh when the observer removes
                // its disposable.
                greyListLoading = false;
                view.notifyPageRefresh();
            }

            @Override
            public void onSuccess(ArrayList<GreyListBean> greyListBeans) {
                LogUtil.i(tag, "获取暗盘列表成功，" + greyListBeans);
                showGreyList(greyListBeans);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(tag, "获取暗盘列表失败，" + errorBean.message);
            }
        });
    }

    private void showGreyList(ArrayList<GreyListBean> data) {
        ArrayList<BaseViewItemBean> items = new ArrayList<>();
        // The view's current rows; they must not be null, since their size is read even when the
        // new list is empty.
        ArrayList<BaseViewItemBean> oldItems = view.resume();
        if (data != null && !data.isEmpty()) {
            int size = data.size();
            IpoWaitlistingItemBean item;
            GreyListBean bean;
            for (int i = 0, len = oldItems.size(); i < size; i++) {
                item = new IpoWaitlistingItemBean();
                bean = data.get(i);
                // Null beans produce no row.
                if (bean != null) {
                    item.greyListBean = bean;
                    for (int j = 0; j < len; j++) {
                        BaseViewItemBean existsItem = oldItems.get(j);
                        if (existsItem instanceof IpoWaitlistingItemBean) {
                            IpoWaitlistingItemBean itemBean = (IpoWaitlistingItemBean) existsItem;
                            GreyListBean greyListBean = itemBean.greyListBean;
                            // Matching by stock code carries the last quote and expanded state
                            // into the new row, so a reload keeps expanded rows and prices until
                            // fresh quotes arrive.
                            if (StockUtil.isSameNumber(bean.stockCode, greyListBean.stockCode)) {
                                item.greyListQuoteBean = itemBean.greyListQuoteBean;
                                item.expanded = itemBean.expanded;
                                break;
                            }
                        }
                    }
                    items.add(item);
                }
            }
            // 显示交易时间提示
            items.add(new IpoGreyTimeItemBean(R.string.ipo_grey_time_hint));
            // Quotes are requested before setItems; the callback works on whatever list the view
            // returns when it arrives.
            loadGreyQuotes();
        } else {
            // View type 1 makes the adapter show its empty-data holder with this message.
            items.add(new IpoEmptyDataItemBean(1, R.string.ipo_grey_nodata));
        }
        view.setItems(items);
    }

    private void loadGreyQuotes() {
        greyListService.getDarkPoolQuotes(new ResultObserver<ArrayList<GreyListQuoteBean>>(view.start()) {
            @Override
            public void onSuccess(ArrayList<GreyListQuoteBean> greyListQuoteBeans) {
                LogUtil.i(tag, "获取暗盘列表行情成功，" + greyListQuoteBeans);
                if (greyListQuoteBeans != null && !greyListQuoteBeans.isEmpty()) {
                    ArrayList<BaseViewItemBean> oldItems = view.resume();
                    int dataSize = greyListQuoteBeans.size();
                    int oldSize = oldItems.size();
                    BaseViewItemBean itemBean;
                    IpoWaitlistingItemBean listItemBean;
                    GreyListQuoteBean quoteBean;
                    // i is the row's position in the view's list, passed to updateQuote; each row
                    // takes only the first quote with its stock code.
                    for (int i = 0; i < oldSize; i++) {
                        itemBean = oldItems.get(i);
                        if (itemBean instanceof IpoWaitlistingItemBean) {
                            listItemBean = (IpoWaitlistingItemBean) itemBean;
                            for (int j = 0; j < dataSize; j++) {
                                quoteBean = greyListQuoteBeans.get(j);
                                if (quoteBean != null && StockUtil.isSameNumber(listItemBean.greyListBean.stockCode, quoteBean.stkcode)) {
                                    view.updateQuote(i, quoteBean);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(tag, "获取暗盘列表行情失败，" + errorBean.message);
            }
        });
    }

    public static class MytdxWebCallListener implements tdxWebViewCtroller.tdxWebCallListener {

        public WeakReference<IpoWaitlistingPresenter> presenterRef;

        public MytdxWebCallListener(IpoWaitlistingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        public void clearPresenter() {
            presenterRef.clear();
        }

        @Override
        public void onCallBackListener(String s, String s1, int i, String s2) {
            LogUtil.i(tag, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
            if (presenterRef == null) {
                return;
            }
            IpoWaitlistingPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            if (TRADE_ACC_INFO.equals(s)) {
                presenter.parseTradeAccount(i, s2);
            }
        }
    }
}
