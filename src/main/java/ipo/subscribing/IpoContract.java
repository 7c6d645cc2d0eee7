/*
 * A view-presenter pair for the IPO list. IpoSubscribingPage implements IpoView and passes
 * refresh, hide, visibility, risk choice and disposal to the IpoPresenter it builds with itself,
 * so that presenter can reach setList, getList and start.
 */
package ipo.subscribing;

import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class IpoContract {

    public interface IpoView {

        CompositeDisposable start();

        void setList(ArrayList<BaseViewItemBean> items);

        ArrayList<BaseViewItemBean> getList();

        void notifyPageRefresh();
    }

    public interface IpoPresenter {

        void onResume();

        void onRiskConfirm(String riskLevel);

        void onVisibilityChanged(boolean isVisible);

        void onPause();

        boolean isLoggedIn();

        void onDestroy();

    }


}
