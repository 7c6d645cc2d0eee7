/*
 * Builds the home tab as one recycler list of seven fixed cards whose item beans live in fields.
 * Network loaders and the quote presenter write into those beans, then refresh just that card by
 * looking up its position. Content is wired once in onContentShown, and data reloads each time the
 * page shows and on pull-to-refresh. The presenters start on show, stop on hide and are destroyed
 * on exit. Four requests go through CommonLogic with this view's disposables, while index and
 * watch-list quotes arrive through the HomeStockContract callbacks.
 */
package com.alvezo.dfyy.page.home;

import app.fund.choice.FundRiskDialog;
import app.home.card.FundChoiceCard;
import app.home.card.ResearchReportCard;
import app.home.popup.HomeActPresenter;
import app.home.popup.HomeContract;
import app.home.stock.HomeStockContract;
import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.BannerResult;
import com.alvezo.dfyy.api.common.bean.FundBean;
import com.alvezo.dfyy.api.common.bean.FundListResult;
import com.alvezo.dfyy.api.common.bean.NoticeResult;
import com.alvezo.dfyy.api.common.bean.ResearchReportResult;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.home.bean.FundChoiceItemBean;
import com.alvezo.dfyy.page.home.bean.NoticeItemBean;
import com.alvezo.dfyy.page.home.bean.OptionalStockItemBean;
import com.alvezo.dfyy.page.home.bean.ResearchReportItemBean;
import com.alvezo.dfyy.page.home.bean.StockIndexItemBean;
import com.alvezo.dfyy.page.home.bean.TopBannerItemBean;
import com.alvezo.dfyy.page.home.bean.TopNavItemBean;
import com.alvezo.dfyy.page.home.stock.HomeHqPresenter;
import com.alvezo.dfyy.page.home.stock.StockBean;
import com.alvezo.dfyy.page.home.stock.StockUpdateBean;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;
import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：公告、Banner、导航、大盘指数、自选股、选基、研究报告
 */
public class HomeUIView extends DFUIViewBase implements HomeContract.HomeViewContract, HomeStockContract.StockView {
    public static final String TAG = "HomeUIView";

    public XRecyclerView recyclerView;
    public HomeAdapter adapter;
    /**
     * Fetched from LogicRegistry in onContentShown, so every loader needs that step to have run
     * first.
     */
    public CommonLogic service;
    public HomeActPresenter actPresenter;
    public HomeHqPresenter hqPresenter;
    /**
     * Created on the first fund click and reused; released only in onViewExit.
     */
    public FundRiskDialog fundRiskDialog;

    /**
     * These beans are the adapter's items themselves; loaders change their fields in place, then
     * refreshItem redraws the card.
     */
    public NoticeItemBean noticeItem = new NoticeItemBean();
    public TopBannerItemBean bannerItem = new TopBannerItemBean();
    public TopNavItemBean navItem = new TopNavItemBean();
    public StockIndexItemBean indexItem = new StockIndexItemBean();
    public OptionalStockItemBean optionalItem = new OptionalStockItemBean();
    public FundChoiceItemBean fundItem = new FundChoiceItemBean();
    public ResearchReportItemBean reportItem = new ResearchReportItemBean();

    public HomeUIView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        // Inflated without a parent and handed to SetShowView; the list is wired later, in
        // onContentShown.
        View showView = LayoutInflater.from(context).inflate(R.layout.view_home, null, false);
        SetShowView(showView);
        return showView;
    }

    @Override
    public void onContentShown(View contentView) {
        super.onContentShown(contentView);
        service = LogicRegistry.getInstance().getService(CommonLogic.class);
        recyclerView = contentView.findViewById(R.id.xrecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Only pull-to-refresh is used, so onLoadMore is left empty.
        recyclerView.setLoadingMoreEnabled(false);
        // With no item animator, the frequent quote refreshes rebind the cards without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refresh also sets the quote presenter's refreshing flag.
                reloadData(true);
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new HomeAdapter(mContext);
        adapter.setOnFundChoiceClickListener(new FundChoiceCard.OnFundChoiceClickListener() {
            @Override
            public void onEmptyClick() {
                // An empty fund card lets the user retry just the fund request.
                loadFunds();
            }

            @Override
            public void onFundClick(FundBean fund) {
                showFundRiskDialog(fund);
            }
        });
        adapter.setOnResearchReportClickListener(new ResearchReportCard.OnResearchReportClickListener() {
            @Override
            public void onEmptyClick() {
                loadReports();
            }
        });
        // Card order is fixed here; refreshItem finds each card by its position in this list.
        ArrayList<BaseViewItemBean> items = new ArrayList<>();
        items.add(noticeItem);
        items.add(bannerItem);
        items.add(navItem);
        items.add(indexItem);
        items.add(optionalItem);
        items.add(fundItem);
        items.add(reportItem);
        adapter.setList(items);
        recyclerView.setAdapter(adapter);

        // The presenters are made after the adapter is set, because their callbacks refresh its
        // items.
        actPresenter = new HomeActPresenter(this, mContext);
        hqPresenter = new HomeHqPresenter(this, mContext);
    }

    @Override
    public void showPage(boolean isFirst) {
        super.showPage(isFirst);
        // Data reloads every time the page is shown, not only the first time, and without the
        // pull-refresh flag.
        reloadData(false);
        actPresenter.onStart();
        hqPresenter.start();
    }

    @Override
    public void hidePage() {
        super.hidePage();
        // Both presenters stop while the page is hidden; showPage starts them again.
        actPresenter.onStop();
        hqPresenter.stop();
    }

    @Override
    public void onViewExit() {
        // The dialog exists only if a fund was ever clicked; its web view is released after
        // dismissal.
        if (fundRiskDialog != null) {
            fundRiskDialog.dismiss();
            fundRiskDialog.releaseWebView();
        }
        actPresenter.onDestroy();
        hqPresenter.onDestroy();
    }

    @Override
    public void onLanguageChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fires the four requests together with no ordering between them; index and watch-list quotes
     * come from the presenter instead.
     */
    private void reloadData(boolean refreshing) {
        loadNotice();
        loadBanners();
        loadFunds();
        loadReports();
        if (refreshing) {
            hqPresenter.setRefreshing(true);
        }
    }

    private void refreshItem(BaseViewItemBean item) {
        // indexOf compares with equals against the adapter's current list; a card that is not in
        // the list gives -1, and nothing is redrawn.
        int index = adapter.getList().indexOf(item);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    private void refreshItem(BaseViewItemBean item, Object payload) {
        int index = adapter.getList().indexOf(item);
        if (index >= 0) {
            // The payload goes to the adapter's partial bind, so the card can apply quote changes
            // without a full rebind.
            adapter.notifyItemChanged(index, payload);
        }
    }

    private void loadNotice() {
        service.getNotice(new ResultObserver<NoticeResult>(getDisposables()) {
            @Override
            public void onSuccess(NoticeResult result) {
                LogUtil.i(TAG, "获取公告成功，" + result);
                // Unlike the other loaders, a null result is still applied here: it clears the
                // notice and redraws the card.
                noticeItem.noticeBean = result != null ? result.notice : null;
                refreshItem(noticeItem);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Failures only log, and the card keeps whatever it showed before.
                LogUtil.i(TAG, "获取公告失败，" + errorBean.message);
            }
        });
    }

    private void loadBanners() {
        service.getBanners("home", new ResultObserver<BannerResult>(getDisposables()) {
            @Override
            public void onSuccess(BannerResult result) {
                LogUtil.i(TAG, "获取Banner列表成功，" + result);
                if (result != null) {
                    bannerItem.list = result.list;
                    refreshItem(bannerItem);
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取Banner列表失败，" + errorBean.message);
            }

            @Override
            public void removeDisposable() {
                super.removeDisposable();
                // The pull-refresh indicator ends from this hook of the banner request alone, so
                // it can stop while the other three requests are still running.
                recyclerView.refreshComplete();
            }
        });
    }

    private void loadFunds() {
        service.getFundList(new ResultObserver<FundListResult>(getDisposables()) {
            @Override
            public void onSuccess(FundListResult result) {
                LogUtil.i(TAG, "获取选基列表成功，" + result);
                if (result != null) {
                    fundItem.list = result.list;
                    refreshItem(fundItem);
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取选基列表失败，" + errorBean.message);
            }
        });
    }

    private void loadReports() {
        service.getNewsLatest(new ResultObserver<ResearchReportResult>(getDisposables()) {
            @Override
            public void onSuccess(ResearchReportResult result) {
                LogUtil.i(TAG, "获取研究报告成功，" + result);
                if (result != null) {
                    reportItem.list = result.list;
                    refreshItem(reportItem);
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取研究报告失败，" + errorBean.message);
            }
        });
    }

    private void showFundRiskDialog(FundBean fund) {
        if (fundRiskDialog == null) {
            // Created lazily once, then reused, with the newly clicked fund set before each show.
            fundRiskDialog = new FundRiskDialog(mContext);
        }
        fundRiskDialog.setFund(fund);
        fundRiskDialog.show();
    }

    // HomeStockContract.StockView: 默认指数列表
    @Override
    public void showOptionalStocks(List<StockBean> stocks) {
        indexItem.list = stocks;
        refreshItem(indexItem);
    }

    // 指数行情更新
    @Override
    public void showActiveStocks(List<StockBean> activeStocks) {
        // The updates are wrapped as a payload; indexItem.list itself is not replaced.
        refreshItem(indexItem, new StockUpdateBean(activeStocks));
    }

    // 自选股列表变更
    @Override
    public void showLosers(List<StockBean> topLosers) {
        // Replacing the list needs a full redraw, unlike the quote updates below.
        optionalItem.list = topLosers;
        refreshItem(optionalItem);
    }

    // 自选股行情更新
    @Override
    public void showGainers(List<StockBean> topGainers) {
        refreshItem(optionalItem, new StockUpdateBean(topGainers));
    }
}
