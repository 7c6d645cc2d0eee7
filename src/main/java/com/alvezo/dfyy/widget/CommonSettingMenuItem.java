/*
 * Settings row that inflates a fixed layout into itself, looks up its child views, then applies
 * the title, description, two icons and top divider from XML attributes. The public setters each
 * change one child afterward. Most text and icon setters tie visibility to content: empty text or
 * a zero resource id hides the child, and anything else shows it. The right label starts hidden
 * and appears only after setRightLabelText gets non-empty text or setRightLabelVisible(true) is
 * called.
 */
package com.alvezo.dfyy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;

public class CommonSettingMenuItem extends RelativeLayout {
    /**
     * The child views are public and assigned once in initView, so callers may change them
     * directly and skip the visibility handling in the setters.
     */
    public ImageView mLeftIconIv;
    public ImageView mRightIconIv;
    public TextView mTitleTv;
    public TextView mDescTv;
    public TextView mRightLabelTv;
    public View mTopDivider;

    public CommonSettingMenuItem(Context context) {
        this(context, null);
    }

    public CommonSettingMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSettingMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout and
        // returns this item, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_setting_menu_item_layout, this,
                true);
        mLeftIconIv = (ImageView) view.findViewById(R.id.setting_item_left_icon_iv);
        mTitleTv = (TextView) view.findViewById(R.id.setting_item_title_tv);
        mDescTv = (TextView) view.findViewById(R.id.setting_item_desc_tv);
        mRightIconIv = (ImageView) view.findViewById(R.id.setting_item_right_icon_iv);
        mRightLabelTv = (TextView) view.findViewById(R.id.setting_item_right_label_tv);
        mTopDivider = view.findViewById(R.id.setting_item_top_divider);

        // This runs after the super constructor has applied XML attributes, so it replaces any
        // android:background given on the element.
        setBackgroundResource(R.drawable.bg_common_item);

        // attrs is null for the one-argument constructor; the reads below then return their
        // defaults, so the title and description come back null and are treated as empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonSettingMenuItem);

        // A missing title attribute gives null, which the CharSequence overload turns into an
        // empty title that stays visible.
        setTitleText(ta.getString(R.styleable.CommonSettingMenuItem_title_text));
        setDescText(ta.getString(R.styleable.CommonSettingMenuItem_desc_text));

        // Icons are set as the ImageView background rather than its image, so they fill the view's
        // bounds.
        Drawable leftIcon = ta.getDrawable(R.styleable.CommonSettingMenuItem_left_icon);
        if (leftIcon == null) {
            mLeftIconIv.setVisibility(View.GONE);
        } else {
            mLeftIconIv.setVisibility(View.VISIBLE);
            mLeftIconIv.setBackground(leftIcon);
        }

        Drawable rightIcon = ta.getDrawable(R.styleable.CommonSettingMenuItem_right_icon);
        if (rightIcon == null) {
            mRightIconIv.setVisibility(View.GONE);
        } else {
            mRightIconIv.setVisibility(View.VISIBLE);
            mRightIconIv.setBackground(rightIcon);
        }

        // The label stays hidden until it is given text.
        mRightLabelTv.setVisibility(View.GONE);

        // The top divider is hidden when the attribute is absent.
        setTopDividerVisible(ta.getBoolean(R.styleable.CommonSettingMenuItem_top_divider_visible, false));

        ta.recycle();
    }

    public TextView getDescTv() {
        return mDescTv;
    }

    public void setDescColor(int color) {
        mDescTv.setTextColor(color);
    }

    /**
     * A zero id means no colour was chosen and falls back to the dark grey default; for example,
     * setDescColorId(0) restores that grey after a custom colour.
     */
    public void setDescColorId(int colorId) {
        if (colorId != 0) {
            setDescColor(getContext().getResources().getColor(colorId));
        } else {
            setDescColor(getContext().getResources().getColor(R.color.common_secondary_text_dark_grey));
        }
    }

    /**
     * Null or empty text clears and hides the description, so the row shrinks to the title alone;
     * non-empty text shows it again.
     */
    public void setDescText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            mDescTv.setText("");
            mDescTv.setVisibility(View.GONE);
        } else {
            mDescTv.setText(text);
            mDescTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Id 0 hides the icon but keeps its old background, so a later setLeftIconVisible(true) shows
     * the previous drawable again.
     */
    public void setLeftIcon(int resId) {
        if (resId == 0) {
            mLeftIconIv.setVisibility(View.GONE);
        } else {
            mLeftIconIv.setBackgroundResource(resId);
            mLeftIconIv.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftIconVisible(boolean visible) {
        mLeftIconIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * As with the left icon, id 0 only hides the view and the old drawable stays attached.
     */
    public void setRightIcon(int resId) {
        if (resId == 0) {
            mRightIconIv.setVisibility(View.GONE);
        } else {
            mRightIconIv.setBackgroundResource(resId);
            mRightIconIv.setVisibility(View.VISIBLE);
        }
    }

    public void setRightIconVisible(boolean visible) {
        mRightIconIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Zero falls back to the red circle drawable rather than clearing the background.
     */
    public void setRightLabelBg(int resId) {
        if (resId != 0) {
            mRightLabelTv.setBackgroundResource(resId);
        } else {
            mRightLabelTv.setBackgroundResource(R.drawable.bg_red_circle_label);
        }
    }

    /**
     * Null or empty text hides the label, so it can be switched off by passing an empty string.
     */
    public void setRightLabelText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            mRightLabelTv.setText("");
            mRightLabelTv.setVisibility(View.GONE);
        } else {
            mRightLabelTv.setText(text);
            mRightLabelTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 最右侧的红标
     */
    public void setRightLabelTextColor(int color) {
        mRightLabelTv.setTextColor(color);
    }

    public void setRightLabelVisible(boolean visible) {
        mRightLabelTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleColor(int color) {
        mTitleTv.setTextColor(color);
    }

    public void setTitleText(int resId) {
        mTitleTv.setText(resId);
    }

    /**
     * Unlike setDescText, empty text only blanks the title; the title view is never hidden here.
     */
    public void setTitleText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            mTitleTv.setText("");
        } else {
            mTitleTv.setText(text);
        }
    }

    public void setTopDividerVisible(boolean visible) {
        mTopDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
