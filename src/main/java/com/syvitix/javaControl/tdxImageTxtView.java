/*
 * Builds a bottom-bar cell: a vertical LinearLayout with an image button row on top of a centred
 * text row, sized from bottom-bar metrics scaled by the screen rates. The image and text each keep
 * one LayoutParams object (LP_IBTN, LA_IBTN) that is set on the child and then changed in place by
 * the setters. SetTextParam records the label size, which SetImageParam reuses when it hides the
 * image. This lets a cell with no icon show larger text, 1.5 times the size, in the full bar
 * height.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

public class tdxImageTxtView {

    private tdxImageButton mImageButton = null;
    private TextView mTextView = null;
    /**
     * The image button's params; the setters below change this same object, so their sizes and
     * margins reach the image button without setting the params again.
     */
    protected LinearLayout.LayoutParams LP_IBTN = null;
    /**
     * The text view's params, shared in the same way; the width is one equal share of the screen
     * per frame button.
     */
    protected LinearLayout.LayoutParams LA_IBTN = null;
    protected LinearLayout layout = null;
    /**
     * Label size from the last SetTextParam call, kept so that SetImageParam can scale it when the
     * icon is hidden; it stays 0 until SetTextParam runs.
     */
    private float mLab_Size = 0;

    public tdxImageTxtView(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        float Width = tdxSizeSetV2.getInstance().GetBottomBar2Edge("IconX");

        float Height = tdxSizeSetV2.getInstance().GetBottomBar2Edge("IconY");

        float Space = tdxSizeSetV2.getInstance().GetBottomBar2Edge("Space");
        float SpaceTop = tdxSizeSetV2.getInstance().GetBottomBar2Edge("SpaceTop");

        // Both the width and the height are scaled by the horizontal rate, so the icon keeps the
        // aspect ratio of its configured IconX/IconY.
        LP_IBTN = new LinearLayout.LayoutParams((int)(Width* tdxAppFuncs.getInstance().GetHRate()), (int)(Height* tdxAppFuncs.getInstance().GetHRate()));

        int FrameBtnNum = tdxFrameCfgV3.getInstance().GetFrameBtnNum();

        // FrameBtnNum must not be zero for this integer division. The multiply runs before the
        // divide, so with a 1080-pixel width, 5 buttons and a 150-pixel bar, the cell is 216 by 50
        // (150*1=150, then 150/3=50, where 1/3 first would give 0).
        LA_IBTN = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/FrameBtnNum, tdxAppFuncs.getInstance().GetBottomBarHeight()*1/3);
        LA_IBTN.topMargin = (int)(0 * tdxAppFuncs.getInstance().GetVRate());
        LP_IBTN.topMargin = (int)(SpaceTop * tdxAppFuncs.getInstance().GetVRate());
        LP_IBTN.bottomMargin = (int)(Space*  tdxAppFuncs.getInstance().GetVRate());

        LinearLayout layout_ImageButton = new LinearLayout(context);
        {
            layout_ImageButton.setOrientation(LinearLayout.HORIZONTAL);
            layout_ImageButton.setGravity(Gravity.CENTER);
        }

        LinearLayout layout_TextView = new LinearLayout(context);
        {
            layout_TextView.setOrientation(LinearLayout.HORIZONTAL);
            layout_TextView.setGravity(Gravity.CENTER);
        }

        //设置LayoutParams
        mImageButton = new tdxImageButton(context);
        {
            mImageButton.setLayoutParams(LP_IBTN);
            mImageButton.setClickable(false);
            mImageButton.setPadding(0,0,0,0);
            layout_ImageButton.addView(mImageButton);
        }

        mTextView = new TextView(context);
        {
            mTextView.setLayoutParams(LA_IBTN);
            layout_TextView.addView(mTextView);
        }

        layout.addView(layout_ImageButton);
        layout.addView(layout_TextView);
    }

    public void setId(int id) {
        layout.setId(id);
    }

    public int getId() {
        return layout.getId();
    }

    public View GetImageTxtView(){
        return layout;
    }

    public void SetTextParam(String name, float size){
        this.mLab_Size = size;
        mTextView.setText(name);
        mTextView.setGravity(Gravity.CENTER);
        // A hidden icon leaves the text the whole cell, so the font is set to 1.5 times the
        // requested size; this only works if SetImageParam ran first.
        if(mImageButton != null && mImageButton.getVisibility() == View.GONE) {
            mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(1.5f * size));
        }else
            mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(size));
        // Setting the params again makes the text view pick up any height that SetImageParam wrote
        // into LA_IBTN.
        mTextView.setLayoutParams(LA_IBTN);
    }

    public void SetImageParam(String normal_res_name, String click_res_name){
        // One empty name is enough to drop the icon, so a cell with only one of its two images is
        // shown as text only.
        if(TextUtils.isEmpty(normal_res_name) || TextUtils.isEmpty(click_res_name))//有可能图片没有只有文字
        {
            mImageButton.setVisibility(View.GONE);
            // The text row takes the full bar height instead of one third, and mLab_Size is 0 here
            // unless SetTextParam ran earlier.
            LA_IBTN.height = tdxAppFuncs.getInstance().GetBottomBarHeight();
            mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(1.5f * mLab_Size));
        }else {
            mImageButton.SetResName(normal_res_name, click_res_name);
            mImageButton.setLayoutParams(LP_IBTN);
            // The button keeps its background but draws it fully transparent, so only the named
            // images show.
            mImageButton.getBackground().setAlpha(0);
        }
    }

    public void SetColor(int color){
        mTextView.setTextColor(color);
    }

    public void SetNormalResName(String str){
        mImageButton.SetNormalResName(str);
    }

    /**
     * This and the following image setters override the sizes taken from the constructor's
     * metrics; LP_IBTN is always set once the constructor has run.
     */
    public void SetImageHeight(int height){
        if(null != LP_IBTN){
            LP_IBTN.height = height;
        }
    }

    public void SetImageWidth(int Width){
        if(null != LP_IBTN){
            LP_IBTN.width = Width;
        }
    }

    public void SetImageSpace(int Space){
        if(null != LP_IBTN){
            LP_IBTN.topMargin = Space;
            LP_IBTN.bottomMargin = Space;
        }
    }

    public void SetTextHeight(int height){
        if(null != LA_IBTN){
            LA_IBTN.height = height;
        }
    }

    /**
     * The same value is used for the top and bottom margins, replacing the constructor's top
     * margin of 0.
     */
    public void SetTextSpace(int Space){
        if(null != LA_IBTN){
            LA_IBTN.topMargin = Space;
            LA_IBTN.bottomMargin = Space;
        }
    }

    public void SetText(String Text){
        if(mTextView != null)
            mTextView.setText(Text);
    }

    public void setTextSize(float Size){
        if(mTextView != null)
            mTextView.setTextSize(Size);
    }

    public View getLayout(){
        return layout;
    }

}
