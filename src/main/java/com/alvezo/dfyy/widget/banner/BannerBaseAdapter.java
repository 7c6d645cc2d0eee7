/*
 * PagerAdapter that wraps a list so the pager can loop: with two or more items it reports two
 * extra pages, one before the first item showing the last and one after the last showing the
 * first. getRealPosition turns a pager position into a list index, and getItem uses it, so
 * subclasses that build pages in onCreateItem only handle pager positions. setList replaces the
 * contents and, through POSITION_NONE, makes every page rebuild.
 */
package com.alvezo.dfyy.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * -----------------------------
 * viewpaget adpater
 * -----------------------------
 */
public abstract class BannerBaseAdapter<T> extends PagerAdapter {
    public Context mContext;
    public List<T> mList = new ArrayList<>();

    public BannerBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        // E.g. 3 items give 5 pages (0 to 4); with one item or none the count is just the item
        // count.
        return realCount > 1 ? mList.size() + 2 : realCount;
    }

    public abstract View onCreateItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View iv = onCreateItem(container, position);
        container.addView(iv);
        return iv;
    }

    public int getRealPosition(int pos) {
        int realCount = getRealCount();
        if(realCount > 1){
            // With 3 items: page 0 maps to 2, page 4 maps to 0, and pages 1 to 3 map to 0 to 2.
            return pos == 0 ? realCount - 1 : (pos == realCount + 1 ? 0 : pos-1);
        }else{
            return pos;
        }
    }

    public int getRealCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<T> tList) {
        mList.clear();
        if (tList != null && tList.size() > 0) {
            mList.addAll(tList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that every existing page is stale, so after notifyDataSetChanged all
        // pages are destroyed and created again from the new list.
        return POSITION_NONE;//notifyDataSetChanged()时重新创建所有页面
    }

    public T getItem(int index) {
        index = getRealPosition(index);
        // Out-of-range indices, such as any index on an empty list, give null instead of throwing.
        return index >= 0 && index < mList.size() ? mList.get(index) : null;
    }
}
