/*
 * Shows a centred horizontal row of dot images for a banner, with one dot drawn using the selected
 * drawable. setIndicators rebuilds all dots for a given count and selected index. setCurrentIndex
 * then only swaps the drawables of the old and new dots, and it does nothing until setIndicators
 * has created dots.
 */
package com.alvezo.dfyy.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvezo.dfyy.R;

import java.util.ArrayList;
import java.util.List;

public class BannerIndicator extends LinearLayout {

    public int mCount;
    public int mCurrentIndex = 0;
    /**
     * Holds the dots in the order they were added, so an index maps straight to its view.
     */
    public List<ImageView> mViews = new ArrayList<>();

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void resetViews() {
        removeAllViews();
        mViews.clear();
    }

    public void setIndicators(int count, int index) {

        mCount = count;
        mCurrentIndex = index;
        // Old dots are removed first so that repeated calls don't stack rows.
        resetViews();

        int width = getContext().getResources().getDimensionPixelSize(R.dimen.banner_indicator_width);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.banner_indicator_height);
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.banner_indicator_margin);
        // The one params object is passed for every dot, giving each the same size and horizontal
        // margins from the dimension resources.
        LayoutParams params = new LayoutParams(width, height);
        params.setMargins(margin, 0, margin, 0);

        ImageView imageView;
        for (int i = 0; i < count; i++) {
            imageView = new ImageView(getContext());
            if (mCurrentIndex == i) {
                imageView.setImageResource(R.drawable.bg_banner_indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.bg_banner_indicator_unselected);
            }
            mViews.add(imageView);
            addView(imageView, params);
        }
    }

    public void setCurrentIndex(int index) {

        // An index at or past the count wraps to 0; for example, with 3 dots, index 3 selects the
        // first.
        if (index >= mCount) index = 0;
        if (mViews.isEmpty()) return;
        // The stored index came from setIndicators unchecked, so it is bounds-checked before the
        // old dot is cleared.
        if (mCurrentIndex >= 0 && mCurrentIndex < mViews.size()) {
            mViews.get(mCurrentIndex).setImageResource(R.drawable.bg_banner_indicator_unselected);
        }
        mViews.get(index).setImageResource(R.drawable.bg_banner_indicator_selected);
        mCurrentIndex = index;
    }


}
