/*
 * Binds a mixed list of view item beans into three kinds of row, keyed by each bean's viewType: 0
 * is a waitlisting row, 1 an empty-data message, 2 a grey-market time hint. Holders are created
 * per type, then fully bound with their bean. The stored click listener is attached to type-0 rows
 * on every full bind. The payload bind feeds quote beans into type-0 rows so a quote can be
 * refreshed without rebinding the whole row.
 */
package com.alvezo.dfyy.page.ipo.waitlisting;

import ipo.subscribing.item.IpoEmptyViewHolder;
import app.ipo.waitlisting.view.IpoGreyTimeViewHolder;
import app.ipo.waitlisting.view.IpoWaitlistingViewHolder;
import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.api.trade.bean.GreyListQuoteBean;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoEmptyDataItemBean;
import com.alvezo.dfyy.page.ipo.waitlisting.bean.IpoGreyTimeItemBean;
import com.alvezo.dfyy.page.ipo.waitlisting.bean.IpoWaitlistingItemBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import java.util.List;

public class IpoWaitlistingAdapter extends BaseRvAdapter<BaseViewItemBean> {

    /**
     * Held here and handed to each waitlisting holder at bind time, so a listener set after rows
     * exist reaches them on their next full bind.
     */
    public IpoWaitlistingViewHolder.OnItemClickListener itemClickListener;
    public IpoWaitlistingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        // Non-bean items fall back to the base adapter's type.
        return item instanceof BaseViewItemBean ? ((BaseViewItemBean) item).viewType : super.getItemViewType(position);
    }

    @Override
    public void onBindItemHolder(BaseItemView holder, Object adapter, int position) {
        // The second parameter is the item at this position, cast to the bean type that matches
        // the row type.
        int type = getItemViewType(position);
        if (type == 0) {
            IpoWaitlistingViewHolder vh = (IpoWaitlistingViewHolder) holder;
            vh.setItem((IpoWaitlistingItemBean) adapter);
            vh.setOnItemClickListener(itemClickListener);
        } else if (1 == type) {
            ((IpoEmptyViewHolder) holder).setItem((IpoEmptyDataItemBean) adapter);
        } else if (2 == type) {
            ((IpoGreyTimeViewHolder) holder).setItem((IpoGreyTimeItemBean) adapter);
        }
    }

    @Override
    public BaseItemView onCreateItemHolder(ViewGroup parent, int type) {
        if (1 == type) {
            return new IpoEmptyViewHolder(mContext, parent);
        }
        if (2 == type) {
            return new IpoGreyTimeViewHolder(mContext, parent);
        }
        // Any type other than 1 or 2 gets a waitlisting holder, which is what type 0 relies on.
        return new IpoWaitlistingViewHolder(mContext, parent);
    }


    public void setOnItemClickListener(IpoWaitlistingViewHolder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindItemHolder(BaseItemView holder, int position, List<Object> payloads) {
        // Only type-0 rows use payloads; payloads on other rows are ignored.
        int size = payloads.size();
        if (getItemViewType(position) == 0) {
            try {
                IpoWaitlistingViewHolder vh = (IpoWaitlistingViewHolder) holder;
                Object payload;
                for (int i = 0; i < size; i++) {
                    payload = payloads.get(i);
                    // A payload that is not a quote bean throws here, and the catch ends the loop,
                    // so later payloads in the same list are not applied.
                    vh.bindQuote((GreyListQuoteBean) payload);
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}
