/*
 * Top bar that inflates a layout with a status-bar spacer, a title, and left and right image and
 * text slots, then applies colours, texts, icons and visibilities from XML attributes. The text
 * setters hide their slot when given empty text. By default the left image goes back: for an
 * Activity that AppUtil.isTdxActivity accepts it calls TdxUtil.returnToSuperior, and for any other
 * Activity it closes it. The setOn...Click methods replace listeners, including that default.
 */
package com.alvezo.dfyy.widget;

import app.util.AppUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.tdx.TdxUtil;

public class ToolBar extends LinearLayout {

    public StatusBar mStatusBar;

    public ImageView mLeftIv;
    public ImageView mRightIv;

    public TextView mLeftTv;
    public TextView mTitleTv;
    public TextView mRightTv;


    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        View v = LayoutInflater.from(context).inflate(R.layout.view_toolbar_layout, this, true);
        mTitleTv = (TextView) v.findViewById(R.id.toolbar_title_tv);
        mLeftIv = (ImageView) v.findViewById(R.id.toolbar_left_iv);
        mLeftTv = (TextView) v.findViewById(R.id.toolbar_left_tv);
        mRightIv = (ImageView) v.findViewById(R.id.toolbar_right_iv);
        mRightTv = (TextView) v.findViewById(R.id.toolbar_right_tv);
        mStatusBar = (StatusBar) v.findViewById(R.id.statusbar);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);

        // When the attributes are absent the background falls back to common_red and the title and
        // right-text colours to common_white.
        setBackgroundColor(ta.getColor(R.styleable.ToolBar_bg_color, getResources().getColor(R.color.common_red)));

        mTitleTv.setText(ta.getString(R.styleable.ToolBar_title_text));
        mTitleTv.setTextColor(ta.getColor(R.styleable.ToolBar_title_color, getResources().getColor(R.color.common_white)));

        // The visibility set from the drawable is overridden just below by left_icon_visible,
        // which defaults to true, so the left image shows unless that attribute is false, whether
        // or not left_icon was given.
        Drawable leftIcon = ta.getDrawable(R.styleable.ToolBar_left_icon);
        if (leftIcon != null) {
            mLeftIv.setImageDrawable(leftIcon);
            mLeftIv.setVisibility(VISIBLE);
        } else {
            mLeftIv.setVisibility(GONE);
        }
        setLeftIconVisible(ta.getBoolean(R.styleable.ToolBar_left_icon_visible, true));
        setLeftText(ta.getString(R.styleable.ToolBar_left_text));

        // Here the override defaults to false, so the right image stays hidden unless
        // right_icon_visible is true, even when right_icon is set.
        Drawable rightIcon = ta.getDrawable(R.styleable.ToolBar_right_icon);
        if (rightIcon != null) {
            mRightIv.setImageDrawable(rightIcon);
            mRightIv.setVisibility(VISIBLE);
        } else {
            mRightIv.setVisibility(GONE);
        }
        setRightIconVisible(ta.getBoolean(R.styleable.ToolBar_right_icon_visible, false));
        setRightText(ta.getString(R.styleable.ToolBar_right_text));
        mRightTv.setTextColor(ta.getColor(R.styleable.ToolBar_right_text_color, getResources().getColor(R.color.common_white)));

        // The spacer is shown by default, and still only from KitKat on.
        setStatusBarVisible(ta.getBoolean(R.styleable.ToolBar_statusbar_visible, true));

        ta.recycle();

        // Default back action; setOnLeftIvClick replaces it.
        mLeftIv.setOnClickListener(v1 -> handleLeftClick(v1));
    }

    /**
     * When the context is not an Activity, tapping does nothing.
     */
    private void handleLeftClick(View v) {
        if (getContext() instanceof Activity) {
            if (AppUtil.isTdxActivity((Activity) getContext())) {
                TdxUtil.returnToSuperior();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    public void setTitleText(String titleText) {
        mTitleTv.setText(titleText);
    }

    public void setTitleText(int resId) {
        mTitleTv.setText(resId);
    }

    /**
     * Takes a colour resource id, unlike CommonSettingMenuItem.setTitleColor, which takes a colour
     * value; a raw colour passed here fails the resource lookup.
     */
    public void setTitleColor(int titleColorId) {
        mTitleTv.setTextColor(getResources().getColor(titleColorId));
    }

    /**
     * Only the image changes; visibility does not, so a hidden icon stays hidden until
     * setLeftIconVisible(true).
     */
    public void setLeftIcon(int resId) {
        mLeftIv.setImageResource(resId);
    }

    public void setLeftIconVisible(boolean visible) {
        mLeftIv.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Null or empty text hides the left text slot, and non-empty text shows it.
     */
    public void setLeftText(String text) {
        mLeftTv.setText(text);
        mLeftTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * As with the left icon, this does not change visibility; the right image is hidden by default
     * until setRightIconVisible(true).
     */
    public void setRightIcon(int resId) {
        mRightIv.setImageResource(resId);
    }

    public void setRightIconVisible(boolean visible) {
        mRightIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setStatusBarVisible(boolean visible) {
        if (visible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBar.setVisibility(VISIBLE);
        } else {
            mStatusBar.setVisibility(GONE);
        }
    }

    public void setOnLeftIvClick(OnClickListener onClickListener) {
        mLeftIv.setOnClickListener(onClickListener);
    }

    public void setOnRightIvClick(OnClickListener onClickListener) {
        mRightIv.setOnClickListener(onClickListener);
    }

    public void setOnLeftTvClick(OnClickListener onClickListener) {
        mLeftTv.setOnClickListener(onClickListener);
    }

    public void setOnRightTvClick(OnClickListener onClickListener) {
        mRightTv.setOnClickListener(onClickListener);
    }
}
