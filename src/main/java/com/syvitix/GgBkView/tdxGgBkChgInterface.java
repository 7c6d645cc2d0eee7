package com.syvitix.GgBkView;

import com.syvitix.View.UIHqGgView;

/** A stock detail page that can be hosted by the sector/stock switch view: it reports taps on sectors and stocks, and its scroll state. */
public interface tdxGgBkChgInterface {
    void SetClickBkggStkInfo(UIHqGgView.ClickBkggStkInfoListener listener);

    void SetOnViewScrollFlagListener(UIHqGgView.OnViewScrollFlagListener listener);
}
