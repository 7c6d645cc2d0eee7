/*
 * Builds one language row in code as a full-width CommonSettingMenuItem that shows a
 * LanguageBean's title resource. Unlike the environment row, the click handler is replaced on each
 * bind and captures that bean. The checkmark is not driven by the bean; callers toggle it through
 * setRightIconVisible. A tap sends getPosition() and the bean's language to the listener, and a
 * null bean hides the row and removes its handler.
 */
package ui.language;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.setting.language.bean.LanguageBean;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;

public class LanguageViewHolder extends BaseItemView<LanguageBean> {

    private CommonSettingMenuItem menuItem;

    private OnLanguageItemClickListener listener;

    public LanguageViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Resources resources = context.getResources();
        // The height comes from the shared setting-item dimension; explicit params are needed
        // because the view is created in code rather than inflated from a layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.common_setting_item_height));

        menuItem = new CommonSettingMenuItem(context);
        menuItem.setLeftIconVisible(false);
        menuItem.setRightIcon(R.drawable.body_mine_chosen);
        // The checkmark starts hidden, and only setRightIconVisible changes it.
        menuItem.setRightIconVisible(false);
        menuItem.setLayoutParams(layoutParams);

        return menuItem;
    }

    public void setOnLanguageItemClickListener(OnLanguageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置项首部分割线显隐
     */
    public void setTopDividerVisible(boolean visible) {
        menuItem.setTopDividerVisible(visible);
    }

    @Override
    public void bindItem(LanguageBean item) {
        // item为空时什么都不显示
        if (item != null) {
            menuItem.setVisibility(View.VISIBLE);

            menuItem.setTitleText(item.titleResId);

            // item点击事件
            menuItem.setOnClickListener(v -> onItemClick(item, v));
        } else {
            menuItem.setVisibility(View.GONE);
            // A hidden row loses its handler so it cannot report the previous bean.
            menuItem.setOnClickListener(null);
        }
    }

    private void onItemClick(LanguageBean item, View v) {
        if (listener != null) {
            // The position is read when the click happens, not when the item was bound.
            listener.onLanguageSelected(getPosition(), item.language);
        }
    }

    /**
     * 设置右边图标显隐
     */
    public void setRightIconVisible(boolean visible) {
        menuItem.setRightIconVisible(visible);
    }

    public interface OnLanguageItemClickListener {
        void onLanguageSelected(int position, String language);
    }
}
