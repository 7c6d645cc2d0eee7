/*
 * Wraps one scrollable tdxTextView as a baseContrlView control. The constructor sets the control's
 * type number and native class name, fills the view with a "requesting content" placeholder passed
 * through ConvertJT2FT, and sets default size and colour. The setters restyle or replace that
 * text. GetAddView hands the view out for placement.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;

public class UMobileHomeZxCont extends baseContrlView {

    protected tdxTextView mTextView;

    public UMobileHomeZxCont(Context context)
    {
        super(context);
        mType = 16396;
        mszNativeCtrlClass = "UMobileHomeZxCont";
        // The view is built in the constructor, so the setters and GetAddView never see a null
        // field.
        mTextView = new tdxTextView(context,0);
        mTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("正在请求内容...."));
        mTextView.setTextSize(18);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setVerticalScrollBarEnabled(true);
        // The movement method and the vertical scrollbar together let text longer than the view
        // scroll inside it instead of being clipped.
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void SetTextCont(String szData)
    {
        mTextView.setText(szData);
    }

    public void SetTextColor(int nColor)
    {
        mTextView.setTextColor(nColor);
    }

    public void SetTextBkgColor(int nColor)
    {
        mTextView.setBackgroundColor(nColor);
    }

    public void SetTextSize(int nSize)
    {
        mTextView.setTextSize(nSize);
    }

    public void SetTextBold(boolean bBold)
    {
        // Bold is done with the paint's fake-bold flag, so it works whatever typeface the view
        // uses.
        TextPaint paint = mTextView.getPaint();
        paint.setFakeBoldText(bBold);
    }

    public void SetTextUnderLine(int nSize)
    {

    }

    @Override
    public View GetAddView() {
        return mTextView;
    }
}
