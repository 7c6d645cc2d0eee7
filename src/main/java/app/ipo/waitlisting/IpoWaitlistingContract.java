/*
 * Pairs the waitlisting page with its presenter. The view accepts row lists and per-position quote
 * updates and hands back its current rows. The presenter follows visibility, refresh and teardown,
 * and isReady decides whether row actions run at once or wait for the risk dialog.
 */
package app.ipo.waitlisting;

import com.alvezo.dfyy.api.trade.bean.GreyListQuoteBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class IpoWaitlistingContract {
    public interface IpoWaitlistingContractView {
        CompositeDisposable start();

        void setItems(ArrayList<BaseViewItemBean> list);

        ArrayList<BaseViewItemBean> resume();

        void updateQuote(int position, GreyListQuoteBean quoteResponse);
        void notifyPageRefresh();
    }

    public interface IpoWaitlistingContractPresenter {
        void start();

        void onRiskAgreed(String type);

        void setVisible(boolean visible);

        void onDestroy();

        void resume();

        boolean isReady();
    }
}
