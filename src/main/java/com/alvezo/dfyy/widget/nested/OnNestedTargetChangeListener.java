package com.alvezo.dfyy.widget.nested;

import android.view.View;

/**
 * Tells the outer list which inner scrolling view is now shown (e.g. after a tab change).
 */
public interface OnNestedTargetChangeListener {
    void onTargetChange(View target);
}
