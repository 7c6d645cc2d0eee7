/*
 * Builds a header row above a ListView whose row count is mMaxStkNum. Each cell is filled from a
 * cache keyed by position, and positions not yet loaded show dashes. Scroll callbacks track the
 * first visible row and the visible count. initView, every header sort click and every idle scroll
 * increment the request id and ask the listener for a window of rows. Set the columns and listener
 * before initView, because the header and row cells are created from the column arrays at that
 * point.
 */
package com.syvitix.DGView;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.zxgListView.tdxHQGGInfo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A sorted list of sectors: a header row from the column info ([[title, colId, flags],...]) and one row per
 * sector with its name, the column values and the leading stock. Rows are loaded page by page: the list
 * asks its listener for the visible range and the listener fills it with SetHQGGInfo.
 */
public class mobileDgView {
    /**
     * onClickItem receives the live cache, the current window, the clicked position and the latest
     * request id. onReqDgData asks for a window under the current sort column and direction.
     */
    public interface mobileDgViewListenr {
        void onClickItem(SparseArray<tdxHQGGInfo> arrMyZXG, int nStartPos, int nVisltCount, int nClickPos, int nRequestID);

        void onReqDgData(int nStartPos, int nVisibleCount, int nSortType, int nSortOrder);
    }

    private final Context mContext;
    /**
     * Stores quote records by absolute row position. Only the windows the listener fills are
     * present, and a sort change clears all of them.
     */
    private final SparseArray<tdxHQGGInfo> mInfos = new SparseArray<>();
    private LinearLayout mLayout;
    private LinearLayout mHead;
    private ListView mList;
    private BaseAdapter mAdapter;
    private mobileDgViewListenr mListener;
    /**
     * Parallel arrays filled by SetColInfoArray. Index i maps to cell i+1 in the header and in
     * each row, because cell 0 holds the name.
     */
    private int[] mColIds = new int[0];
    private String[] mColNames = new String[0];
    private int mSortCol;
    private int mSortType = 1;
    private int mMaxStkNum;
    /**
     * Defaults to 15, so a request made before the first onScroll still asks for a full page.
     */
    private int mFirst, mVisible = 15;
    private boolean mCanHScroll, mCanSortByCode;
    /**
     * Incremented before each data request and passed along with item clicks.
     */
    private int mRequestID;

    public mobileDgView(Context context) {
        mContext = context;
    }

    public void SetCanHScroll(boolean b) { mCanHScroll = b; }

    public void SetCanSortByCodeFlag(boolean b) { mCanSortByCode = b; }

    /**
     * Reads the title from entry 0 and the id from entry 1 of each inner array. If the outer text
     * is not a JSON array, the previous columns stay. A bad inner entry stops the loop, leaving
     * later slots with null names and zero ids.
     */
    public void SetColInfoArray(String szColInfo) {
        try {
            JSONArray a = new JSONArray(szColInfo);
            mColIds = new int[a.length()];
            mColNames = new String[a.length()];
            for (int i = 0; i < a.length(); i++) {
                JSONArray c = a.getJSONArray(i);
                mColNames[i] = c.optString(0);
                mColIds[i] = c.optInt(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SetColType(int nColId) { mSortCol = nColId; }

    /** 1: descending, -1: ascending. */
    public void SetSortType(int nSortType) { mSortType = nSortType; }

    public void SetMobileDgInitedListener(mobileDgViewListenr listener) { mListener = listener; }

    public void initView() {
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
        mHead = new LinearLayout(mContext);
        // The name header gets no click listener, so sorting works only through the data columns.
        mHead.addView(Cell("名称", Gravity.START | Gravity.CENTER_VERTICAL, tdxColorSetV2.getInstance().GetGridColor("TxtColor")), Weight());
        for (int i = 0; i < mColIds.length; i++) {
            final int nCol = mColIds[i];
            TextView t = Cell(mColNames[i], Gravity.CENTER, tdxColorSetV2.getInstance().GetGridColor("TxtColor"));
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Column id 9001 is excluded from sorting.
                    if (nCol == 9001) return;
                    // Clicking the current sort column flips the direction, while a new column
                    // starts at 1. For example, sorted on 14 with 1, a click on 14 gives -1, and a
                    // click on 46 then gives 46 with 1.
                    mSortType = nCol == mSortCol ? -mSortType : 1;
                    mSortCol = nCol;
                    // The cached rows follow the old order, so they are dropped before the new
                    // request and show dashes until refilled.
                    mInfos.clear();
                    UpdateHead();
                    ReqData();
                }
            });
            mHead.addView(t, Weight());
        }
        // The header height comes from GetValueByVRate(45), and each row's from
        // GetValueByVRate(60) in NewRow.
        mLayout.addView(mHead, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(45)));
        mList = new ListView(mContext);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() { return mMaxStkNum; }

            @Override
            public Object getItem(int i) { return mInfos.get(i); }

            @Override
            public long getItemId(int i) { return i; }

            @Override
            public View getView(int pos, View view, ViewGroup parent) {
                // Recycled rows are reused without rebuilding, and each holds one cell per column
                // that existed when it was made.
                LinearLayout row = view instanceof LinearLayout ? (LinearLayout) view : NewRow();
                tdxHQGGInfo info = mInfos.get(pos);
                TextView name = (TextView) row.getChildAt(0);
                name.setText(info == null ? "--" : info.Name);
                for (int i = 0; i < mColIds.length; i++) {
                    TextView t = (TextView) row.getChildAt(i + 1);
                    if (info == null) { t.setText("--"); continue; }
                    // Column 14 shows ZAF, column 46 shows Zhangsu, and any other id shows
                    // LZGNAME, each with its matching colour.
                    switch (mColIds[i]) {
                        case 14: t.setText(info.ZAF); t.setTextColor(info.CLR_ZAF); break;
                        case 46: t.setText(info.Zhangsu); t.setTextColor(info.CLR_Zhangsu); break;
                        default: t.setText(info.LZGNAME); t.setTextColor(info.CLR_LZGNAME);
                    }
                }
                return row;
            }
        };
        mList.setAdapter(mAdapter);
        // Passes the cache itself, together with the window at the time of the click.
        mList.setOnItemClickListener((parent, v, pos, id) -> {
            if (mListener != null)
                mListener.onClickItem(mInfos, mFirst, mVisible, pos, mRequestID);
        });
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int state) {
                // Requests data only when scrolling stops, not on every scroll frame.
                if (state == SCROLL_STATE_IDLE) ReqData();
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int total) {
                mFirst = first;
                // A zero visible count is ignored so the last known page size is kept.
                if (visible > 0) mVisible = visible;
            }
        });
        mLayout.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The header arrow is drawn and the first window is requested as soon as the view is
        // built.
        UpdateHead();
        ReqData();
    }

    public View GetShowView() { return mLayout; }

    public void SetMaxStkNum(int nNum) {
        // Negative totals are clamped to zero rows.
        mMaxStkNum = Math.max(0, nNum);
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. Rows redraw on the next notification, such as the one
     * SetCurRecDataRange or SetMaxStkNum sends.
     */
    public void SetHQGGInfo(int nPos, tdxHQGGInfo info) { mInfos.put(nPos, info); }

    public void SetCurRecDataRange(int nStartPos, int nCount) {
        // Grows the row count to cover the received window but never shrinks it. For example, a
        // total of 100 with a window at 95 of 10 rows becomes 105.
        if (nStartPos + nCount > mMaxStkNum) mMaxStkNum = nStartPos + nCount;
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    private void ReqData() {
        mRequestID++;
        // At least 15 rows are requested even when fewer are visible.
        if (mListener != null) mListener.onReqDgData(mFirst, Math.max(mVisible, 15), mSortCol, mSortType);
    }

    private void UpdateHead() {
        for (int i = 0; i < mColIds.length; i++) {
            TextView t = (TextView) mHead.getChildAt(i + 1);
            // Only the sort column gets an arrow: ↓ when the sort type is 0 or more, ↑ otherwise.
            t.setText(mColNames[i] + (mColIds[i] == mSortCol ? (mSortType >= 0 ? "↓" : "↑") : ""));
        }
    }

    private LinearLayout NewRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(60)));
        row.addView(Cell("", Gravity.START | Gravity.CENTER_VERTICAL, tdxColorSetV2.getInstance().GetGridColor("TxtColor")), Weight());
        // Data cells start gray, and getView recolours each loaded value.
        for (int i = 0; i < mColIds.length; i++) row.addView(Cell("", Gravity.CENTER, Color.GRAY), Weight());
        return row;
    }

    private TextView Cell(String sz, int gravity, int color) {
        TextView t = new TextView(mContext);
        t.setText(sz);
        t.setGravity(gravity);
        t.setTextColor(color);
        t.setSingleLine(true);
        t.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(12), 0, 0, 0);
        return t;
    }

    private static LinearLayout.LayoutParams Weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }
}
