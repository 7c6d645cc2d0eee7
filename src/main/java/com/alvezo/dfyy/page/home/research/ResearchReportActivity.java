/*
 * Shows research reports in a paged, pull-to-refresh list, fetching ten per page through
 * CommonLogic. initPresenter takes the service from LogicRegistry and initViews builds the list
 * and adapter; requestPage needs all three set. The first resume shows progress and loads page 1,
 * a refresh reloads page 1 and replaces the rows, and load-more works out the next page from the
 * row count and appends it. Failures end the matching spinner, and non-null results turn load-more
 * off once the rows reach the server's count.
 */
package com.alvezo.dfyy.page.home.research;

import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.util.ToastUtil;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.ResearchReportBean;
import com.alvezo.dfyy.api.common.bean.ResearchReportResult;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * @描述 研究报告列表
 */
public class ResearchReportActivity extends AppBaseActivity {

    public static final String TAG = "ResearchReportActivity";

    public ResearchReportAdapter adapter;
    public XRecyclerView recyclerView;
    public CommonLogic api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
    }

    @Override
    public void initPresenter() {
        api = LogicRegistry.getInstance().getService(CommonLogic.class);
    }

    /**
     * Ends whichever spinner the request started: page 1 comes from the first load or a refresh,
     * and any later page comes from load-more.
     */
    private void completeLoad(int page) {
        if (page == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Requests one 1-based page of ten reports; the same page number picks the branch in the
     * callbacks, so page 1 replaces the adapter's list and later pages append to it.
     */
    private void requestPage(final int page) {
        api
                .getResearchViewList(page, 10, new ResultObserver<ResearchReportResult>(getDisposables()) {
                    @Override
                    public void onSuccess(ResearchReportResult result) {
                        LogUtil.i(TAG, "获取远航观点列表成功，" + result);
                        if (page == 1) {
                            if (result != null) {

                                ArrayList<ResearchReportBean> list = result.list;
                                // An empty or null first page leaves the rows already shown in
                                // place instead of clearing them.
                                if (list != null && list.size() > 0) {
                                    adapter.setList(result.list);
                                }

                                recyclerView.refreshComplete();
                                // Load-more stays on while rows are fewer than the server total: a
                                // count of 23 with 10 rows keeps it on, while 23 with 23 turns it
                                // off.
                                recyclerView.setNoMore(result.count <= adapter.getItemCount());
                            } else {
                                recyclerView.refreshComplete();
                            }
                        } else {
                            if (result != null) {
                                // Appends the page, so the check below compares the count with the
                                // enlarged row total.
                                adapter.addList(result.list);

                                recyclerView.setNoMore(result.count <= adapter.getItemCount());
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        // Both failure paths show the message and end this page's spinner, so the
                        // list can be pulled or scrolled again.
                        LogUtil.i(TAG, "获取远航观点列表失败，" + errorBean.message);
                        ToastUtil.showShortToastText(errorBean.message);
                        completeLoad(page);
                    }

                    @Override
                    public void showToast(String message) {
                        LogUtil.i(TAG, "获取远航观点列表失败，" + message);
                        ToastUtil.showShortToastText(message);
                        completeLoad(page);
                    }

                    @Override
                    public void removeDisposable() {
                        // Hides the progress indicator that onResumed shows before the first
                        // request.
                        ResearchReportActivity.this.hideProgress();
                    }
                });
    }

    private void requestFirstPage() {
        requestPage(1);
    }

    @Override
    public void initViews() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.setTitleText(getString(R.string.df_research_report));
        recyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                ResearchReportActivity.this.requestFirstPage();
            }

            @Override
            public void onLoadMore() {
                // Works out the next page from the rows already loaded, using integer division by
                // the page size of ten: 20 rows gives 20/10+1 = 3, and 25 rows also gives 3.
                int page = adapter.getItemCount() / 10 + 1;
                requestPage(page);
            }
        });
        adapter = new ResearchReportAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResumed(boolean firstLoad) {
        super.onResumed(firstLoad);
        // Only the first resume shows progress and loads page 1; later resumes keep the current
        // list.
        if (firstLoad) {
            showProgress();
            requestFirstPage();
        }
    }
}
