package com.syvitix.zxgListView;

import org.json.JSONObject;

/** Actions of the watchlist list that its host view carries out. */
public interface tdxMobileZsZxgListener {
    void OnDeleteZxg(int nPos, String stkCode);

    void OnClickMore(int stkSetCode, String stkCode, String stkName);

    void onClickNotify(JSONObject obj);

    void onClickAddZxg();
}
