/*
 * Shrinks an activity's root content view to the visible window height while the soft keyboard
 * covers part of the window, and restores it afterwards. The constructor hooks a global layout
 * listener on the first child of the content frame. On each layout pass the visible frame height
 * is compared with the last one seen, and the child's height is reset only when that height
 * changed. From API 19 on, the status bar height is added to the visible frame height.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvezo.dfyy.app.DFApp;

public class ActivityKeyboardResizer {
    public View contentView;
    public int visibleHeight;
    public FrameLayout.LayoutParams layoutParams;

    public ActivityKeyboardResizer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                this::adjustLayout
        );
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        // The instance is not kept by the caller; the listener registered in the constructor
        // captures it, so it lives as long as the view tree observer holds that listener.
        new ActivityKeyboardResizer(activity);
    }

    private void adjustLayout() {
        int newHeight = getVisibleHeight();
        if (newHeight != visibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int delta = rootHeight - newHeight;
            // A gap larger than a quarter of the root height counts as a keyboard. For example,
            // with a 2000 px root and 1100 px visible, delta 900 exceeds 500, so the view height
            // becomes 1100 px; a 60 px gap restores MATCH_PARENT.
            if (delta > rootHeight / 4) {
                // keyboard show
                layoutParams.height = rootHeight - delta;
            } else {
                // keyboard hide
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            contentView.requestLayout();
            visibleHeight = newHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        if (Build.VERSION.SDK_INT >= 19) {
            //加上状态栏高度
            int statusBarHeight = DisplayUtil.getStatusBarHeight(DFApp.getInstance().getApplication());
            return (r.bottom - r.top) + statusBarHeight;
        }
        return r.bottom - r.top;
    }
}
