package com.syvitix.zxgListView;

import java.util.HashSet;
import java.util.Set;

/** Extra marks of watchlist rows: "T" (T+0 tradable) after the name and "RP" after the code. */
public class tdxZsZxgExInfo {
    public interface tdxZsZxgExInfoChangedListener {
        void OnSetZxgExInfo();
    }

    private final Set<String> mFlagT = new HashSet<>();
    private final Set<String> mFlagRP = new HashSet<>();
    private tdxZsZxgExInfoChangedListener mListener;

    public void SetZsZxgExInfoChangedListener(tdxZsZxgExInfoChangedListener listener) {
        mListener = listener;
    }

    public boolean IsAddFlagT(ZxgInfo info) {
        return info != null && mFlagT.contains(info.GetHashKey());
    }

    public boolean IsAddFlagRP(ZxgInfo info) {
        return info != null && mFlagRP.contains(info.GetHashKey());
    }
}
