/*
 * Groups the page view interfaces: a base view with error and progress callbacks, one that adds a
 * CompositeDisposable for subscriptions, and one that adds an active check and detach.
 */
package app.page.contract;

import io.reactivex.disposables.CompositeDisposable;

public class PageContract {

    public interface BaseView {
        void showError(String err);
        void showProgress();
        void hideProgress();
    }

    public interface LifecycleView extends DisposableView {
        boolean isActive();

        void detach();
    }

    public interface DisposableView extends BaseView {
        CompositeDisposable getDisposables();
    }
}
