package com.syvitix.zxgListViewZSV2;

/** Asked for the holdings list when the "my holdings" watchlist group is chosen. */
public interface tdxGetCCStkInfoListener {
    void OnGetCCStkInfo();
}
