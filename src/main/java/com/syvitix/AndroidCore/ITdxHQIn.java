package com.syvitix.AndroidCore;

/** Listeners of the quote units (the bid/ask panel...). */
public interface ITdxHQIn {
    interface OnPkClickListener {
        void OnClick(String szCode, String szName);
    }

    interface OnRefreshXxpkListener {
        void OnRefreshXxpk();
    }
}
