/*
 * Wraps the adapter given to setAdapter in WrapAdapter. The wrapper adds a refresh header row at
 * position 0 while pullRefreshEnabled, adds a footer row at the end while loadingMoreEnabled, and
 * shifts every inner position by headerCount. onTouchEvent grows the header by half of each
 * downward move while the list is at its top; on release it either calls onRefresh, holding the
 * header at 60dp, or collapses the header. onScrollStateChanged starts a load-more once scrolling
 * stops with the last row in view. Callers end each phase with refreshComplete, loadMoreComplete
 * or setNoMore, which clear the flags that block a new request.
 */
package com.alvezo.dfyy.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;

import java.util.List;

/**
 * RecyclerView with pull-to-refresh (a header row that grows while the list is pulled down at its
 * top; let go past 60dp it refreshes) and load-more (a footer row shown when the list is scrolled to
 * its end). The adapter set here is wrapped; the header is row 0 while pull-refresh is on.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * View types of the extra rows; WrapAdapter compares view types against these, so an inner
     * adapter returning either value would be routed to the header or footer.
     */
    private static final int TYPE_REFRESH_HEADER = -100001;
    private static final int TYPE_FOOTER = -100002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public LoadingListener mLoadingListener;
    public boolean pullRefreshEnabled = true;
    public boolean loadingMoreEnabled = true;
    /**
     * Set when onRefresh is called and cleared only by refreshComplete; while true, the header
     * stays at 60dp and neither pulling nor load-more starts.
     */
    public boolean isRefreshing;
    /**
     * Set before onLoadMore and cleared by loadMoreComplete or setNoMore, so a second load-more
     * cannot start while one runs.
     */
    public boolean isLoadingMore;
    /**
     * While true, load-more does not trigger; setNoMore(false), also called by refreshComplete,
     * lifts it.
     */
    public boolean isNoMore;
    /**
     * One header view and one footer view, each reused as the only view of its row type.
     */
    public TextView mHeaderView;
    public TextView mFooterView;
    public WrapAdapter mWrapAdapter;
    /**
     * -1 means no previous touch position; set back to -1 by every action other than down and
     * move.
     */
    private float mLastY = -1;
    /**
     * 60dp in pixels: both the header height needed on release to refresh and the height held
     * while refreshing.
     */
    private final int mRefreshHeight;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (60 * density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        // The header row starts at height 0, so it is laid out but shows nothing until pulled.
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        mFooterView.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (mWrapAdapter != null) {
            // The header count changes, shifting every position, so only a full notify fits.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFooterView.setVisibility(GONE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        setHeaderHeight(0);
        // A refresh ends any no-more state, so the next scroll to the end can load again.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
        // While no-more holds, the footer stays visible to show it.
        if (!isNoMore) {
            mFooterView.setVisibility(GONE);
        }
    }

    public void setNoMore(boolean noMore) {
        isLoadingMore = false;
        isNoMore = noMore;
        // The no-more text is set even when noMore is false and the footer is hidden; load-more
        // sets the loading text again when it starts.
        mFooterView.setText(R.string.user_xrv_no_more);
        mFooterView.setVisibility(noMore && loadingMoreEnabled ? VISIBLE : GONE);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (mWrapAdapter != null) {
            // Callers give inner positions, and the header offset is added here: with refresh on,
            // inserting at 0 notifies position 1.
            mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.headerCount(), itemCount);
        }
    }

    public void notifyItemChanged(int position, Object payload) {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemChanged(position + mWrapAdapter.headerCount(), payload);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a new wrapper; null clears the adapter.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public Adapter getAdapter() {
        // Returns the caller's adapter, not the wrapper, so its counts and positions exclude the
        // header and footer.
        return mWrapAdapter == null ? null : mWrapAdapter.inner;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Moving the finger back up can give negative heights, which clamp to 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
        if (isRefreshing) {
            mHeaderView.setText(R.string.user_xrv_refreshing);
        } else {
            // The text switches at the refresh height: below 60dp it shows the pull string, at
            // 60dp or more the release string.
            int text = height >= mRefreshHeight ? R.string.user_xrv_release : R.string.user_xrv_pull_refresh;
            mHeaderView.setText(text);
        }
    }

    /**
     * The header row is laid out at the list's top. canScrollVertically(-1) can't tell: it counts the
     * empty header as a row above the first visible one.
     */
    private boolean isOnTop() {
        // A header that is not attached to the list, because it was scrolled off and recycled or
        // refresh is off, is never on top.
        return mHeaderView.getParent() != null && mHeaderView.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The first event seen may not be ACTION_DOWN, so the start point is taken from whatever
        // event arrives first.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null && isOnTop()
                        && (deltaY > 0 || mHeaderView.getHeight() > 0)) {
                    // Half the finger distance is added: a 100px pull grows the header by 50px, so
                    // reaching 60dp takes 120dp of pulling.
                    setHeaderHeight(mHeaderView.getLayoutParams().height + (int) (deltaY / 2));
                    if (mHeaderView.getLayoutParams().height > 0) {
                        // Returning without calling super keeps the list from scrolling while the
                        // header takes the move.
                        return false;
                    }
                }
                break;
            default:
                // Every action other than down and move ends the pull here.
                mLastY = -1;
                if (pullRefreshEnabled && !isRefreshing && isOnTop() && mHeaderView.getLayoutParams().height > 0) {
                    // Released at 60dp or more, the list refreshes and the header is held at
                    // exactly 60dp; a shorter pull collapses it.
                    if (mHeaderView.getLayoutParams().height >= mRefreshHeight && mLoadingListener != null) {
                        isRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mLoadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only when scrolling stops, and never during another load, during a refresh or
        // while no-more holds.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingMore || !loadingMoreEnabled
                || isNoMore || isRefreshing || mWrapAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Only LinearLayoutManager and its GridLayoutManager subclass give a position; with any
        // other manager last stays -1 and load-more never starts.
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        // The last wrapper row, which is the footer while load-more is on, must be in view, and
        // the list must hold more rows than are laid out, so a list that fits on screen does not
        // load more.
        if (last >= mWrapAdapter.getItemCount() - 1 && lm.getItemCount() > lm.getChildCount()) {
            isLoadingMore = true;
            mFooterView.setText(R.string.user_xrv_loading);
            mFooterView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    /**
     * Puts the refresh header before and the load-more footer after the user's rows.
     */
    public class WrapAdapter extends Adapter<ViewHolder> {
        public final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Stable ids follow the inner adapter; the header and footer get their own fixed ids
            // in getItemId.
            setHasStableIds(inner.hasStableIds());
            // Forwards inner changes with positions shifted by the header so the right wrapper
            // rows update; moves fall back to a full refresh.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headerCount(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + headerCount(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headerCount(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headerCount(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        int headerCount() {
            // The header row exists whenever pull refresh is on, even at height 0.
            return pullRefreshEnabled ? 1 : 0;
        }

        private int footerCount() {
            return loadingMoreEnabled ? 1 : 0;
        }

        private boolean isHeader(int position) {
            return position < headerCount();
        }

        private boolean isFooter(int position) {
            // While load-more is on, the footer is the last row whether it is visible or not.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // Inner rows are asked with the header offset removed: with refresh on, wrapper
            // position 3 is inner position 2.
            return inner.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position)) {
                // The two extra rows take ids at the bottom of the long range.
                return Long.MIN_VALUE;
            }
            if (isFooter(position)) {
                return Long.MIN_VALUE + 1;
            }
            return inner.getItemId(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
                View v = viewType == TYPE_REFRESH_HEADER ? mHeaderView : mFooterView;
                // The single header or footer view may still sit in an earlier parent; it is
                // detached before a new holder takes it.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                return new ViewHolder(v) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer need no binding, since XRecyclerView sets their views directly.
            if (!isHeader(position) && !isFooter(position)) {
                inner.onBindViewHolder(holder, position - headerCount());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeader(position) && !isFooter(position)) {
                inner.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager lm = recyclerView.getLayoutManager();
            // In a grid the header and footer take a full row; other rows keep the old lookup,
            // asked with inner positions.
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) lm;
                final GridLayoutManager.SpanSizeLookup old = glm.getSpanSizeLookup();
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeader(position) || isFooter(position) ? glm.getSpanCount()
                                : old.getSpanSize(position - headerCount());
                    }
                });
            }
            inner.onAttachedToRecyclerView(recyclerView);
        }
    }
}
