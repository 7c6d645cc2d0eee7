/*
 * Binds EnvTypeBean rows into EnvTypeViewHolder items for a RecyclerView list, hiding the divider
 * above the first row and handing every holder the click listener stored in this adapter.
 */
package com.alvezo.dfyy.page.setting.env;

import ui.envtype.EnvTypeViewHolder;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.pager.BaseItemView;

import com.alvezo.dfyy.view.adapter.BaseRvAdapter;

public class EnvTypeAdapter extends BaseRvAdapter<EnvTypeBean> {

    public EnvTypeViewHolder.OnEnvTypeClickListener itemClickListener;

    public EnvTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(BaseItemView itemView,
                                 Object item,
                                 int position) {
        EnvTypeViewHolder viewHolder = (EnvTypeViewHolder) itemView;
        viewHolder.setTopDividerVisible(position != 0);
        viewHolder.setItem((EnvTypeBean) item);
    }

    @Override
    public BaseItemView onCreateItemHolder(final ViewGroup parent,
                                           int viewType) {
        EnvTypeViewHolder itemHolder =  new EnvTypeViewHolder(mContext, parent);
        // The listener is captured only when a holder is created, so setEnvItemClickListener must
        // be called before the list first lays out; holders made earlier keep the old value.
        itemHolder.setItemClickListener(itemClickListener);
        return itemHolder;
    }

    public void setEnvItemClickListener(
            EnvTypeViewHolder.OnEnvTypeClickListener listener) {
        this.itemClickListener = listener;
    }
}
