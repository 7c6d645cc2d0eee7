package com.alvezo.dfyy.page.quotes.record;

import app.core.common.page.quotes.record.RecordItemView;
import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.api.quotes.bean.QuotesRecordBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;

public class QuotesRecordListAdapter extends BaseRvAdapter<QuotesRecordBean> {

    public QuotesRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(BaseItemView viewHolder, Object data, int position) {
        ((RecordItemView) viewHolder).setItem((QuotesRecordBean) getItem(position));
        ((RecordItemView) viewHolder).setDividerVisible(position > 0);
    }

    @Override
    public BaseItemView onCreateItemHolder(ViewGroup parent, int viewType) {
        return new RecordItemView(mContext, parent);
    }
}
