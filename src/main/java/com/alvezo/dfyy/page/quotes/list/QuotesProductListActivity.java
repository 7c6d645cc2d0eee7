/*
 * Shows a pull-to-refresh list of quote products for one region, picked by an int extra that
 * onCreate reads. On the first resume it shows progress and calls loadProductList. That method
 * asks QuotesLogic for the "other" or "mainland" list and passes the hk and usa lists to the
 * adapter. Pull-to-refresh and onNewIntent reload the same way. Tapping a product opens the buy
 * page with that product as an extra. The toolbar's right icon opens a CSMemuDialog, which is
 * built on first use and dismissed in finish.
 */
package com.alvezo.dfyy.page.quotes.list;

import app.http.callback.ResultObserver;
import app.logic.LogicRegistry;
import app.logic.QuotesLogic;
import app.util.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.quotes.bean.QuotesBean;
import com.alvezo.dfyy.api.quotes.bean.QuotesListResult;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.quotes.buy.QuotesProductBuyActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.dialog.CSMemuDialog;
import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;

/**
 * @description: 买行情产品列表页
 */
public class QuotesProductListActivity extends AppBaseActivity {

    public static final String LOG_TAG = "QuotesProductListActivity";

    public QuotesLogic quotesService;

    public QuotesProductListAdapter adapter;
    public XRecyclerView recyclerView;

    public CSMemuDialog csMenuDialog;

    public static final String EXTRA_REGION_TYPE = "EXTRA_REGION_TYPE";

    public static final int REGION_MAINLAND = 0;
    public static final int REGION_OTHER = 1;

    /**
     * Only REGION_OTHER requests "other"; REGION_MAINLAND and any unexpected value both request
     * "mainland".
     */
    public int regionType; // 地区类型：0 请求 mainland，1 请求 other

    @Override
    public void onResumed(boolean isFirstTimeResume) {
        super.onResumed(isFirstTimeResume);
        // The fetch runs only on the first resume, so returning from the buy page does not
        // refetch; later reloads come from pull-to-refresh or onNewIntent.
        if (isFirstTimeResume) {
            showProgress();

            loadProductList();

        }
    }

    private void loadProductList() {
        // Turns regionType into the server region: 1 gives "other", 0 or any other value gives
        // "mainland".
        quotesService.getQuotesList(regionType == REGION_OTHER ? "other" : "mainland",
                new ResultObserver<QuotesListResult>(getDisposables()) {
                    @Override
                    public void removeDisposable() {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(QuotesListResult result) {
                        LogUtil.i(LOG_TAG, "获取行情产品列表成功，" + result);

                        // A null result keeps the rows already shown, but the refresh spinner is
                        // still stopped below.
                        if (result != null) {
                            adapter.setProducts(result.hkList, result.usaList);
                        }

                        recyclerView.refreshComplete();
                    }

                    @Override
                    public void onFailure(ErrorBean bean) {
                        LogUtil.i(LOG_TAG, "获取行情产品列表失败，" + bean);

                        // Both failure paths end the refresh animation, so a failed
                        // pull-to-refresh does not keep spinning.
                        recyclerView.refreshComplete();

                        ToastUtil.showShortToastText(bean.message);
                    }

                    @Override
                    public void showToast(String msg) {
                        LogUtil.i(LOG_TAG, "获取行情产品列表失败，" + msg);

                        recyclerView.refreshComplete();

                        ToastUtil.showShortToastText(msg);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to REGION_MAINLAND.
        regionType = getIntent().getIntExtra(EXTRA_REGION_TYPE, REGION_MAINLAND);

        LogUtil.i(LOG_TAG, "行情产品列表页，regionType=" + regionType);

        setContentView(R.layout.activity_refresh_list);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.d(LOG_TAG, "onNewIntent " + intent.getExtras());

        // getIntent() is not replaced here, so regionType keeps the value read in onCreate and the
        // reload uses that region.
        loadProductList();
    }

    @Override
    public void initPresenter() {
        // quotesService must be set before loadProductList runs, because every load goes through
        // it.
        quotesService = LogicRegistry.getInstance().getService(QuotesLogic.class);
    }

    @Override
    public void initViews() {

        initToolbar();

        recyclerView = findViewById(R.id.xrecyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only refresh is handled; load-more is turned off just below, since one response carries
        // the whole list.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadProductList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        recyclerView.setLoadingMoreEnabled(false);

        adapter = new QuotesProductListAdapter(this);
        adapter.setOnQuotesItemClickListener(this::onProductClick);
        recyclerView.setAdapter(adapter);

        // Even with no data this builds the two section title rows with count 0, so the headers
        // show before the first response arrives.
        adapter.setProducts(null, null);
    }

    private void initToolbar() {
        ToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleText(getString(R.string.quotes_product));

        toolbar.setRightIcon(R.drawable.head_kefu);
        toolbar.setRightIconVisible(true);

        toolbar.setOnRightIvClick(this::onMenuClick);
    }

    private void onMenuClick(View v) {
        showCsMenuDialog();
    }

    private void showCsMenuDialog() {
        // The dialog is created once and reused on later taps.
        if (csMenuDialog == null) {
            csMenuDialog = new CSMemuDialog(this);
        }

        csMenuDialog.show();
    }

    private void onProductClick(QuotesBean productBean) {
        // A click that delivers no product is ignored.
        if (productBean != null) {
            onProductSelected(productBean);
        }
    }

    private void onProductSelected(QuotesBean productBean) {
        openBuyPage(productBean);
    }

    private void openBuyPage(QuotesBean productBean) {
        Intent intent = new Intent(this, QuotesProductBuyActivity.class);
        intent.putExtra("EXTRA_PRODUCT", productBean);
        startActivity(intent);
    }

    @Override
    public void finish() {

        // The dialog is dismissed before finishing, so it is not left showing over a closing page.
        if (csMenuDialog != null) {
            csMenuDialog.dismiss();
        }

        super.finish();
    }
}
