/*
 * Lists IPO subscription rows in a recycler adapter, picking each row's layout from the bean's
 * viewType field. Type 1 shows an empty-data holder and every other type builds a subscribing item
 * view. Binding casts the view and bean to match the type, so a bean's class must agree with its
 * viewType.
 */
package com.alvezo.dfyy.page.ipo.subscribing;

import ipo.subscribing.item.IpoEmptyViewHolder;
import ipo.subscribing.item.IpoSubscribingItemView;
import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoEmptyDataItemBean;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoSubscribingItemBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

public class IpoSubscribingAdapter extends BaseRvAdapter<BaseViewItemBean> {

    public IpoSubscribingItemView.ItemClickListener itemClickListener;

    public IpoSubscribingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are not BaseViewItemBean fall back to the base adapter's view type.
        Object item = getItem(position);
        if (item instanceof BaseViewItemBean) {
            BaseViewItemBean bean = (BaseViewItemBean) item;
            return bean.viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindItemHolder(BaseItemView baseR, Object o, int position) {
        // Only types 0 and 1 are bound; a row of any other type is created as a subscribing view
        // but never filled.
        switch (getItemViewType(position)) {
            case 0:
                IpoSubscribingItemView ipoSubscribingItemView = (IpoSubscribingItemView) baseR;
                ipoSubscribingItemView.setItem((IpoSubscribingItemBean) o);
                // The click listener is attached at bind time, so a listener set later reaches
                // only rows bound after that.
                ipoSubscribingItemView.setOnItemClickListener(itemClickListener);
                break;
            case 1:
                IpoEmptyViewHolder ipoEmptyViewHolder = (IpoEmptyViewHolder) baseR;
                ipoEmptyViewHolder.setItem((IpoEmptyDataItemBean) o);
                break;
        }
    }

    @Override
    public BaseItemView onCreateItemHolder(ViewGroup viewGroup, int viewType) {
        // Every type except 1 gets a subscribing item view.
        switch (viewType) {
            case 1:
                return new IpoEmptyViewHolder(mContext, viewGroup);
            default:
                return new IpoSubscribingItemView(mContext, viewGroup);
        }
    }

    public void setOnItemClickListener(IpoSubscribingItemView.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
