/*
 * Feeds LanguageBean rows to LanguageViewHolder items and marks one row with the right-hand icon,
 * chosen by selectedPosition, which the owning view sets and reads back when a row is tapped.
 */
package com.alvezo.dfyy.page.setting.language;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.pager.BaseItemView;
import ui.language.LanguageViewHolder;

import com.alvezo.dfyy.page.setting.language.bean.LanguageBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;

public class SettingLanguageAdapter extends BaseRvAdapter<LanguageBean> {

    /**
     * Index of the row showing the right icon; it starts at 0 until set, and a change only shows
     * on the next rebind.
     */
    public int                                     selectedPosition;
    public LanguageViewHolder.OnLanguageItemClickListener languageItemClickListener;

    public SettingLanguageAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindItemHolder(BaseItemView itemView,
                                 Object item,
                                 int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) itemView;
        viewHolder.setTopDividerVisible(position != 0);
        viewHolder.setItem((LanguageBean) item);
        viewHolder.setRightIconVisible(position == selectedPosition);
        // The listener is reapplied on every bind rather than at creation, so a listener set after
        // holders exist still reaches them once they are rebound.
        viewHolder.setOnLanguageItemClickListener(languageItemClickListener);
    }

    @Override
    public BaseItemView onCreateItemHolder(final ViewGroup parent,
                                           int viewType) {
        return new LanguageViewHolder(mContext, parent);
    }

    public void setOnLanguageItemClickListener(
            LanguageViewHolder.OnLanguageItemClickListener languageItemClickListener) {
        this.languageItemClickListener = languageItemClickListener;
    }
}
