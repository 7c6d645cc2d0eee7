/*
 * Flattens two market lists into one row list of ProductBean wrappers, in this order: an "hk"
 * title, the hk products, a "usa" title, then the usa products. Rows of type 0 are titles bound by
 * TitleItemHolder. Rows of type 1 are products bound by ProductItemHolder, which gets the click
 * listener the activity sets.
 */
package com.alvezo.dfyy.page.quotes.list;

import app.quotes.ui.product.ProductItemHolder;
import app.quotes.ui.product.TitleItemHolder;
import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.api.quotes.bean.QuotesBean;
import com.alvezo.dfyy.page.quotes.list.bean.ProductBean;
import com.alvezo.dfyy.page.quotes.list.bean.TitleBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuotesProductListAdapter extends BaseRvAdapter<ProductBean> {

    public ProductItemHolder.QuotesItemClickListener itemClickListener;

    public QuotesProductListAdapter(Context context) {
        super(context);
    }

    /**
     * Example: hkList has 2 items and usaList is null, giving the rows [hk title with count 2, hk
     * item, hk item, usa title with count 0]. Both title rows are added whatever the input.
     */
    public void setProducts(List<QuotesBean> hkList, List<QuotesBean> usaList) {
        List<ProductBean> beans = new ArrayList<>();

        TitleBean hkTitle = new TitleBean();
        hkTitle.marketType = "hk";
        hkTitle.count = hkList != null ? hkList.size() : 0;
        // Only the hk title sets showRecord, so the purchase record entry appears once, at the top
        // of the list.
        hkTitle.showRecord = true;
        ProductBean hkTitleBean = new ProductBean();
        hkTitleBean.type = 0;
        hkTitleBean.titleBean = hkTitle;

        beans.add(hkTitleBean);


        if (hkList != null && hkList.size() > 0) {
            for (QuotesBean productBean : hkList) {
                ProductBean bean = new ProductBean();
                bean.type = 1;
                bean.quotesBean = productBean;
                beans.add(bean);
            }
        }

        TitleBean usaTitle = new TitleBean();
        usaTitle.marketType = "usa";
        usaTitle.count = usaList != null ? usaList.size() : 0;
        usaTitle.showRecord = false;
        ProductBean usaTitleBean = new ProductBean();
        usaTitleBean.type = 0;
        usaTitleBean.titleBean = usaTitle;

        beans.add(usaTitleBean);

        if (usaList != null && usaList.size() > 0) {
            for (QuotesBean productBean : usaList) {
                ProductBean bean = new ProductBean();
                bean.type = 1;
                bean.quotesBean = productBean;
                beans.add(bean);
            }
        }

        // Each call replaces every row; nothing from the previous call is kept.
        setList(beans);
    }

    @Override
    public int getItemViewType(int position) {
        ProductBean productBean = (ProductBean) getItem(position);
        // A null row falls back to the base class's view type.
        return productBean != null ? productBean.type : super.getItemViewType(position);
    }

    @Override
    public void onBindItemHolder(BaseItemView viewHolder, Object data, int position) {
        ProductBean bean = (ProductBean) data;

        // The holder cast follows the row's type; a null bean binds null into the holder.
        if (getItemViewType(position) == 1) {
            ((ProductItemHolder) viewHolder).setItem(bean != null ? bean.quotesBean : null);
        } else {
            ((TitleItemHolder) viewHolder).setItem(bean != null ? bean.titleBean : null);
        }

    }

    @Override
    public BaseItemView onCreateItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ProductItemHolder itemView = new ProductItemHolder(mContext, parent);
            // The listener is read when the holder is created, so it must be set before holders
            // exist; the activity sets it before attaching the adapter.
            itemView.setOnQuotesItemClickListener(itemClickListener);

            return itemView;
        }

        return new TitleItemHolder(mContext, parent);
    }

    public void setOnQuotesItemClickListener(ProductItemHolder.QuotesItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
