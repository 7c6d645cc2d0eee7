/*
 * Creates one QuotesRecordPagerHolder per page and uses the page position as its record status: 0
 * succeeded, 1 pending, 2 failed, matching the holder's constants.
 */
package com.alvezo.dfyy.page.quotes.record;

import app.ui.pager.PageItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.view.adapter.TitlePagerAdapter;

public class QuotesRecordPagerAdapter extends TitlePagerAdapter {

    public QuotesRecordPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public PageItemView createPageView(ViewGroup parent, int position) {
        QuotesRecordPagerHolder holder = new QuotesRecordPagerHolder(context, parent);
        holder.setStatus(position);
        return holder;
    }
}
