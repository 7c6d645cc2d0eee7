package com.syvitix.zxgListView;

/** Told when the watchlist group bar is tapped; nPos is the height at which the group list opens. */
public interface OnZxgFzListener {
    void OnZxgFzClick(int nPos);
}
