/*
 * Hosts the IPO center as a nested scroll layout: a top banner view above a paged content view.
 * IpoCenterUIView fills the tab index and the two listeners, then the adapter's create methods
 * build the holders and hand those values to the content page. The content values are copied only
 * at creation time, so they must be set before the holders are built. The holders are kept in
 * fields so the screen can later reach the banner view and the pages.
 */
package com.alvezo.dfyy.page.ipo;

import app.ipo.center.IpoCenterPage;
import app.ipo.center.IpoCenterTopView;
import app.ui.pager.BaseItemView;
import app.ui.pager.PageItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.widget.nested.NestedAdapter;
import com.alvezo.dfyy.widget.nested.OnNestedTargetChangeListener;

public class IpoCenterAdapter extends NestedAdapter {

    /**
     * Starting page for the content view, read once in createContentViewHolder; 0 or 1 as checked
     * by the screen.
     */
    public int tabIndex;
    public IpoCenterPage contentViewHolder;
    public IpoCenterTopView topViewHolder;
    public OnNestedTargetChangeListener nestedTargetChangeListener;
    public PageItemView.OnPageRefreshListener pageRefreshListener;

    public IpoCenterAdapter(Context context) {
        super(context);
    }

    public IpoCenterPage getContentViewHolder() {
        return contentViewHolder;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public BaseItemView createContentViewHolder(ViewGroup parent) {
        contentViewHolder = new IpoCenterPage(mContext, parent);
        contentViewHolder.setCurrentPage(tabIndex);
        contentViewHolder.setOnNestedTargetChangeListener(nestedTargetChangeListener);
        contentViewHolder.setOnPageRefreshListener(pageRefreshListener);
        return contentViewHolder;
    }

    @Override
    public BaseItemView createTopViewHolder(ViewGroup parent) {
        // Keeps the banner holder so banners loaded later can be pushed into it.
        topViewHolder = new IpoCenterTopView(mContext, parent);
        return topViewHolder;
    }

    public void setOnNestedTargetChangeListener(OnNestedTargetChangeListener listener) {
        this.nestedTargetChangeListener = listener;
    }

    public void setOnPageRefreshListener(PageItemView.OnPageRefreshListener pageRefreshListener) {
        this.pageRefreshListener = pageRefreshListener;
    }

    /**
     * Does nothing until the content holder has been created.
     */
    public void setVisibleToUser(boolean visible) {
        if (contentViewHolder != null) {
            contentViewHolder.setPageVisible(visible);
        }
    }

    public IpoCenterTopView getTopViewHolder() {
        return topViewHolder;
    }
}
