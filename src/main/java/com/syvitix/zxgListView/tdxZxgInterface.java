/*
 * Declares what a watchlist list exposes to its host view: its view, feeding it rows, index data
 * and column settings, cell and button sizes, listener registration, and resets of scroll, group
 * and sync state.
 */
package com.syvitix.zxgListView;

import android.view.View;

import org.json.JSONArray;

/** What a watchlist list offers its host view. */
public interface tdxZxgInterface {
    void ScrollToItem();

    View GetShowView();

    void SetZxgInfo(JSONArray jsonArray);

    void SetZxgData(String sZxginfo);

    void SetZsInfoByNo(int nNo, String sZsInfo);

    void SetColInfo(String strColInfo);

    void SetCellHeight(int cellHeight);

    void SetBtnWidth(int btnWidth);

    void ResetGroupInfo();

    void SetOnZxgFzListener(OnZxgFzListener listener);

    void ReFreshSyncTime();

    void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener listener);

    void onViewActivity();

    void ResetZxgListPos();

    void SetXgxx(int nXgsg, int nXgsl, int nApplyCount);
}
