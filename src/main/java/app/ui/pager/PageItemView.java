/*
 * Base for one page of a BasePagerView, keyed by a String item. setUserVisible turns visibility
 * changes into setVisible and onHide hooks, with firstShow true only on the first showing, and the
 * refresh listener reports this page's position. Requests made by the page can be collected in
 * disposables and ended with disposeRequests.
 */
package app.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.util.LogUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class PageItemView extends BaseItemView<String> {
    public String tag = getClass().getSimpleName();
    public OnPageRefreshListener refreshListener;
    public boolean firstShow = true;
    public boolean visible = false;
    public CompositeDisposable disposables = new CompositeDisposable();

    public PageItemView(Context context) {
        this(context, null);
    }

    public PageItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public CompositeDisposable start() {
        return disposables;
    }

    public void setVisible(boolean firstShow) {
        LogUtil.d(tag, "onShow position=" + position + ", isFirst=" + firstShow);
    }

    public void notifyPageRefresh() {
        if (refreshListener != null) {
            refreshListener.onPageRefresh(position);
        }
    }

    /**
     * Hooks fire only on a change: calls with true, true, false, true give setVisible(true),
     * nothing, onHide, then setVisible(false).
     */
    public void setUserVisible(boolean visible) {
        // Before itemView exists the call is ignored and the visibility flag is unchanged.
        if (itemView == null) {
            return;
        }
        if (visible && !this.visible) {
            setVisible(firstShow);
            firstShow = false;
        } else if (!visible && this.visible) {
            onHide();
        }
        this.visible = visible;
    }

    public boolean isShown() {
        return this.visible;
    }

    public void disposeRequests() {
        if (disposables != null) {
            // The composite is reused, and an RxJava CompositeDisposable disposes anything added
            // after this at once.
            disposables.dispose();
        }
    }

    public void onHide() {
        LogUtil.d(tag, "onHide position=" + position);
    }

    public void refresh() {
        LogUtil.d(tag, "refresh");
    }

    @Override
    public void bindItem(String item) {

    }

    public void setOnPageRefreshListener(OnPageRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface OnPageRefreshListener {
        void onPageRefresh(int position);
    }

    public View getContentView() {
        return null;
    }
}
