/*
 * Pairs the home view contract, which only exposes disposables, with the presenter's lifecycle
 * callbacks.
 */
package app.home.popup;

import app.page.contract.PageContract;

public class HomeContract {

    public interface HomeViewContract extends PageContract.DisposableView {
    }

    public interface HomePresenterContract {
        void onStop();
        void onStart();
        void onDestroy();
    }
}
