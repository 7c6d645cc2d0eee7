/*
 * Binds each QuotesRecordBean to a RecordItemHolder, using a single view type for every row.
 */
package com.alvezo.dfyy.page.quotes.record;

import app.quotes.ui.record.RecordItemHolder;
import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.api.quotes.bean.QuotesRecordBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;

public class QuotesRecordListAdapter extends BaseRvAdapter<QuotesRecordBean> {

    public QuotesRecordListAdapter(Context context) {
        super(context);
    }

    /**
     * Reads the row through getItem(position) rather than the data argument;
     * setDividerVisible(position > 0) hides the divider only on the first row.
     */
    @Override
    public void onBindItemHolder(BaseItemView viewHolder, Object data, int position) {
        ((RecordItemHolder) viewHolder).setItem((QuotesRecordBean) getItem(position));
        ((RecordItemHolder) viewHolder).setDividerVisible(position > 0);
    }

    @Override
    public BaseItemView onCreateItemHolder(ViewGroup parent, int viewType) {
        return new RecordItemHolder(mContext, parent);
    }
}
