/*
 * mKind, chosen by the setup methods, decides the zone's content: a non-empty security list means
 * quotes, an empty one sectors, and the built-in overview also has rankings. Each setup calls
 * ReqData; the request name and parameters follow mKind. OnData turns the reply's rows into three
 * parallel lists: shown texts, colors, and keys for opening a row. Measuring, drawing and taps
 * share RowH, with the title as row 0 and data row i drawn at row i + 1.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One zone of the market overview: a title row and its rows. A zone with securities (indexes) shows their
 * quotes; the sector zone shows the sectors by change with their leading stock; the ranking zones show the
 * top risers or fallers. A tap on a row opens that security's detail page, a tap on the title the whole list.
 */
public class mobileHqscZone extends tdxNativeHqContrlBase {
    /**
     * Called after each reply that has rows, after the layout request, so a container can resize.
     */
    public interface tdxHqZoneChangeListener {
        void OnZoneChanged();
    }

    /** The rankings' domain, the app's SPE_ALL: the Shanghai and Shenzhen stocks. */
    private static final int SPE_ALL = 10000;

    /** What the zone lists. */
    private enum Kind { STOCKS, BLOCKS, RISERS, FALLERS }

    private tdxHqZoneChangeListener mListener;
    private Kind mKind = Kind.STOCKS;
    private String mTitle = "";
    /**
     * Securities to quote, appended by the setup methods.
     */
    private final JSONArray mStks = new JSONArray();
    private int mZoneHeight;
    private int mNoToolBar, mNoMoreBtn;
    private int mRowNum = 6;
    /**
     * mRows, mColors and mKeys grow together, one entry per data row.
     */
    private final List<String[]> mRows = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    private final List<String[]> mKeys = new ArrayList<>();

    public mobileHqscZone(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileHqscZone";
    }

    public void SetTdxHqZoneChangeListener(tdxHqZoneChangeListener l) { mListener = l; }

    /** The zone as configured: its title and securities (none: a sector list). */
    public void SetHqZoneInfo(tdxHqZoneInfoUtil.tdxHqZoneInfo info, int nIndex) {
        if (info == null) return;
        mTitle = info.mstrName;
        // An entry whose setcode is not a number is skipped.
        for (tdxHqZoneInfoUtil.tdxHqZoneStkInfo s : info.mStkInfoList) {
            try {
                mStks.put(new JSONObject().put("setcode", Integer.parseInt(s.mstrSetCode)).put("code", s.mstrCode));
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The kind depends on whether any security was added.
        mKind = mStks.length() > 0 ? Kind.STOCKS : Kind.BLOCKS;
        ReqData();
    }

    /** The zone by its key in the zone table. */
    public void SetZoneInfo(String szZone) {
        SetHqZoneInfo(tdxHqZoneInfoUtil.mMapHqZontInfo.get(szZone), 0);
    }

    /** The zones of the built-in overview page, by position: indexes, sectors, risers, fallers. */
    public void SetHqscViewInfo(long nViewPtr, int nIndex) {
        String[][] idx = {{"1", "999999"}, {"0", "399001"}, {"0", "399006"}, {"27", "HSI"}};
        switch (nIndex) {
            case 0:
                mTitle = "指数";
                for (String[] s : idx) {
                    try {
                        mStks.put(new JSONObject().put("setcode", Integer.parseInt(s[0])).put("code", s[1]));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mKind = Kind.STOCKS;
                break;
            case 1: mTitle = "行业板块"; mKind = Kind.BLOCKS; break;
            case 2: mTitle = "涨幅榜"; mKind = Kind.RISERS; break;
            default: mTitle = "跌幅榜"; mKind = Kind.FALLERS;
        }
        ReqData();
    }

    public void SetZoneHeight(int nHeight) { mZoneHeight = nHeight; requestLayout(); }

    public void SetZoneTitle(String szTitle) { mTitle = szTitle == null ? "" : szTitle; invalidate(); }

    public void SetZoneNoToolBarFlag(int nFlag) { mNoToolBar = nFlag; invalidate(); }

    public void SetZoneNoMoreBtnFlag(int nFlag) { mNoMoreBtn = nFlag; invalidate(); }

    @Override
    protected boolean NeedCode() { return false; }

    @Override
    protected String GetReqName() {
        switch (mKind) {
            case BLOCKS: return "HQREQ_BLOCKLIST";
            case STOCKS: return mStks.length() == 0 ? null : "HQREQ_QUOTE";
            default: return "HQREQ_RANK";
        }
    }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        if (mKind == Kind.STOCKS) return new JSONObject().put("stks", mStks);
        if (mKind == Kind.BLOCKS) return new JSONObject().put("type", 1);
        // Rankings ask for mRowNum rows ordered by ZAF, with desc 1 for risers and 0 for fallers.
        return new JSONObject().put("col", "ZAF").put("desc", mKind == Kind.FALLERS ? 0 : 1).put("num", mRowNum).put("domain", SPE_ALL);
    }

    @Override
    protected void OnData(JSONObject data) {
        // The lists are cleared first, so a reply without rows leaves the zone empty; that case
        // returns before the layout request and the listener.
        mRows.clear();
        mColors.clear();
        mKeys.clear();
        JSONArray a = data.optJSONArray("rows");
        if (a == null) return;
        if (mKind == Kind.BLOCKS) {
            // At most mRowNum sectors: texts from columns 1, 2 (with %) and 4, keyed by "1" with
            // columns 0 and 1.
            for (int i = 0; i < Math.min(mRowNum, a.length()); i++) {
                JSONArray r = a.optJSONArray(i);
                mRows.add(new String[]{r.optString(1), r.optString(2) + "%", r.optString(4)});
                mColors.add(ZdColor(Num(r.optString(2)), 0));
                mKeys.add(new String[]{"1", r.optString(0), r.optString(1)});
            }
        } else {
            // Rows from index 3 on: texts from columns 2, 3 and 9, color from columns 3 and 4, key
            // from columns 0 to 2.
            for (int i = 3; i < a.length(); i++) {
                JSONArray r = a.optJSONArray(i);
                mRows.add(new String[]{r.optString(2), r.optString(3), r.optString(9) + "%"});
                mColors.add(ZdColor(Num(r.optString(3)), Num(r.optString(4))));
                mKeys.add(new String[]{r.optString(0), r.optString(1), r.optString(2)});
            }
        }
        requestLayout();
        if (mListener != null) mListener.OnZoneChanged();
    }

    private float RowH() { return mPaint.getTextSize() * 2.2f; }

    @Override
    protected void onMeasure(int w, int h) {
        // A fixed height wins; otherwise title plus rows: text size 20 gives 44 px rows, and six
        // rows give 308 px.
        int nH = mZoneHeight > 0 ? mZoneHeight : (int) (RowH() * (mRows.size() + 1));
        setMeasuredDimension(MeasureSpec.getSize(w), nH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // Row under the finger minus the title: with 44 px rows, y = 100 gives 1, the second
            // data row; the title gives -1.
            int i = (int) (e.getY() / RowH()) - 1;
            // "更多 >" on the title opens the whole list (UIHqScView 0x1000D031: name, "domain|target|sort col|sort type|col type|code").
            if (i < 0 && mNoMoreBtn == 0 && mKind != Kind.STOCKS)
                NotifyOwner(0x1000D031, mTitle, (mKind == Kind.BLOCKS ? 1 : SPE_ALL) + "|0|14|" + (mKind == Kind.FALLERS ? "0" : "1") + "||");
            if (i >= 0 && i < mKeys.size()) {
                String[] k = mKeys.get(i);
                // The key's first field is parsed as the setcode, which is 1 for sectors.
                OpenRow(mKind == Kind.BLOCKS, Integer.parseInt(k[0]), k[1], k[2]);
            }
        }
        // Every event is consumed so ACTION_UP reaches this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<String[]> rows = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // The title row shows 更多 > under the same condition on which a tap on the title opens the
        // list.
        rows.add(new String[]{mTitle, mNoMoreBtn == 0 && mKind != Kind.STOCKS ? "更多 >" : ""});
        colors.add(CLR_LEVEL);
        rows.addAll(mRows);
        colors.addAll(mColors);
        DrawRows(canvas, rows, colors, RowH());
    }
}
