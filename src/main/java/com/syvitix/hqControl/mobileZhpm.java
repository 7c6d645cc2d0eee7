package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/** Combined ranking panel (risers, fallers, turnover, amount of a market), drawn by its native peer. */
public class mobileZhpm extends baseContrlView {
    public mobileZhpm(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileZhpm";
    }

    /** The page of the ranking to show. */
    public void SetCurPageNo(int nPageNo) {
        tdxParam nParam = new tdxParam();
        nParam.setTdxParam(0, 0, "" + nPageNo);
        OnCtrlNotify(268496897, nParam);
    }
}
