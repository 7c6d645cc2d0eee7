package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** Items of the indicator strip under the K-line chart (VOL, MACD, ...); the chosen one is highlighted. */
public class mobileZbAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mZb;
    private int mWidth;
    private int mCurPos;

    public mobileZbAdapter(Context context, String[] zb) {
        mContext = context;
        mZb = zb;
    }

    public void SetWidth(int nWidth) {
        mWidth = nWidth;
        notifyDataSetChanged();
    }

    public void SetCurPosByIndex(int nPos) {
        mCurPos = nPos;
        notifyDataSetChanged();
    }

    public void SetCurPosByName(String szName) {
        for (int i = 0; i < mZb.length; i++) {
            if (mZb[i].equals(szName)) {
                SetCurPosByIndex(i);
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return mZb.length;
    }

    @Override
    public Object getItem(int i) {
        return mZb[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        TextView t = view instanceof TextView ? (TextView) view : new TextView(mContext);
        t.setLayoutParams(new AbsListView.LayoutParams(mWidth > 0 ? mWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        t.setGravity(Gravity.CENTER);
        t.setText(mZb[pos]);
        t.setTextSize(13);
        t.setTextColor(pos == mCurPos ? Color.rgb(255, 61, 61) : tdxColorSetV2.getInstance().GetHPGGKColor("TxtColor"));
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(6);
        t.setPadding(pad, 0, pad, 0);
        return t;
    }
}
