/*
 * Shows a one-line tip bar of up to three name/value pairs for the current security, rendered from
 * HTML using colours from a configurable domain. setBundleData may replace the size and colour
 * domains before InitView reads font size and colours from them to build a hidden text view inside
 * a line-coloured layout. OnParentNotify passes one message code's JSONObject to ProcessBarInfo.
 * That method checks the security, formats and sets the HTML text, and then calls
 * ProcessTipBarSize, which picks a font scale from the text length and decides visibility.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

import org.json.JSONObject;

/**
 * 港美股交易提示信息
 */
public class UIHqggHkJyTipBarViewV3 extends UIHqggChildViewBase
{
	private String 	mszSizeDomain = "GGHQ_HK_JYTIPBAR";
	private String 	mszColorDomain = "GGHQ_HK_JYTIPBAR";
	private String 	mszCode = "";
	private String 	mszZqmc = "";
	private int 	mSetcode = 0;		/*品种的setcode*/
	/**
	 * Written by every bar message that carries a JSONObject, before the security check; it
	 * defaults to 15 when the message lacks DelayMin.
	 */
	private int 	mDelayMin = 15;		/*行情延时，底层参数*/
	private tdxTextView mTipTextView = null;
	private LinearLayout mLayout = null;
	/**
	 * Base tip font size, replaced in InitView by the configured font size when that is above 10.
	 */
	private float mfTipFSize = 35;
	
	public UIHqggHkJyTipBarViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) 
	{
		super.InitView(handler, context);
		
		tdxSizeSetV2.tdxFontInfo ftInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(mszSizeDomain, "Font");
		// Configured sizes of 10 or less are ignored; for example, a configured 8 keeps the
		// default 35.
		if(10 < ftInfo.m_fSize)
			mfTipFSize = ftInfo.m_fSize;
		
		mTipTextView = new tdxTextView(mContext, 1);
		mTipTextView.SetCommboxFlag(true);
		mTipTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "BackColor"));
		mTipTextView.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "TxtColor"));
		mTipTextView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTipFSize));
		mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		mTipTextView.setVisibility(View.GONE);
		mTipTextView.SetPadding((int)tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0, 0);
		
		LinearLayout.LayoutParams mLpS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The 2 px top and 1 px bottom margins let the layout's LineColor background show as thin
		// lines above and below the text.
		mLpS.setMargins(0, 2, 0, 1);
		mLayout = new LinearLayout(context);
		mLayout.setVisibility(View.GONE);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "LineColor"));
		mLayout.addView(mTipTextView, mLpS);
		
		SetShowView(mLayout);
		
		return mLayout;
	}

	@Override
	public void setBundleData(Bundle bundle)
	{
		super.setBundleData(bundle);
		
		if(mTdxBaseItemInfo != null) {
			// An empty domain or the literal "Setting" is ignored, and the defaults stay in place.
			if(!TextUtils.isEmpty(mTdxBaseItemInfo.mColorDomain) && !TextUtils.equals("Setting", mTdxBaseItemInfo.mColorDomain)){
				mszColorDomain = mTdxBaseItemInfo.mColorDomain;
			}
			if(!TextUtils.isEmpty(mTdxBaseItemInfo.mSizeDomain) && !TextUtils.equals("Setting", mTdxBaseItemInfo.mSizeDomain)){
				mszSizeDomain = mTdxBaseItemInfo.mSizeDomain;
			}
		}
	}

	@Override
	protected void SetZqInfo(int setcode, String zqcode, String zqName)
	{
		mSetcode = setcode;
		
		if(zqcode == null)
			zqcode = "";
		if (zqName == null)
			zqName = "";
		
		mszCode = zqcode;
		mszZqmc = zqName;
	}
	
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
	}

	public int onNotify(int subfrom, tdxParam data, int reqID) 
	{
		return super.onNotify(subfrom, data, reqID);
	}
	
	@Override
	public int OnParentNotify(Message msg) 
	{
		// Only this message code updates the bar; all messages still reach the base class.
		if(msg.what == 1342177482) {
			ProcessBarInfo(msg);
		}
		return super.OnParentNotify(msg);
	}
	
	/**
	 * Returns msg.obj only when it is a JSONObject; otherwise, or for a null message, it returns
	 * null.
	 */
	private JSONObject ProcessMsg(Message msg)
	{
		if(msg == null)
			return null;
		
		JSONObject jdatas = null;
		if(msg.obj != null)
		{
			if(msg.obj instanceof JSONObject){
				jdatas = (JSONObject)msg.obj;
			}
		}
		return jdatas;
	}
	
	private void	ProcessBarInfo(Message msg)
	{
		JSONObject jdatas = ProcessMsg(msg);
		if(jdatas == null)
			return;
		int setcode = jdatas.optInt("Setcode", 0);
		String code = jdatas.optString("Code", "");
		mDelayMin = jdatas.optInt("DelayMin", 15);
		String flag = jdatas.optString("Flag", "");
		String Name0 = jdatas.optString("Name0", "");
		String Name1 = jdatas.optString("Name1", "");
		String Name2 = jdatas.optString("Name2", "");
		String Value0 = jdatas.optString("Value0", "");
		String Value1 = jdatas.optString("Value1", "");
		String Value2 = jdatas.optString("Value2", "");
		
		String value1 = "";
		String value2 = "";
		// The first pair is plain text with a space between name and value, so it is never empty,
		// even when both fields are missing.
		String value0 = Name0 + " " + Value0;
		
		if(TextUtils.isEmpty(mszCode) || TextUtils.isEmpty(code) || !mszCode.contentEquals(code) || mSetcode != setcode)
			return;
		
		int txtColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "TxtColor");
		int tabColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "TabColor");
		// The second and third pairs are added only when their value is non-empty. Names use
		// TabColor and values TxtColor, with each colour written as a decimal int through %d.
		if(!TextUtils.isEmpty(Value1))
		{
			value1 = String.format("<font color=\"%d\">%s</font> <font color=\"%d\">%s</font>", 
					tabColor, Name1, txtColor, Value1);
		}
		if(!TextUtils.isEmpty(Value2))
		{
			value2 = String.format("<font color=\"%d\">%s</font> <font color=\"%d\">%s</font>", 
					tabColor, Name2, txtColor, Value2);
		}
		// Each non-empty pair is followed by the &#8195; entity, which Html.fromHtml renders as an
		// em space between pairs.
		String value = MakeStrcat(value0, value1, value2, "");
		SetTipText(value);
		
		/*---按文字长度设置不同的字体大小---*/
		String szStr = Name0 + Value0 + Name1 + Value1 + Name2 + Value2;
		ProcessTipBarSize(szStr);
	}
	
	/**
	 * Appends each non-empty argument in order, each followed by the em-space entity; if every
	 * argument is empty it returns "".
	 */
	private String MakeStrcat(String value0, String value1, String value2, String value3)
	{
		String src = "";
		
		// 拼接非空字符串。
		if (!TextUtils.isEmpty(value0))
			src += value0 + "&#8195;";
		if (!TextUtils.isEmpty(value1))
			src += value1 + "&#8195;";
		if (!TextUtils.isEmpty(value2))
			src += value2 + "&#8195;";
		if (!TextUtils.isEmpty(value3))
			src += value3 + "&#8195;";
		
		return src;
	}
	
	private void SetTipText(String szTipText)
	{
		if(mszCode == null)
			return;
		if(mTipTextView == null)
			return;

		// The text is parsed as HTML so the font colour tags from ProcessBarInfo take effect.
		Spanned spanned = Html.fromHtml(szTipText);
		/*设置提示信息*/
		mTipTextView.setText(spanned);
	}
	
	private void ProcessTipBarSize(String szTipText)
	{
		if(mTipTextView == null)
			return;
		
		/*---按文字长度设置不同的字体大小---*/
		mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTipFSize));
		int value0StrLen = GetStrRealLen(szTipText);
		// More than 45 characters scales the font to 0.85 and 41 to 45 to 0.9; for example, a base
		// of 35 with 50 characters gives 29.75 before GetFontSize1080.
		if(45 <  value0StrLen)
			mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTipFSize * (float)0.85));
		else if(40 <  value0StrLen)
			mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTipFSize * (float)0.9));	
		
		// The bar is hidden when the delay is positive, the text is under 5 characters, or no code
		// is set. With the default of 15, it shows only when a message sends a DelayMin of 0 or
		// less.
		if(mDelayMin > 0 ||  value0StrLen < 5 || TextUtils.isEmpty(mszCode))
		{
			mTipTextView.setVisibility(View.GONE);
			mLayout.setVisibility(View.GONE);
		}
		else
		{
			mTipTextView.setVisibility(View.VISIBLE);
			mLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns the length after trimming leading and trailing whitespace, and 0 for null or blank
	 * input.
	 */
	private int GetStrRealLen(String szStr)
	{
		if(TextUtils.isEmpty(szStr))
			return 0;
		String nTrimStr = szStr.trim();

        if (!TextUtils.isEmpty(nTrimStr)) {
            return nTrimStr.length();
        }
		
		return 0;
	}

	@Override
	protected void onInvalidate() 
	{
		super.onInvalidate();
	}
}
