/*
 * Adapter that yields one centred text row per security name, taken from tdxProcessHq's scroll
 * data. Each entry is a string that tdxGgxxUtil parses into name, code and setcode. The name list
 * is built once, in the constructor. SetCurPos highlights the row matching a code and setcode. A
 * click looks the entry up again by name and row position and reports it to the registered
 * OnItemClickListener. Rows drawn before SetHeight get a height of 0.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONArray;

public class mobileHpZxgAdapter extends BaseAdapter {
    // 列表项的数据列表
    private String[] mNameItems = new String[0];
    /**
     * A copy of the scroll data strings, rebuilt by InitZqJsArray. When it has two or more
     * entries, its indexes line up with mNameItems.
     */
    private JSONArray mJsZqDataArray;// 自选集合
    private Context mContext;
    /**
     * Index of the highlighted row, or -1 when no row is highlighted.
     */
    private int mPosition = -1;
    private int mItemHeight = 0;
    private OnItemClickListener mOnItemClickListener;

    public mobileHpZxgAdapter(Context context) {
        this.mContext = context;
        mNameItems = GetZxgNameArr();
    }

    // 自选股数据初始化
    private JSONArray InitZqJsArray() {
        // A fresh array replaces the old one on each call. Missing or null entries become empty
        // strings instead of throwing.
        mJsZqDataArray = new JSONArray();
        JSONArray jsonCwDataArray = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        if (jsonCwDataArray == null) {
            return mJsZqDataArray;
        }
        for (int i = 0; i < jsonCwDataArray.length(); i++) {
            mJsZqDataArray.put(jsonCwDataArray.optString(i, ""));
        }
        return mJsZqDataArray;
    }

    private String[] GetZxgNameArr() {
        JSONArray jsonCwDataArray = InitZqJsArray();
        String[] pdZqNameArr;
        // With zero or one entry, the list falls back to a fixed six-item placeholder, so a single
        // entry is never listed on its own.
        if (jsonCwDataArray == null || jsonCwDataArray.length() <= 1) {
            return new String[]{"无", "列", "表", "可", "切", "换"};
        } else {
            int nStkCount = jsonCwDataArray.length();
            pdZqNameArr = new String[nStkCount];
            for (int i = 0; i < nStkCount; i++) {
                String szHqInfo = jsonCwDataArray.optString(i, "");
                tdxGgxxUtil tdxGgxxUtil = new tdxGgxxUtil(szHqInfo);
                pdZqNameArr[i] = tdxGgxxUtil.mszZqmc;
            }
        }
        return pdZqNameArr;
    }

    // 设置自选股items的高度
    public void SetHeight(int nHeight) {
        mItemHeight = nHeight;
    }

    public interface OnItemClickListener {
        /**
         * 项目点击时触发
         *
         * @param szZqmc  证券名称
         * @param szZqDm  证券代码
         * @param nSetCode 市场代码
         */
        void OnItemClick(String szZqmc, String szZqDm,
                         int nSetCode);
    }

    @Override
    public int getCount() {
        if (mNameItems == null)
            return 0;
        return mNameItems.length;
    }

    // 设置字体颜色
    public void SetCurPos(String szZqdm, int nSetCode) {
        // The highlight is cleared first and a redraw is requested; another follows when a match is found.
        mPosition = -1;
        notifyDataSetChanged();
        // With a null or empty code, the list is left with no highlight.
        if (szZqdm == null || szZqdm.length() == 0) {
            return;
        }
        if (mJsZqDataArray == null || mJsZqDataArray.length() == 0) {
            return;
        }
        for (int i = 0; i < mJsZqDataArray.length(); i++) {
            String szHqInfo = mJsZqDataArray.optString(i, "");
            tdxGgxxUtil tdxGgxxUtil = new tdxGgxxUtil(szHqInfo);
            if (null == tdxGgxxUtil.mszZqdm) {
                continue;
            }
            // Code and setcode must both match, and the first matching index wins. For example,
            // the same code under setcode 0 and setcode 1 is two different rows.
            if (szZqdm.contentEquals(tdxGgxxUtil.mszZqdm) && nSetCode == tdxGgxxUtil.mSetCode) {
                mPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the entry whose name equals szZqmc and whose index equals nId. nId is the row's view
     * id, which getView sets to the position, so duplicate names resolve to the row actually
     * tapped. Returns null when nothing matches.
     */
    private tdxGgxxUtil GetTdxGgxxUtil(String szZqmc, int nId) {
        if (szZqmc == null || szZqmc.length() == 0) {
            return null;
        }
        if (mJsZqDataArray == null || mJsZqDataArray.length() == 0) {
            return null;
        }
        for (int i = 0; i < mJsZqDataArray.length(); i++) {
            String szHqInfo = mJsZqDataArray.optString(i, "");
            tdxGgxxUtil tdxGgxxUtil = new tdxGgxxUtil(szHqInfo);
            if (null == tdxGgxxUtil.mszZqmc) {
                continue;
            }
            if (szZqmc.contentEquals(tdxGgxxUtil.mszZqmc) && nId == i) {
                return tdxGgxxUtil;
            }
        }
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout layoutItem;
        // Recycled rows are reused. Their text view is taken back as child 0 and re-added below,
        // so each row holds exactly one text view.
        if (convertView != null) {
            layoutItem = (LinearLayout) convertView;
        } else {
            layoutItem = new LinearLayout(mContext);
            layoutItem.setBackgroundColor(tdxColorSetV2.getInstance().GetHpZxgListColor("BackColor"));
        }
        tdxZdyTextView textview = (tdxZdyTextView) layoutItem.getChildAt(0);
        if (null == textview) {
            textview = new tdxZdyTextView(mContext);
            textview.setTextAlign(tdxZdyTextView.TEXT_CENTER);
            textview.SetCommboxFlag(true);
        }
        textview.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mNameItems[position]));
        textview.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31));
        textview.setBackgroundColor(tdxColorSetV2.getInstance().GetHpZxgListColor("BackColor"));
        // A new listener is attached on every bind and captures this position. A tap is ignored
        // while no OnItemClickListener is registered.
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    if (view instanceof tdxZdyTextView) {
                        tdxGgxxUtil ggxxUtil = GetTdxGgxxUtil(mNameItems[position], view.getId());
                        if (ggxxUtil != null) {
                            mOnItemClickListener.OnItemClick(ggxxUtil.mszZqmc, ggxxUtil.mszZqdm, ggxxUtil.mSetCode);
                        }
                    }
                }
            }
        });
        // Only the row at mPosition gets the selected text colour. The others get the normal
        // colour, which also resets recycled rows.
        if (mPosition == position) {
            textview.setTextColor(tdxColorSetV2.getInstance().GetHpZxgListColor("TxtColor_Sel"));
        } else {
            textview.setTextColor(tdxColorSetV2.getInstance().GetHpZxgListColor("TxtColor"));
        }

        LinearLayout.LayoutParams tdxLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
        textview.setLayoutParams(tdxLayoutParam);
        // This id is what the click handler passes to GetTdxGgxxUtil as the index.
        textview.setId(position);
        layoutItem.setId(position);

        // Removing the children first avoids adding a view that already has this parent, which
        // would throw.
        layoutItem.removeAllViews();
        layoutItem.addView(textview);

        return layoutItem;
    }

    public void SetOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
