package com.syvitix.zxgListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** The new-issue tab over the watchlist header: shows today's count of new issues; a tap opens the calendar. */
public class mobileXgxxScrollBar {
    public interface tdxXgxxScrollerListener {
        void OnClickXgsg();
    }

    private final TextView mTxt;
    private tdxXgxxScrollerListener mListener;
    private int mXgsl;

    public mobileXgxxScrollBar(Context context) {
        mTxt = new TextView(context);
        mTxt.setGravity(Gravity.CENTER);
        mTxt.setSingleLine(true);
        mTxt.setTextSize(12);
        mTxt.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("TxtColor"));
        mTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.OnClickXgsg();
            }
        });
        SetXgsl(0);
    }

    public void SetTdxXgxxScollerListener(tdxXgxxScrollerListener listener) {
        mListener = listener;
    }

    public View GetShowView() {
        return mTxt;
    }

    /** Puts the tab back at its start (scrolled to its left edge). */
    public void SetScrollBarInitPos() {
        mTxt.scrollTo(0, 0);
    }

    public void SetXgsl(int nXgsl) {
        mXgsl = nXgsl;
        mTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股 " + mXgsl));
        mTxt.setVisibility(mXgsl > 0 ? View.VISIBLE : View.GONE);
    }
}
