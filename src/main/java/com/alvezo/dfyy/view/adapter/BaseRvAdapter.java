/*
 * Base RecyclerView adapter that keeps its items in an ArrayList and leaves view creation and
 * binding to subclasses through BaseItemView. onCreateViewHolder stores the BaseItemView as the
 * item view's tag, and both onBindViewHolder overloads read it back from there, so every holder
 * must come from onCreateViewHolder. addList appends items and sends its insert notice through the
 * XRecyclerView when one is set, otherwise through the adapter. setList replaces the whole list
 * and redraws everything.
 */
package com.alvezo.dfyy.view.adapter;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * base RecyclerView.Adapter
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public ArrayList<T> mList = new ArrayList<>();
    public XRecyclerView mXRecyclerView;

    public BaseRvAdapter(Context context) {
        mContext = context;

        // getItemId returns the position, so each stable id belongs to a position, not to a
        // particular item.
        setHasStableIds(true);
    }

    public void addList(List<T> items) {
        if (items != null && items.size() > 0) {
            int pos = getItemCount();
            mList.addAll(items);
            // Adding to an empty list triggers a full refresh instead of a range insert.
            // Otherwise, for example, 10 existing items plus 5 new ones notify an insert of 5 at
            // position 10.
            if (pos == 0) {
                notifyDataSetChanged();
            } else if (mXRecyclerView != null) {
                mXRecyclerView.notifyItemRangeInserted(pos, items.size());
            } else {
                notifyItemRangeInserted(pos, items.size());
            }
        }
    }

    /**
     * An out-of-range position yields null, and that null is passed to onBindItemHolder as the
     * item.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the backing list itself. Changing it directly sends no change notification.
     */
    public ArrayList<T> getList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseItemView baseItemView = (BaseItemView) holder.itemView.getTag();
        baseItemView.setPosition(position);
        onBindItemHolder(baseItemView, getItem(position), position);
    }

    public abstract void onBindItemHolder(BaseItemView itemHolder, Object item, int itemPos);

    /**
     * No-op by default, so binds that carry payloads update nothing unless a subclass overrides
     * this.
     */
    public void onBindItemHolder(BaseItemView itemHolder, int itemPos, List<Object> payloads) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView baseItemView = onCreateItemHolder(parent, viewType);
        View itemView = baseItemView.getItemView();
        itemView.setTag(baseItemView);
        return new ItemViewHolder(itemView);
    }

    public abstract BaseItemView onCreateItemHolder(ViewGroup parent, int viewType);

    public void setList(List<T> items) {
        mList.clear();
        if (items != null && items.size() > 0) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setXRecyclerView(XRecyclerView XRecyclerView) {
        mXRecyclerView = XRecyclerView;
    }

    static public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BaseItemView baseItemView = (BaseItemView) holder.itemView.getTag();
            onBindItemHolder(baseItemView, position, payloads);
        }
    }
}
