/*
 * Declares the pair that splits the profit-share screen: View2 receives display calls and supplies
 * the view to capture, and Presenter receives the screen's data and events.
 */
package app.trade.profitshare;

import android.content.Intent;
import android.view.View;

import app.page.contract.PageContract;

import com.alvezo.dfyy.page.trade.share.bean.TradeProfitShareBean;
import com.alvezo.dfyy.page.trade.share.bean.TradeStockBean;

public interface ProfitShareContract {

    /**
     * showProgress and hideProgress, which the presenter calls, are inherited rather than declared
     * here.
     */
    interface View2 extends PageContract.DisposableView {

        void showLossStatus();

        void showBreakevenStatus();

        void showProfitStatus();

        void enableShare();

        void showShareContent();

        void showRatioTab();

        /**
         * ProfitSharePresenter passes an unsigned magnitude here; the sign has already chosen
         * which of the three ratio methods is called.
         */
        void showLossRatio(double ratio);

        void showBreakevenRatio(double ratio);

        void showProfitRatio(double ratio);

        void showAmountTab();

        void showDescription(String desc);

        void showProfitValue(CharSequence profitText);

        void showStock(TradeStockBean tradeStockBean);

        /**
         * The presenter reads this view's current width and height and draws it into the poster
         * bitmap, so it must already be laid out.
         */
        View getShareView();
    }

    interface Presenter {

        void onProfitBean(TradeProfitShareBean tradeProfitShareBean);

        void onShare();


        void onDestroy();

        void onTabRatioChoose();

        void onTabAmountChoose();

        void dismissShare();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
