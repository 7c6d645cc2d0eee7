/*
 * Binds a UserCommonItemBean to one settings-style menu row and reports taps through an optional
 * listener, passing the bean's itemType. createView must run before bindItem, because bindItem
 * uses the menuItem found there. Null data hides the row and removes its click handler.
 */
package app.usercenter.adapter;

import app.account.UserSession;
import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.usercenter.bean.UserCommonItemBean;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;

public class CommonMenuItemHolder extends BaseItemView<UserCommonItemBean> {

    public CommonSettingMenuItem menuItem;
    public ItemClickListener itemListener;

    public CommonMenuItemHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_common_setting_menu_item, parent, false);

        menuItem = view.findViewById(R.id.setting_menu_item);

        return view;
    }

    /**
     * The listener is read at click time, so one set after binding still gets taps, and taps are
     * ignored while none is set.
     */
    private void onItemClick(UserCommonItemBean bean, View v) {
        if (itemListener != null) {
            itemListener.onItemClick(bean.itemType);
        }
    }

    @Override
    public void bindItem(UserCommonItemBean data) {
        if (data != null) {
            menuItem.setLeftIcon(data.leftIconResId);
            menuItem.setTitleText(context.getString(data.titleResId));
            menuItem.setDescText(data.desc);
            menuItem.setDescColorId(data.descColorResId);
            menuItem.setRightIcon(data.rightIconResId);
            menuItem.setRightLabelText(data.rightLabel);
            menuItem.setTopDividerVisible(data.showTopDivider);

            // The cast requires the row's layout params to be MarginLayoutParams; any other type
            // throws ClassCastException here.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) menuItem.getLayoutParams();
            // Both branches assign topMargin, so a margin from an earlier bind on this view is
            // never left in place.
            if (data.showTopMargin) {
                layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.common_item_margin_vertical);
            } else {
                layoutParams.topMargin = 0;
            }
            menuItem.setLayoutParams(layoutParams);

            CommonMenuItemHolder _this = this;
            // The lambda captures this bind's bean, so a later bind replaces it and clicks always
            // report the current itemType.
            menuItem.setOnClickListener(v -> _this.onItemClick(data, v));
            // Rows of itemType 10 are shown only while UserSession.isFeatureEnabled() returns
            // true, and are re-checked on each bind; every other type is made visible again,
            // undoing an earlier GONE.
            if (data.itemType == 10) {
                menuItem.setVisibility(UserSession.isFeatureEnabled() ? View.VISIBLE : View.GONE);
            } else {
                menuItem.setVisibility(View.VISIBLE);
            }
        } else {
            menuItem.setVisibility(View.GONE);
            menuItem.setOnClickListener(null);
        }
    }

    public void setOnCommonItemClickListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * The int argument receives the bean's itemType.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
