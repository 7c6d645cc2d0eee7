/*
 * Vertical toolbar that inflates a layout holding a status-bar spacer, a title and a left image,
 * takes the title from XML, and makes the left image close the hosting Activity. The spacer is
 * shown at construction and can be hidden later through setStatusBarVisible.
 */
package com.alvezo.dfyy.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;

public class LargeToolBar extends LinearLayout {
    public StatusBar mStatusBar;

    public ImageView mLeftIv;

    public TextView mTitleTv;

    public LargeToolBar(Context context) {
        this(context, null);
    }

    public LargeToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        View v = LayoutInflater.from(context).inflate(R.layout.view_large_toolbar_layout, this, true);

        mTitleTv = (TextView) v.findViewById(R.id.toolbar_title_tv);
        mLeftIv = (ImageView) v.findViewById(R.id.toolbar_left_iv);
        mStatusBar = (StatusBar) v.findViewById(R.id.statusbar);

        // With null attrs from the one-argument constructor the title reads as null and the title
        // view is left empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LargeToolBar);

        mTitleTv.setText(ta.getString(R.styleable.LargeToolBar_title_text));

        ta.recycle();

        setStatusBarVisible(true);
        // Tapping the left image finishes the Activity only when the view's context is itself an
        // Activity; any other context leads to no action.
        mLeftIv.setOnClickListener(v1 -> finishHostActivity(v1));
    }

    private void finishHostActivity(View v) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setTitleText(String titleText) {
        mTitleTv.setText(titleText);
    }

    public void setStatusBarVisible(boolean visible) {
        // Below KitKat (API 19) the spacer stays hidden even when visible is true.
        if (visible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBar.setVisibility(VISIBLE);
        } else {
            mStatusBar.setVisibility(GONE);
        }
    }
}
