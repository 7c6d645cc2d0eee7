/*
 * Declares the contract for the home page stock section: a view that receives four kinds of stock
 * lists, and a presenter driven by start, refresh, stop and destroy calls.
 */
package app.home.stock;

import app.page.contract.PageContract;

import com.alvezo.dfyy.page.home.stock.StockBean;

import java.util.List;

/**
 * 首页 股票板块 Contract
 */

public class HomeStockContract {

    public interface StockView extends PageContract.DisposableView {

        /** 显示用户自定义股票列表 */
        void showOptionalStocks(List<StockBean> stocks);

        /** 显示涨幅前列 */
        void showGainers(List<StockBean> topGainers);

        /** 显示跌幅前列 */
        void showLosers(List<StockBean> topLosers);

        /** 显示成交活跃度板块 */
        void showActiveStocks(List<StockBean> activeStocks);
    }

    /**
     * Lifecycle entry points that the hosting page calls on the presenter.
     */
    public interface Presenter {

        /** 开始 */
        void start();

        /** 设置下拉刷新 */
        void setRefreshing(boolean refreshing);

        /** 停止 */
        void stop();

        /** 销毁 */
        void onDestroy();
    }
}
