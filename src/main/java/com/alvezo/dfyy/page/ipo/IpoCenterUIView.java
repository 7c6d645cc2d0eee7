/*
 * Drives the IPO center screen: it inflates the layout, reads the starting tab from the bundle,
 * and wires a nested recycler view to an IpoCenterAdapter. Pull-to-refresh and page showing reload
 * banners through the shared presenter and refresh the current content page. Completion comes back
 * through onRefreshComplete, which stops the spinner only for the selected page. The presenter is
 * looked up in onShowViewCreated, and loadBanners uses it, so banner loads depend on that call
 * having run.
 */
package com.alvezo.dfyy.page.ipo;

import app.http.callback.ResultObserver;
import app.ipo.center.IpoCenterPage;
import app.ipo.center.IpoCenterTopView;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.ui.pager.BasePagerView;
import app.util.IntentUtil;
import app.util.ToastUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.BannerBean;
import com.alvezo.dfyy.api.common.bean.BannerResult;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.nested.NestedXRecyclerView;
import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * IPO中心页面
 */
public class IpoCenterUIView extends DFUIViewBase {

    public final static String TAG = "IpoCenterUIView";
    public final static String TAB_INDEX_KEY = "tabIndex";

    /**
     * Stays 0 unless the bundle carries a valid "tabIndex" string.
     */
    public int tabIndex = 0;
    public ToolBar toolBar;
    public NestedXRecyclerView nestedRecyclerView;
    public IpoCenterAdapter adapter;
    public CommonLogic presenter;

    public IpoCenterUIView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        View showView = LayoutInflater.from(context).inflate(R.layout.view_ipo_center, null, false);
        SetShowView(showView);
        return showView;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) {
            // The value is read as a string: "1" gives 1, "5" is out of range and becomes 0, and
            // "" or "abc" throws and leaves the earlier value.
            String tabIndexStr = bundle.getString(TAB_INDEX_KEY, "");
            try {
                tabIndex = Integer.parseInt(tabIndexStr);
                if (tabIndex < 0 || tabIndex > 1) {
                    tabIndex = 0;
                }
            } catch (Exception e) {
                // do nothing
            }

        }
    }

    @Override
    public void onContentShown(View showView) {
        super.onContentShown(showView);
        toolBar = showView.findViewById(R.id.toolbar);
        nestedRecyclerView = showView.findViewById(R.id.nested_recyclerview);
        // Only pull-to-refresh is used; onLoadMore is left empty because loading more is off.
        nestedRecyclerView.setLoadingMoreEnabled(false);
        nestedRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        nestedRecyclerView.setItemAnimator(null);
        adapter = new IpoCenterAdapter(mContext);
        // The tab index and listeners go in before setAdapter so the content holder receives them
        // when it is created.
        adapter.setTabIndex(tabIndex);
        adapter.setOnNestedTargetChangeListener(target -> onNestedTargetChanged(target));
        adapter.setOnPageRefreshListener(position -> onRefreshComplete(position));
        nestedRecyclerView.setAdapter(adapter);
    }

    /**
     * Every page completion hides the progress indicator, but the recycler's refresh state ends
     * only when the completing position is the selected page. For example, a background page
     * finishing at position 1 while page 0 is shown leaves the spinner running.
     */
    private void onRefreshComplete(int position) {
        LogUtil.d(TAG, "refreshComplete, position=" + position);
        hideProgress();
        IpoCenterPage contentViewHolder = adapter.getContentViewHolder();
        if (contentViewHolder.getSelectedPage() == position) {
            nestedRecyclerView.refreshComplete();
        }
    }

    private void onNestedTargetChanged(View child) {
        nestedRecyclerView.setNestedTarget(child);
    }

    @Override
    public void onShowViewCreated() {
        presenter = LogicRegistry.getInstance().getService(CommonLogic.class);
    }

    @Override
    public void onAfterLanguageChanged() {
        loadBanners();
        if (adapter != null) {
            IpoCenterPage contentViewHolder = adapter.getContentViewHolder();
            if (contentViewHolder != null) {
                contentViewHolder.refresh();
            }
        }
    }

    @Override
    public void onLanguageChanged() {
        toolBar.setTitleText(R.string.ipo_center);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPage(boolean Visable) {
        super.showPage(Visable);
        if (Visable) {
            // On becoming visible, the screen checks entry under the "ipoCenter" key and shows
            // progress, which onRefreshComplete later hides.
            IntentUtil.openTdxAfterCheck(mContext, "ipoCenter", (IntentUtil.Callback2) null);
            showProgress();
        }
        if (adapter != null) {
            adapter.setVisibleToUser(true);
        }
        // Banners are fetched again each time the page is shown.
        loadBanners();
    }

    @Override
    public void hidePage() {
        super.hidePage();
        if (adapter != null) {
            adapter.setVisibleToUser(false);
        }
    }

    /**
     * Requests banners for the "ipo" position. A success fills the top view, and both failure
     * callbacks log the message and show it as a short toast.
     */
    private void loadBanners() {
        presenter.getBanners("ipo", new ResultObserver<BannerResult>(getDisposables()) {
            @Override
            public void onSuccess(BannerResult bannerResult) {
                LogUtil.i(TAG, "获取Banner列表成功，" + bannerResult);
                if (bannerResult != null) {
                    setBanners(bannerResult.list);
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取Banner列表失败，" + errorBean.message);
                ToastUtil.showShortToastText(errorBean.message);
            }

            @Override
            public void showToast(String s) {
                LogUtil.i(TAG, "获取Banner列表失败，" + s);
                ToastUtil.showShortToastText(s);
            }
        });
    }

    private void setBanners(ArrayList<BannerBean> datas) {
        // If the top holder has not been built yet, the fetched list is dropped.
        IpoCenterTopView topViewHolder = adapter.getTopViewHolder();
        if (topViewHolder != null) {
            topViewHolder.setBannerList(datas);
        }
    }

    // 刷新页面
    private void reloadData() {
        // Refreshes banners and the selected content page together; the page reports back through
        // the refresh listener to end the pull spinner.
        loadBanners();
        if (adapter != null) {
            BasePagerView contentViewHolder = adapter.getContentViewHolder();
            if (contentViewHolder != null) {
                contentViewHolder.refreshCurrentPage();
            }
        }
    }
}
