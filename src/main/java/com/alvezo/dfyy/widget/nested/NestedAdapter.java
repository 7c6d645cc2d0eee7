/*
 * Supplies exactly two rows to the outer list: position 0 gets the subclass's top view and every
 * other position gets the content view. onCreateViewHolder asks the subclass for a BaseItemView,
 * stores it as the item view's tag and wraps that view in a plain ViewHolder. onBindViewHolder
 * reads the tag back to pass the position on.
 */
package com.alvezo.dfyy.widget.nested;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two rows for a NestedXRecyclerView: a top view, then a content view as tall as the list, whose
 * inner list takes over scrolling once the top view has scrolled away.
 */
public abstract class NestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TOP = 0;
    public static final int TYPE_CONTENT = 1;

    public Context mContext;

    public NestedAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseItemView createContentViewHolder(ViewGroup parent);

    public abstract BaseItemView createTopViewHolder(ViewGroup parent);

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView holder = viewType == TYPE_TOP ? createTopViewHolder(parent) : createContentViewHolder(parent);
        View itemView = holder.getItemView();
        itemView.setTag(holder);
        if (viewType == TYPE_CONTENT) {
            // The content row takes the parent's height so it fills the list exactly. Before the
            // first layout that height is 0, so it falls back to MATCH_PARENT.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() > 0
                    ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    /**
     * Binding relies on the tag set in onCreateViewHolder, the only link from the RecyclerView
     * holder back to its BaseItemView.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseItemView) holder.itemView.getTag()).setPosition(position);
    }
}
