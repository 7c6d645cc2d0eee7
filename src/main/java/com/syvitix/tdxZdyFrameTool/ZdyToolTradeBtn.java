package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

/**
 * Buy, sell or cancel button (item BOTTOM_BUY / BOTTOM_SELL / BOTTOM_CANCEL): a tap switches the trade
 * bar to that action (the other buttons are told to reset) with the security shown.
 */
public class ZdyToolTradeBtn extends ZdyToolPublic {
    public ZdyToolTradeBtn(Context context) {
        super(context);
    }

    @Override
    protected void OnBtnClicked() {
        if (mItemInfo == null || isFastClick())
            return;
        SendToolBarListener("BOTTOM_SWITCH_TRADE_MSG", mItemInfo.mstrID);
        SendToolBarListener(mItemInfo.mstrID, mStkInfo == null ? "" : mStkInfo.toString());
    }
}
