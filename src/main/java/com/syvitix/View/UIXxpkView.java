/*
 * Wraps a drawn order book (BookView) behind the quote-control interface. The outer class forwards
 * init, notifications, visibility, security and refresh calls to the inner view, and GetAddView
 * hands that view to the layout. BookView requests HQREQ_BSQUEUE for mLevels levels and turns each
 * reply into rows, asks first and then bids. It draws the rows coloured against the close and maps
 * an ACTION_UP's vertical position to a row. That row's price and label go to OnLevelClick, which
 * a subclass may override. BookView reads the outer fields (levels, names, one-side flag) whenever
 * it rebuilds its rows.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Order book (five or ten levels of bid and ask). Tapping a level gives its price and level name to the
 * click listener (the order entry takes the price from it).
 */
public class UIXxpkView extends tdxHqContrlView {
    /**
     * Holds all data and drawing; the outer object only configures it and forwards calls to it.
     */
    protected final BookView mBook;
    protected int mLevels;
    protected ITdxHQIn.OnPkClickListener mPkListener;
    protected ITdxHQIn.OnRefreshXxpkListener mRefreshListener;
    /**
     * Entry 0 prefixes the ask labels and entry 1 prefixes the bid labels; a one-entry array
     * prefixes both sides with its only name.
     */
    protected String[] mBSFlagName = {"卖", "买"};
    protected String[] mBSFlagValue = {"S", "B"};
    protected float mRowRate = 1, mColRate = 1;
    protected boolean mbShowOnlyOne;

    public UIXxpkView(Context context) {
        // Five levels unless a count is given.
        this(context, 5);
    }

    public UIXxpkView(Context context, int nLevels) {
        super(context);
        mLevels = nLevels;
        mBook = new BookView(context);
    }

    public void SetBSFlagArr(String[] names, String[] values) {
        mBSFlagName = names;
        mBSFlagValue = values;
    }

    public void SetRowCol(float fRow, float fCol) {
        mRowRate = fRow;
        mColRate = fCol;
    }

    public void SetOnPkClickListener(ITdxHQIn.OnPkClickListener l) { mPkListener = l; }

    public void setOnRefreshXxpkListener(ITdxHQIn.OnRefreshXxpkListener l) { mRefreshListener = l; }

    /** Shows only one side of levels (five) instead of ten. */
    public void SetShowOnlyOneFlag(boolean b) {
        mbShowOnlyOne = b;
        // Replays the last reply so the row count changes at once; before any reply has arrived,
        // only a redraw happens.
        if (mBook.mLastData != null)
            mBook.OnData(mBook.mLastData);
        mBook.invalidate();
    }

    @Override
    public int InitControl(int nId, long nViewPtr, Handler handler, Context context, UIViewBase owner) {
        // Returns 0 whatever the inner control's init does.
        mBook.InitControl(nId, nViewPtr, handler, context, owner);
        return 0;
    }

    public int OnCtrlNotify(int nMsgId, tdxParam param) {
        return mBook.OnCtrlNotify(nMsgId, param);
    }

    @Override
    public View GetAddView() { return mBook; }

    public void setVisibility(int v) { mBook.setVisibility(v); }

    public boolean isShown() { return mBook.isShown(); }

    public void SetZqInfo(int nSetcode, String szCode, String szName) { mBook.SetHqCtrlStkInfoEx(szCode, szName, nSetcode); }

    public void ReqXxpk() { mBook.ReqData(); }

    public void Refresh() { mBook.invalidate(); }

    /**
     * Issues a fresh request, the same as ReqXxpk.
     */
    public void ResetRefreshTimer() { mBook.ReqData(); }

    protected void OnLevelClick(String szPrice, String szLevel) {
        if (mPkListener != null)
            mPkListener.OnClick(szPrice, szLevel);
    }

    /** The drawn book: ask levels from the farthest down to ask 1, then bid 1 to the farthest. */
    protected class BookView extends tdxNativeHqContrlBase {
        private final List<String[]> mRows = new ArrayList<>();
        private JSONObject mLastData;

        BookView(Context context) {
            super(context);
            mszNativeCtrlClass = "UMobileXxpk";
        }

        @Override
        protected String GetReqName() { return "HQREQ_BSQUEUE"; }

        @Override
        protected org.json.JSONObject GetReqParam() throws org.json.JSONException {
            // The server is asked for mLevels even in one-side mode; the trim to five happens when
            // the rows are built.
            return super.GetReqParam().put("num", mLevels);
        }

        @Override
        protected void OnData(JSONObject data) {
            mLastData = data;
            mRows.clear();
            double close = Num(data.optString("close"));
            JSONArray sp = data.optJSONArray("sellp"), sv = data.optJSONArray("sellv"), bp = data.optJSONArray("buyp"), bv = data.optJSONArray("buyv");
            // Row count per side is the cap or the number of ask prices, whichever is smaller:
            // mLevels 10 with one-side on and ten ask prices gives n = 5. A missing ask array
            // gives n = 0, so no rows are built on either side.
            int n = Math.min(mbShowOnlyOne ? 5 : mLevels, sp == null ? 0 : sp.length());
            // Counts down so the farthest ask is on top, e.g. ask5 … ask1 for n = 5. Volume is
            // divided by 100 as a long (12345 becomes 123). The close is kept as a fourth column
            // for colouring.
            for (int i = n - 1; i >= 0; i--)
                mRows.add(new String[]{mBSFlagName[0] + (i + 1), sp.optString(i), "" + sv.optLong(i) / 100, "" + close});
            // Bids count up from level 1, so bid 1 sits directly under ask 1.
            for (int i = 0; i < n; i++)
                mRows.add(new String[]{mBSFlagName[Math.min(1, mBSFlagName.length - 1)] + (i + 1), bp.optString(i), "" + bv.optLong(i) / 100, "" + close});
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && !mRows.isEmpty()) {
                // Each row gets an equal slice of the height: height 400 with 10 rows gives 40 px
                // slices, and y = 130 gives row 3, which is ask 7 in a ten-level book.
                int i = (int) (e.getY() / (getHeight() / (float) mRows.size()));
                if (i >= 0 && i < mRows.size())
                    OnLevelClick(mRows.get(i)[1], mRows.get(i)[0]);
            }
            // Consuming every event keeps the gesture stream coming to this view, so its ACTION_UP
            // arrives.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            List<String[]> rows = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            for (String[] r : mRows) {
                // The close column is left out of the drawn text and used only for the colour.
                rows.add(new String[]{r[0], r[1], r[2]});
                colors.add(ZdColor(Num(r[1]), Num(r[3])));
            }
            // Uses the same equal row height as the touch mapping; 1 stands in for an empty book
            // so there is no division by zero.
            DrawRows(canvas, rows, colors, rows.isEmpty() ? 1 : getHeight() / (float) rows.size());
        }
    }
}
