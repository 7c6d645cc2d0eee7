/*
 * Binds ResearchReportBean rows for the research report list and uses one ResearchReportViewHolder
 * for every row, whatever the viewType.
 */
package com.alvezo.dfyy.page.home.research;

import android.content.Context;
import android.view.ViewGroup;

import app.research.item.ResearchReportViewHolder;
import app.ui.pager.BaseItemView;

import com.alvezo.dfyy.api.common.bean.ResearchReportBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;

/**
 * @描述 研究报告列表适配器
 */
public class ResearchReportAdapter extends BaseRvAdapter<ResearchReportBean> {

    public ResearchReportAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(BaseItemView holder, Object item, int position) {
        // The cast holds because onCreateItemHolder returns only this holder type.
        ResearchReportViewHolder viewHolder = (ResearchReportViewHolder) holder;
        // Hides the divider on the first row alone, so dividers appear between rows and never
        // above the first one.
        viewHolder.setDividerVisible(position != 0);
        viewHolder.setItem((ResearchReportBean) item);
    }

    @Override
    public BaseItemView onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ResearchReportViewHolder(mContext, parent);
    }
}
