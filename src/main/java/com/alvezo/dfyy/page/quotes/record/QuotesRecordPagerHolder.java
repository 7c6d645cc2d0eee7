/*
 * Loads one page of purchase records for a single status into a pull-to-refresh list, 10 rows per
 * request. Refresh, becoming visible and load-more all go through loadRecords, which needs a trade
 * account id first. When the id is missing, loadRecords asks tdxAppFuncs for account info under
 * the TRADE_ACC_INFO tag and returns. The static listener holds this holder weakly and passes the
 * reply to handleAccountInfo, which stores the parsed id and reloads page 1, or shows a
 * not-logged-in toast. Once accountId is set, requests go straight to QuotesLogic.getBuyRecords
 * with the status string.
 */
package com.alvezo.dfyy.page.quotes.record;

import app.http.callback.ResultObserver;
import app.logic.LogicRegistry;
import app.logic.QuotesLogic;
import app.util.ToastUtil;
import app.ui.pager.PageItemView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.quotes.bean.QuotesRecordResult;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import java.lang.ref.WeakReference;

public class QuotesRecordPagerHolder extends PageItemView {

    public static final String LOG_TAG = "QuotesRecordPagerHolder";

    /**
     * These values match the page positions that QuotesRecordPagerAdapter passes to setStatus.
     */
    public static final int STATUS_SUCCESS = 0; // 购买成功
    public static final int STATUS_PENDING = 1; // 处理中
    public static final int STATUS_FAIL = 2; // 购买失败

    public static final String TRADE_ACC_INFO = "tradeAccInfo";

    public QuotesLogic quotesService;

    public int status; // 0 购买成功，1 处理中， 2 购买失败

    public XRecyclerView recyclerView;
    public QuotesRecordListAdapter adapter;

    public MytdxWebCallListener webCallListener;
    /**
     * Kept after the first lookup succeeds; until then, every loadRecords call starts an account
     * query instead of the record request.
     */
    public String accountId;

    public QuotesRecordPagerHolder(Context context, ViewGroup parent) {
        super(context, parent);
        quotesService = LogicRegistry.getInstance().getService(QuotesLogic.class);
        webCallListener = new MytdxWebCallListener(this);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_refresh_recyclerview, container, false);

        recyclerView = itemView.findViewById(R.id.xrecyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                QuotesRecordPagerHolder.this.refresh();
            }

            @Override
            public void onLoadMore() {
                // Derives the next page from the rows held, at 10 per page: 20 rows gives 20/10+1
                // = 3, and 25 rows also gives 3 because of integer division.
                int page = adapter.getItemCount() / 10 + 1;
                loadRecords(page);
            }
        });

        adapter = new QuotesRecordListAdapter(context);
        recyclerView.setAdapter(adapter);

        return itemView;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        if (visible) {
            // Each time the page becomes visible, it reloads from page 1.
            refresh();
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        loadRecords(1);
    }

    private void loadRecords(int page) {
        if (TextUtils.isEmpty(accountId)) {
            // 未取得交易账号时先查询账号，查询结果回调后再加载
            queryTradeAccount();
            return;
        }

        // The page size of 10 must stay in step with the divisor in onLoadMore.
        quotesService.getBuyRecords(getStatusName(), accountId, page, 10,
                new ResultObserver<QuotesRecordResult>(start()) {
                    @Override
                    public void onSuccess(QuotesRecordResult result) {
                        LogUtil.i(LOG_TAG, position + "获取行情购买记录列表成功，" + result);

                        // Page 1 replaces the rows; later pages append to them.
                        if (page == 1) {
                            if (result != null) {
                                // An empty first page clears the previous rows.
                                if (result.list != null) {
                                    adapter.setList(result.list);
                                }

                                recyclerView.refreshComplete();
                                // Load-more stops once the server's total count is no more than
                                // the rows held: a count of 12 with 10 rows keeps it on, and 12
                                // rows turns it off.
                                recyclerView.setNoMore(result.count <= adapter.getItemCount());
                            } else {
                                recyclerView.refreshComplete();
                            }
                        } else {
                            if (result != null) {
                                adapter.addList(result.list);

                                recyclerView.setNoMore(result.count <= adapter.getItemCount());
                            } else {
                                // A null result on a later page only stops the load-more spinner.
                                recyclerView.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean bean) {
                        LogUtil.i(LOG_TAG, "获取行情购买记录列表失败，" + bean.message);

                        ToastUtil.showShortToastText(bean.message);

                        finishLoading(page);
                    }

                    @Override
                    public void showToast(String msg) {
                        LogUtil.i(LOG_TAG, "获取行情购买记录列表失败，" + msg);

                        ToastUtil.showShortToastText(msg);

                        finishLoading(page);
                    }
                });
    }

    private void finishLoading(int page) {
        // Stops the spinner that matches the request: refresh for page 1, load-more for any later
        // page.
        if (page == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    private String getStatusName() {
        final String statusName;
        // Turns status into the server's string; a status outside 0 to 2 gives an empty string.
        if (status == STATUS_PENDING) {
            statusName = "pending";
        } else if (status == STATUS_SUCCESS) {
            statusName = "succ";
        } else if (status == STATUS_FAIL) {
            statusName = "fail";
        } else {
            statusName = "";
        }

        return statusName;
    }

    private void queryTradeAccount() {

        // The answer arrives later through webCallListener, tagged with TRADE_ACC_INFO as its
        // first argument.
        tdxAppFuncs.getInstance().tdxFuncCall(TRADE_ACC_INFO, "tdxEnumTradeAcc", null, webCallListener);
    }

    public static class MytdxWebCallListener implements tdxWebViewCtroller.tdxWebCallListener {

        /**
         * A weak reference, so a pending account query does not keep the holder alive; if the
         * holder is gone, the reply is dropped.
         */
        public WeakReference<QuotesRecordPagerHolder> holderRef;

        public MytdxWebCallListener(QuotesRecordPagerHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onCallBackListener(String s, String s1, int i, String s2) {
            LogUtil.i(LOG_TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);

            if (holderRef == null) {
                return;
            }

            QuotesRecordPagerHolder holder = holderRef.get();
            if (holder != null) {
                // Only replies tagged TRADE_ACC_INFO are handled; the int and the last string are
                // passed on as the result code and the JSON.
                if (TRADE_ACC_INFO.equals(s)) {
                    holder.handleAccountInfo(i, s2);
                }
            }
        }
    }

    private void handleAccountInfo(int resultCode, String json) {
        // Success is judged only by whether TdxUtil.parseZjzh returns a non-empty id; resultCode
        // is not consulted.
        this.accountId = TdxUtil.parseZjzh(json);

        if (!TextUtils.isEmpty(accountId)) {
            loadRecords(1);
        } else {
            ToastUtil.showShortToast(R.string.text_trade_not_login);
            // Both spinners are stopped, since the lookup may have begun from a refresh or from
            // load-more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }
}
