/*
 * A settings screen for indicator line thickness, stacking a V3ZbLines preview, a title row with a
 * reset button, and a V3SlideBar. Moving the slider changes the preview's line width right away.
 * Pressing reset restores the control's default and moves the slider to match. The width is saved
 * only in ExitView, through tdxProcessHq.WriteZbLineWidth. If InitView never ran, the line control
 * is still null and nothing is saved.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3SlideBar;
import com.syvitix.javaControlV3.V3ZbLines;

//自定义指标线条粗细
public class UISetZbLineV2 extends UIViewBase{
    /**
     * Read once in the constructor and reused as the background of every layout and text view this
     * screen builds.
     */
    private int mBackColor;
    /**
     * Created in CreateSrcFxtView, so it stays null until InitView runs; the reset handler and
     * ExitView both check for that.
     */
    private V3ZbLines mZbLineCtrl;
    private LinearLayout mShowLayout;
    private V3SlideBar mSetWidthBar;

    public UISetZbLineV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "线条设置";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
        // The frame config singleton may be missing; if so, mTdxBaseItemInfo keeps whatever value
        // the base class gave it.
        if (tdxFrameCfgV3.getInstance() != null)
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("ZBXTSZ");
        mBackColor = tdxColorSetV2.getInstance().GetGGKColor("BackColor");
    }
    /**
     * Builds a vertical column holding the preview, the title row and the slider, in that order.
     * Each base size is scaled by GetValueByVRate before use.
     */
    private View CreateSrcFxtView() {
        int setHeight = 38;
        int nLineHeiht = 320;
        int lineMargin = 10;//线的边距

        setHeight = tdxAppFuncs.getInstance().GetValueByVRate(setHeight);
        nLineHeiht = tdxAppFuncs.getInstance().GetValueByVRate(nLineHeiht);
        // The slider's row height is also used as its thumb size, so the thumb fills the bar's
        // full height.
        int nSlideWidth = setHeight;//SEEKBAR的高度
        lineMargin = tdxAppFuncs.getInstance().GetValueByVRate(lineMargin);

        LinearLayout FxtLayout = new LinearLayout(mContext);
        FxtLayout.setOrientation(LinearLayout.VERTICAL);
        FxtLayout.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLineHeiht);
        LinearLayout.LayoutParams btnllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, setHeight);
        LinearLayout.LayoutParams slbllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSlideWidth);
        llp.setMargins(lineMargin, lineMargin, lineMargin, lineMargin);
        // The title row has side margins but no top or bottom margin, so it sits directly between
        // the preview's and the slider's margins.
        btnllp.setMargins(lineMargin, 0, lineMargin, 0);
        slbllp.setMargins(lineMargin, lineMargin, lineMargin, lineMargin);

        mZbLineCtrl = new V3ZbLines(mContext);
        mSetWidthBar = new V3SlideBar(mContext);
        mSetWidthBar.SetThumbSize(nSlideWidth);
        // The slider starts at the control's current width ratio, so the thumb matches the width
        // already in effect.
        mSetWidthBar.SetRatio(mZbLineCtrl.GetWidthRatio());
        mSetWidthBar.setOnSeekBarChangeListener(new V3SlideBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(View view, float fPostion) {
                // Each slider move goes straight to the preview control. Nothing is saved here;
                // saving waits for ExitView.
                mZbLineCtrl.SetLineWidthByPer(fPostion);
            }
        });
        FxtLayout.addView(mZbLineCtrl,llp);
        FxtLayout.addView(GetSetTitle(),btnllp);
        FxtLayout.addView(mSetWidthBar,slbllp);
        return FxtLayout;
    }
    /**
     * A horizontal row split 3:1 between the caption and the reset button, using weights on
     * zero-width layout params.
     */
    public View GetSetTitle() {
        int setTxtColor = tdxColorSetV2.getInstance().GetDefaultColor("BtnTxtColor");
        int setBKColor = tdxColorSetV2.getInstance().GetDefaultColor("BtnbackColor");
        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams btnllparam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        llparam.weight = 0.75f;
        btnllparam.weight = 0.25f;

        tdxZdyTextView tdxTtxtview = new tdxZdyTextView(mContext);
        tdxTtxtview.SetPadding(0,0);
        tdxTtxtview.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(34));
        tdxTtxtview.setTextAlign(257);
        tdxTtxtview.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        tdxTtxtview.setBackgroundColor(mBackColor);
        tdxTtxtview.setText("指标线条粗细设置");

        final Button btnsetdef = new Button(mContext);
        btnsetdef.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32)));
        btnsetdef.setTextColor(setTxtColor);
        btnsetdef.setText("恢复默认值");
        btnsetdef.setPadding(0, 0, 0, 0);
        btnsetdef.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(setBKColor));
        btnsetdef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZbLineCtrl != null) {
                    // After the control resets, the slider is set again from the control's ratio.
                    // Without this, the thumb would stay at the old position while the preview
                    // shows the default width.
                    mZbLineCtrl.InitDefZbLineWidth();
                    if (mSetWidthBar != null) {
                        mSetWidthBar.SetRatio(mZbLineCtrl.GetWidthRatio());
                    }
                }
            }
        });
        itemLayout.addView(tdxTtxtview, llparam);
        itemLayout.addView(btnsetdef, btnllparam);
        return itemLayout;
    }

    /**
     * The root layout is registered as the show view first, and the generated column is added to
     * it afterwards.
     */
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mShowLayout = new LinearLayout(mContext);
        mShowLayout.setOrientation(LinearLayout.VERTICAL);
        mShowLayout.setBackgroundColor(mBackColor);
        SetShowView(mShowLayout);
        mShowLayout.addView(CreateSrcFxtView());
        return mShowLayout;
    }
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
    }
    public void tdxActivity() {
        super.tdxActivity();
    }
    public int onNotify(int view, tdxParam param, long lParam) {
        return super.onNotify(view, param, lParam);
    }
    /**
     * Saves the control's current width after the base class exits, so both slider changes and
     * resets are kept.
     */
    public void ExitView() {
        super.ExitView();
        if (mZbLineCtrl != null)
            tdxProcessHq.getInstance().WriteZbLineWidth(mZbLineCtrl.GetZbLineWidth());
    }
}
