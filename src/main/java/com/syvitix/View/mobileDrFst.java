package com.syvitix.View;

import android.content.Context;

/** Multi-day time-sharing chart: the time-sharing chart with the number of days chosen by the user. */
public class mobileDrFst extends mobileFst {
    private int mDayNum = 2;

    public mobileDrFst(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileDrFst";
    }

    /** Takes the day count the user set (1 to 5, see UISetDrFstDayViewV2) and reloads. */
    public void FixDayNum() {
        mDayNum = Math.max(1, Math.min(5, getContext().getSharedPreferences("tdxhq", 0).getInt("DrFstDayNum", 2)));
        ReqData();
    }

    @Override
    protected int GetPointNum() {
        return 241 * mDayNum;
    }

    @Override
    protected String GetFromTag() {
        return "DRZST";
    }

    @Override
    protected String GetLabelPos() {
        return "LAB_ZST_DR";
    }
}
