/*
 * Resizes a given view to the visible window height while the soft keyboard is up, using the same
 * quarter-of-root test as the activity resizer but with start and stop control. The constructor
 * starts listening at once. stop removes the global layout listener and restores MATCH_PARENT, and
 * the listening flag keeps repeated start or stop calls from registering or removing the listener
 * twice.
 */
package app.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alvezo.dfyy.app.DFApp;

public class ViewKeyboardResizer {
    public ViewTreeObserver.OnGlobalLayoutListener listener;
    public View view;
    public boolean statusBarAware;
    public int visibleHeight;
    public boolean listening = false;

    public ViewKeyboardResizer(View view) {
        this(view, true);
    }

    public ViewKeyboardResizer(View view, boolean statusBarAware) {
        this.statusBarAware = statusBarAware;
        this.view = view;
        this.listener = this::adjustLayout;
        start();
    }

    public void start() {
        if (!listening) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            listening = true;
        }
    }

    public void setStatusBarAware(boolean statusBarAware) {
        this.statusBarAware = statusBarAware;
    }

    /**
     * The height is reset even when no keyboard was shown, but visibleHeight is kept. After a
     * later start, the next pass resizes only if the visible height differs from that stored
     * value.
     */
    public void stop() {
        if (listening) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.requestLayout();
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            listening = false;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // When statusBarAware is false, only the visible frame is measured, so the result is
        // smaller by the status bar height.
        if (Build.VERSION.SDK_INT >= 19 && statusBarAware) {
            //加上状态栏高度
            int statusBarHeight = DisplayUtil.getStatusBarHeight(DFApp.getInstance().getApplication());
            return (r.bottom - r.top) + statusBarHeight;
        }
        return r.bottom - r.top;
    }

    private void adjustLayout() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int newHeight = getVisibleHeight();
        // visibleHeight starts at 0, so the first layout pass with a non-zero frame applies a
        // height.
        if (newHeight != visibleHeight) {
            int rootHeight = view.getRootView().getHeight();
            int delta = rootHeight - newHeight;
            if (delta > rootHeight / 4) {
                // keyboard show
                layoutParams.height = rootHeight - delta;
            } else {
                // keyboard hide
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            view.requestLayout();
            visibleHeight = newHeight;
        }
    }
}
