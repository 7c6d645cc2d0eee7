/*
 * ViewPager adapter whose pages are PageItemView objects cached by title in pageViews. It keeps
 * two title lists: titles are shown and passed to pages, while tabTitles, resolved through
 * titleAt, supply the cache keys. instantiateItem reuses a cached page or asks createPageView for
 * a new one, and setPrimaryItem makes only the current page user-visible. With caching off, a
 * destroyed page disposes its requests and leaves the cache; clearCache disposes every cached
 * page.
 */
package com.alvezo.dfyy.view.adapter;

import app.ui.pager.PageItemView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带标题tab的ViewPager适配器
 */

public abstract class TitlePagerAdapter extends PagerAdapter {
    public Context context;
    public List<String> titles = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Keyed by the title from titleAt. A page whose key is empty is never stored.
     */
    public Map<String, PageItemView> pageViews = new HashMap<>();

    /**
     * The page last passed to setPrimaryItem. It is hidden when another page becomes primary, and
     * newly instantiated pages other than it start hidden.
     */
    public PageItemView currentItem;
    public boolean cacheEnabled = true;
    public PageItemView.OnPageRefreshListener refreshListener;

    public TitlePagerAdapter(Context ctx) {
        context = ctx;
    }

    public void setTitles(List<String> pageTitles) {
        setTitles(pageTitles, null);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object viewHolder) {
        PageItemView itemView = (PageItemView) viewHolder;
        container.removeView(itemView.getItemView());

        // With caching on, the removed page stays in pageViews, and instantiateItem reuses it when
        // its position returns.
        if (cacheEnabled == false) {
            itemView.disposeRequests();
            String title = titleAt(position);
            if (!TextUtils.isEmpty(title)) {
                pageViews.remove(title);
            }
        }
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    public abstract PageItemView createPageView(ViewGroup container, int position);

    /**
     * The inherited result keeps already instantiated pages after notifyDataSetChanged instead of
     * recreating them.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String title = titleAt(position);
        // For an empty key this lookup always misses, because such pages are never stored, so a
        // new page is created every time.
        PageItemView item = pageViews.get(title);
        if (item == null) {
            item = createPageView(container, position);
        }

        if (!TextUtils.isEmpty(title)) {
            pageViews.put(title, item);
        }
        container.addView(item.getItemView());

        if (item != currentItem) {
            item.setUserVisible(false);
        }
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object value) {
        return ((PageItemView) value).getItemView() == view;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setOnPageRefreshListener(PageItemView.OnPageRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        PageItemView item = (PageItemView) object;
        if (item != currentItem && currentItem != null) {
            currentItem.setUserVisible(false);
        }

        item.setPosition(position);
        // The page receives the display title from titles, not the cache key.
        item.setItem(getPageTitle(position));
        item.setOnPageRefreshListener(refreshListener);

        item.setUserVisible(true);
        currentItem = item;
    }

    /**
     * oldTitles keep the cache keys stable while display titles change. Example: titles ["A","B"]
     * with oldTitles ["x","y"] keys position 1 as "y" but shows "B"; with no oldTitles the keys
     * copy titles.
     */
    public void setTitles(List<String> pageTitles, List<String> oldTitles) {
        titles.clear();
        if (pageTitles != null && pageTitles.size() > 0) {
            titles.addAll(pageTitles);
        }

        tabTitles.clear();
        if (oldTitles != null && oldTitles.size() > 0) {
            tabTitles.addAll(oldTitles);
        } else {
            tabTitles.addAll(titles);
        }

        notifyDataSetChanged();
    }

    @Override
    public String getPageTitle(int position) {
        if (titles != null) {
            int size = titles.size();
            if (position >= 0 && position < size) {
                return titles.get(position);
            }
        }
        return "";
    }

    private String titleAt(int position) {
        if (tabTitles != null) {
            int size = tabTitles.size();
            if (position >= 0 && position < size) {
                return tabTitles.get(position);
            }
        }
        // Positions beyond tabTitles fall back to the display title, and positions out of both
        // ranges yield "".
        return getPageTitle(position);
    }

    /**
     * Disposes requests of every cached page, then empties the map; currentItem is left as it was.
     */
    private void releaseViews() {
        if (pageViews != null && !pageViews.isEmpty()) {
            for (PageItemView itemView : pageViews.values()) {
                if (itemView != null) {
                    itemView.disposeRequests();
                }
            }
            pageViews.clear();
        }
    }

    public PageItemView getPageView(int index) {
        String title = titleAt(index);
        return pageViews.get(title);
    }

    public void clearCache() {
        releaseViews();
    }
}
