package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.zxgListView.mobileZsZxg;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The watchlist list of the V2 watchlist page: the index tiles of the page's zone above the list, a pull
 * at the top of the list asks for a refresh, and removals are reported as watchlist changes.
 */
public class mobileZsZxgV2 extends mobileZsZxg {
    public interface tdxZsZxgPullToRefreshListener {
        void onPullToRefresh();
    }

    public interface onZxgChangedListener {
        void onZxgChanged();
    }

    private final tdxHqZoneInfoUtil.tdxHqZoneInfo mZoneInfo;
    private UIViewBase.tdxViewOemListener mOemListener;
    private tdxZsZxgPullToRefreshListener mPullListener;
    private onZxgChangedListener mChangedListener;
    private final ArrayList<String> mKeys = new ArrayList<>();
    private boolean mbScrolling;
    private float mDownY = -1;

    public mobileZsZxgV2(Context context, tdxHqZoneInfoUtil.tdxHqZoneInfo zoneInfo) {
        super(context);
        mZoneInfo = zoneInfo;
    }

    public void SetOemListener(UIViewBase.tdxViewOemListener l) { mOemListener = l; }

    public void SetZsZxgPullToRefreshListener(tdxZsZxgPullToRefreshListener l) { mPullListener = l; }

    public void SetZxgChangedListener(onZxgChangedListener l) { mChangedListener = l; }

    /** The list part (under the tiles and header). */
    public View GetListView() {
        ListView lv = FindList(GetShowView());
        return lv != null ? lv : GetShowView();
    }

    private static ListView FindList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView lv = FindList(((ViewGroup) v).getChildAt(i));
                if (lv != null) return lv;
            }
        }
        return null;
    }

    /** Finishes the list once the page has set its listeners: scroll state and pull-to-refresh. */
    public void CreateZxgView() {
        final ListView lv = FindList(GetShowView());
        if (lv != null) {
            lv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownY = lv.getFirstVisiblePosition() == 0 ? e.getY() : -1;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mbScrolling = true;
                            break;
                        default:
                            mbScrolling = false;
                            if (mDownY >= 0 && e.getY() - mDownY > v.getHeight() / 5f && mPullListener != null)
                                mPullListener.onPullToRefresh();
                            mDownY = -1;
                    }
                    return false;
                }
            });
        }
    }

    /** The watchlist rows: [setcode, code, name] or {"ZQSETCODE","ZQCODE","ZQNAME"} (also setcode, code, name). */
    @Override
    public void SetZxgInfo(JSONArray jsonArray) {
        mKeys.clear();
        JSONArray rows = jsonArray == null ? null : new JSONArray();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONArray a = jsonArray.optJSONArray(i);
            JSONObject o = jsonArray.optJSONObject(i);
            if (a == null && o != null)
                a = new JSONArray().put(o.optInt("ZQSETCODE", o.optInt("setcode"))).put(o.optString("ZQCODE", o.optString("code")))
                        .put(o.optString("ZQNAME", o.optString("name")));
            if (a == null) continue;
            mKeys.add(a.optInt(0) + ":" + a.optString(1));
            rows.put(a);
        }
        super.SetZxgInfo(rows);
    }

    @Override
    public void SetTdxMobileZsZxgListener(final tdxMobileZsZxgListener listener) {
        super.SetTdxMobileZsZxgListener(new tdxMobileZsZxgListener() {
            @Override
            public void OnDeleteZxg(int nPos, String stkCode) {
                listener.OnDeleteZxg(nPos, stkCode);
                if (mChangedListener != null) mChangedListener.onZxgChanged();
            }

            @Override
            public void OnClickMore(int stkSetCode, String stkCode, String stkName) {
                listener.OnClickMore(stkSetCode, stkCode, stkName);
            }

            @Override
            public void onClickNotify(JSONObject obj) {
                listener.onClickNotify(obj);
            }

            @Override
            public void onClickAddZxg() {
                listener.onClickAddZxg();
            }
        });
    }

    /** The list is not reordered by hand here (sorting by a column does not change the saved order). */
    public boolean reordered() {
        return false;
    }

    /** The saved order of the list ("setcode:code" entries as a JSON array). */
    public String getReorderedResult() {
        return new JSONArray(mKeys).toString();
    }

    /** Whether the list holds Hong Kong stocks traded through the mainland connect (the tip bar is shown then). */
    public boolean checkHasZhtStk() {
        for (String k : mKeys) if (k.startsWith("31:")) return true;
        return false;
    }

    public boolean isScrolling() {
        return mbScrolling;
    }

    public void clearCacheData() {
        mKeys.clear();
        ResetGroupInfo();
    }

    public void ResetColorSet() {
        LoadXtColorSet();
        GetShowView().invalidate();
    }

    public void Exit() {
        mPullListener = null;
        mChangedListener = null;
        mOemListener = null;
    }
}
