/*
 * Shows a fixed multi-line tip in a popup placed just below a tapped view. The constructor reads
 * sizes from tdxSizeSetV2, scales them by the screen rates and falls back to defaults. It then
 * builds the popup content once through createPopupWindow. After that, showPopupWindow toggles the
 * popup, and a touch on its content closes it.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

public class JyTipsPopupWindow extends PopupWindow
{

    private int pupWidth= 0;
    private int pupHeight= 0;
    private int mLRMargin= 0;
    private float mLineSpacing= (float)3.0;
    private Context mContext;
    private String mTips= "占款天数和预计回款日期仅供参考，如发生临时停市、业务调整等原因，实际占款天数和回款日期以交易所公布的业务规则为准。";




    public JyTipsPopupWindow(Context context)
    {
        mContext= context;
        // Each size is the configured value times GetVRate (width, margin, spacing) or GetHRate
        // (height). A result of zero or less falls back to a default scaled the same way, so a
        // width of 270 at rate 2.0 gives 540 pixels.
        pupWidth = (int)(tdxSizeSetV2.getInstance().GetGznhg_JyTipsPopupWindow("JyTipsPopupWindowW") * tdxAppFuncs.getInstance().GetVRate());
        if(pupWidth <= 0){
            pupWidth = (int) (270 * tdxAppFuncs.getInstance().GetVRate());
        }
        pupHeight = (int)(tdxSizeSetV2.getInstance().GetGznhg_JyTipsPopupWindow("JyTipsPopupWindowH") * tdxAppFuncs.getInstance().GetHRate());
        if(pupHeight <= 0){
            pupHeight = (int) (108*tdxAppFuncs.getInstance().GetHRate());
        }
        mLRMargin = (int)(tdxSizeSetV2.getInstance().GetGznhg_JyTipsPopupWindow("JyTipsPopupWindowLR") * tdxAppFuncs.getInstance().GetVRate());
        if(mLRMargin <= 0){
            mLRMargin = (int) (15 * tdxAppFuncs.getInstance().GetVRate());
        }
        mLineSpacing = tdxSizeSetV2.getInstance().GetGznhg_JyTipsPopupWindow("JyTipsPopupWindowLineSpacing") * tdxAppFuncs.getInstance().GetVRate();
        if(mLineSpacing <= 0){
            // The fallback is cast to int, so at rate 1.5 the spacing becomes 4 rather than 4.5.
            // At a rate below 1/3 it becomes 0.
            mLineSpacing = (int) (3 * tdxAppFuncs.getInstance().GetVRate());
        }

        createPopupWindow();
    }


    public void createPopupWindow()
    {
        LinearLayout customLayout= new LinearLayout(mContext);
        LinearLayout.LayoutParams customLpParams= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        customLayout.setLayoutParams(customLpParams);
        Drawable pupbg = tdxAppFuncs.getInstance().GetResDrawable("jytips");
        customLayout.setBackgroundDrawable(pupbg);

        LinearLayout tipsLc= new LinearLayout(mContext);
        LinearLayout.LayoutParams lcparams= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The top margin is 50/3 (about 16.7) units scaled by GetHRate, which gives 33 pixels at
        // rate 2.0.
        lcparams.topMargin= (int)(tdxAppFuncs.getInstance().GetHRate()*(50/3.0));
        tipsLc.setLayoutParams(lcparams);
        //创建tips文本的Layoutparams
        AbsListView.LayoutParams tipsLp= new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        //创建tips文本
        tdxTextView tipsTv= new tdxTextView(mContext, 0);
        tipsTv.setLayoutParams(tipsLp);
        tipsTv.setSingleLine(false);
        tipsTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tipsTv.setText(mTips);
        // The text size is 70% of the app's normal size, and the mLRMargin padding keeps the text
        // away from the side edges.
        tipsTv.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
        tipsTv.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("XFHintColor"));
        tipsTv.setPadding(mLRMargin, 0, mLRMargin, 0);
        // Extra line spacing is skipped only when even the fallback came out as zero. Otherwise
        // mLineSpacing pixels are added between lines with multiplier 1.
        if(mLineSpacing > 0){
            tipsTv.setLineSpacing(mLineSpacing, 1);
        }
        tipsLc.addView(tipsTv);

        customLayout.addView(tipsLc);

        //设置contentView，width，height，背景色，focusable等
        setContentView(customLayout);
        // The width is fixed while the height wraps the content, so the length of the tip decides
        // how tall the popup is.
        setWidth(pupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置focusable为true
        setFocusable(true);
        // With focusable and outside-touchable set, a touch outside the popup can dismiss it.
        setOutsideTouchable(true);
        update();
        //设置onTouch监听，点击layout时关闭
        customLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(isShowing()){
                    dismiss();
                }
                // Returning false leaves the touch unconsumed, so closing the popup does not block
                // other handling of the same event.
                return false;
            }
        });
    }

    //显示popupWindow
    public void showPopupWindow(View clickView)
    {
        //判断PopupWindow是否已经显示
        if (!isShowing())
        {
            //不显示，则显示
            int[] location= new int[2];
            // The popup's top-left corner goes at the view's left edge, 10 scaled units below its
            // bottom edge. For example, a view at y=400 with height 80 at rate 2.0 puts the popup
            // at y=500.
            clickView.getLocationOnScreen(location);
            int height= clickView.getHeight();
            //设置PopupWindow的显示位置
            showAtLocation(clickView, 0, location[0], (int)(height+ location[1]+ 10*tdxAppFuncs.getInstance().GetVRate()));
        }
        else
        {
            //已显示，则消失
            dismiss();
        }
    }
}
