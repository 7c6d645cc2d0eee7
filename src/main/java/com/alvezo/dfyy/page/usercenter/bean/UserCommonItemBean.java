/*
 * Holds the display data for one generic row of the user center list: left and right icons, a
 * title, an optional description and right label, and two spacing flags. It passes 0 to the base
 * item, while the header and community beans pass 1 and 2.
 */
package com.alvezo.dfyy.page.usercenter.bean;

import com.alvezo.dfyy.view.bean.BaseViewItemBean;

public class UserCommonItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = -7580693163654644818L;

    /**
     * A kind chosen by the caller, stored separately from the 0 that is handed to the base
     * constructor.
     */
    public int itemType;

    public int leftIconResId;
    public int titleResId;
    /**
     * desc, descColorResId and rightLabel are not set by the constructor, so they stay null or 0
     * until the caller assigns them.
     */
    public CharSequence desc;

    public int descColorResId;
    public int rightIconResId;
    public CharSequence rightLabel;

    /**
     * showTopMargin and showTopDivider are independent flags; a row may have both, either or
     * neither.
     */
    public boolean showTopMargin;
    public boolean showTopDivider;

    public UserCommonItemBean(final int itemType,
                              final int leftIconResId,
                              final int titleResId,
                              final int rightIconResId,
                              final boolean showTopMargin,
                              final boolean showTopDivider) {
        super(0);
        this.itemType = itemType;
        this.leftIconResId = leftIconResId;
        this.titleResId = titleResId;
        this.rightIconResId = rightIconResId;
        this.showTopMargin = showTopMargin;
        this.showTopDivider = showTopDivider;
    }

    /**
     * Lists every field, including the ones the constructor leaves unset, for use in logs.
     */
    @Override
    public String toString() {
        return "UserCommonItemBean{" +
                "itemType=" + itemType +
                ", leftIconResId=" + leftIconResId +
                ", titleResId=" + titleResId +
                ", desc=" + desc +
                ", descColorResId=" + descColorResId +
                ", rightIconResId=" + rightIconResId +
                ", rightLabel=" + rightLabel +
                ", showTopMargin=" + showTopMargin +
                ", showTopDivider=" + showTopDivider +
                '}';
    }
}
