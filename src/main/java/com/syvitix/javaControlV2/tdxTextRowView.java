/*
 * Lays out one display row: a main text, then two label/value pair columns, each one third of
 * GetWidth() wide. The right column is pinned to the right edge and the left column sits just
 * before it. The main text takes the space left of both columns, indented by the Edge setting.
 * Everything is built in the constructor from size and color settings; the setters only replace
 * texts or value colors, and GetShowView returns the RelativeLayout to embed. When iLimit is 2,
 * the left column widens to half the width and the right column gets zero width.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class tdxTextRowView extends View {
    private Context mContext = null;
    private UIViewBase mOwnerView = null;

    private RelativeLayout mLayout = null;
    /**
     * A is the main text; B1/B2 and C1/C2 are the label and value of the left and right pair
     * columns.
     */
    private TextView mTextViewA = null;
    private TextView mTextViewB1 = null;
    private TextView mTextViewB2 = null;
    private TextView mTextViewC1 = null;
    private TextView mTextViewC2 = null;


    /**
     * @desc 构造函数。
     * @param: Context View的上下文内容。
     * @param: UIViewBase 所属视图。
     * @param: iLimit 为2时只显示左侧两列。
     */
    public tdxTextRowView(Context mContext, UIViewBase ownerView, int iLimit) {

        super(mContext);
        this.mContext = mContext;
        mOwnerView = ownerView;

        mLayout = new RelativeLayout(mContext);

        RelativeLayout.LayoutParams FirstParams;
        RelativeLayout.LayoutParams ParamsLeft;
        RelativeLayout.LayoutParams ParamsRight;


        // Configured font sizes reach setTextSize as the sp that GetFontSize1080 gives.
        float TextSize = GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingEdge("FontFunc")));

        float TextSizeF1 = GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingEdge("FontDes")));

        // Left indent of the main text: the Edge setting multiplied by GetVRate and truncated to
        // whole pixels.
        int nMagin = (int) (tdxSizeSetV2.getInstance().GetSettingLeft2Edge("Edge") * tdxAppFuncs.getInstance().GetVRate());

        FirstParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        FirstParams.setMargins(nMagin, (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f), (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f), (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f));

        // Each pair column is a third of GetWidth(), for example 360 when the width is 1080.
        ParamsLeft = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 3, (int) (RelativeLayout.LayoutParams.FILL_PARENT));
        ParamsLeft.setMargins((int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f), (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f), (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f), (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f));

        ParamsRight = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 3, RelativeLayout.LayoutParams.FILL_PARENT);
        ParamsRight.setMargins((int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f), (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f), (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f), (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0f));
        // For example 540 of 1080 for the left column, while the right column shrinks to width 0
        // so only one pair shows.
        if (iLimit == 2) {
            ParamsLeft.width = tdxAppFuncs.getInstance().GetWidth() / 2;
            ParamsRight.width = 0;
        }


        LinearLayout layoutLeft = new LinearLayout(mContext);
        layoutLeft.setId(1);
        layoutLeft.setOrientation(LinearLayout.HORIZONTAL);


        RelativeLayout.LayoutParams ParamsLL;
        // The label cell of each pair is half a column, 180 of 1080, and keeps that width even
        // when iLimit 2 widens the left column; the value TextView added after it takes the rest
        // of the column.
        ParamsLL = new RelativeLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth() / 3) / 2, RelativeLayout.LayoutParams.FILL_PARENT);
        ParamsLL.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), tdxAppFuncs.getInstance().GetValueByVRate(0.0f), tdxAppFuncs.getInstance().GetValueByVRate(8.0f), tdxAppFuncs.getInstance().GetValueByVRate(0.0f));

        LinearLayout layoutRight = new LinearLayout(mContext);
        layoutRight.setId(2);
        layoutRight.setOrientation(LinearLayout.HORIZONTAL);


        RelativeLayout.LayoutParams ParamsRL;
        ParamsRL = new RelativeLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth() / 3) / 2, RelativeLayout.LayoutParams.FILL_PARENT);
        ParamsRL.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), tdxAppFuncs.getInstance().GetValueByVRate(0.0f), tdxAppFuncs.getInstance().GetValueByVRate(8.0f), tdxAppFuncs.getInstance().GetValueByVRate(0.0f));

        mTextViewA = new TextView(mContext);
        mTextViewA.setId(10);
        mTextViewA.setGravity(Gravity.CENTER | Gravity.LEFT);
        mTextViewA.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mTextViewA.setTextSize(TextSize);
        mTextViewA.setText("");

        mTextViewB1 = new TextView(mContext);
        mTextViewB1.setId(11);
        mTextViewB1.setSingleLine(true);
        mTextViewB1.setGravity(Gravity.CENTER);
        mTextViewB1.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor2"));
        mTextViewB1.setTextSize(TextSizeF1);
        mTextViewB1.setText("");

        mTextViewB2 = new TextView(mContext);
        mTextViewB2.setId(12);
        mTextViewB2.setSingleLine(true);
        mTextViewB2.setGravity(Gravity.CENTER | Gravity.LEFT);
        mTextViewB2.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mTextViewB2.setTextSize(TextSizeF1);
        mTextViewB2.setText("");

        layoutLeft.addView(mTextViewB1, ParamsLL);
        layoutLeft.addView(mTextViewB2);

        mTextViewC1 = new TextView(mContext);
        mTextViewC1.setId(21);
        mTextViewC1.setSingleLine(true);
        mTextViewC1.setGravity(Gravity.CENTER);
        mTextViewC1.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor2"));
        mTextViewC1.setTextSize(TextSizeF1);
        mTextViewC1.setText("");

        mTextViewC2 = new TextView(mContext);
        mTextViewC2.setId(22);
        mTextViewC2.setSingleLine(true);
        mTextViewC2.setGravity(Gravity.CENTER | Gravity.LEFT);
        mTextViewC2.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mTextViewC2.setTextSize(TextSizeF1);
        mTextViewC2.setText("");

        layoutRight.addView(mTextViewC1, ParamsRL);
        layoutRight.addView(mTextViewC2);

        // Chain of rules: right column at the parent's right edge, left column to its left, main
        // text to the left of the left column.
        ParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ParamsRight.addRule(RelativeLayout.CENTER_VERTICAL);
        ParamsLeft.addRule(RelativeLayout.LEFT_OF, layoutRight.getId());
        // Ids 1 and 2, set on the column layouts above, are what these LEFT_OF rules point at.
        FirstParams.addRule(RelativeLayout.LEFT_OF, layoutLeft.getId());

        mLayout.addView(layoutRight, ParamsRight);
        mLayout.addView(layoutLeft, ParamsLeft);
        mLayout.addView(mTextViewA, FirstParams);

        // 拦截整行点击，不做处理
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The whole row takes the BackColor setting.
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
    }

    /**
     * The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
     */
    public float GetTextSize(float iTextSize) {
        return iTextSize;
    }

    public void SetTextA(String strText){
        if (mTextViewA != null && strText != null) {
            mTextViewA.setText(strText);
        }
    }


    /**
     * A null argument leaves that TextView unchanged, so the label or the value can be updated
     * alone.
     */
    public void SetTextB(String strText1, String strText2){
        if (mTextViewB1 != null && strText1 != null) {
            mTextViewB1.setText(strText1);
        }
        if (mTextViewB2 != null && strText2 != null) {
            mTextViewB2.setText(strText2);
        }
    }

    /**
     * Returns only the value part B2, not trimmed, or an empty string if the view is missing.
     */
    public String GetTextB(){
        String Ret="";
        if(mTextViewB2 != null && mTextViewB2.getText() != null){
            Ret=mTextViewB2.getText().toString();
        }
        return Ret;
    }

    /**
     * Returns only the value part C2, not trimmed, or an empty string if the view is missing.
     */
    public String GetTextC(){
        String Ret="";
        if(mTextViewC2 != null && mTextViewC2.getText() != null){
            Ret=mTextViewC2.getText().toString();
        }
        return Ret;
    }

    public void SetTextC(String strText1, String strText2){
        if (mTextViewC1 != null && strText1 != null) {
            mTextViewC1.setText(strText1);
        }
        if (mTextViewC2 != null && strText2 != null) {
            mTextViewC2.setText(strText2);
        }
    }


    /**
     * Updates only the left value and leaves its label; null is ignored.
     */
    public void SetTextB2(String strText2){
        if (mTextViewB2 != null && strText2 != null) {
            mTextViewB2.setText(strText2);
        }
    }

    /**
     * Recolors the left value only, leaving its label in NoteTxtColor2.
     */
    public void SetTextB2Color(int iColor) {
        if (mTextViewB2 != null)
            mTextViewB2.setTextColor(iColor);
    }

    /**
     * Updates only the right value and leaves its label; null is ignored.
     */
    public void SetTextC2(String strText2){
        if (mTextViewC2 != null && strText2 != null) {
            mTextViewC2.setText(strText2);
        }
    }

    /**
     * Recolors the right value only, leaving its label in NoteTxtColor2.
     */
    public void SetTextC2Color(int iColor) {
        if (mTextViewC2 != null)
            mTextViewC2.setTextColor(iColor);
    }

    /**
     * Returns the same layout built in the constructor on every call, so it can be added to only
     * one parent at a time.
     */
    public View GetShowView() {
        return mLayout;
    }
}
