/*
 * Shows a single tip line for the current security, built from descriptive fields in a JSONObject
 * message. setBundleData may replace the colour and size domains before InitView reads them.
 * InitView builds a hidden text view inside a layout whose DivideColor background shows as a thin
 * top line through a small margin. OnParentNotify sends one message code to ProcessPzxxInfo, which
 * joins the fields and checks the security. SetTipText then shows the bar or hides it depending on
 * whether the text is blank.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 行情提示信息
 */
public class UIHqggTipBarViewV3 extends UIHqggChildViewBase
{
	private String mszSizeDomain = "GGHQTIP";
	private String mszColorDomain = "GGHQTIP";
	private String mszCode = "";
	private String mszZqmc = "";
	private int mSetcode = 0;
	private tdxTextView mTipTextView = null;
	private LinearLayout mLayout = null;

	public UIHqggTipBarViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) 
	{
		super.InitView(handler, context);
		
		mTipTextView = new tdxTextView(mContext, 1);
		mTipTextView.SetCommboxFlag(true);
		mTipTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "BackColor"));
		mTipTextView.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "TxtColor"));
		mTipTextView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxFontInfo(mszSizeDomain, "Font")));
		mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		mTipTextView.setVisibility(View.GONE);
		mTipTextView.SetPadding((int)tdxAppFuncs.getInstance().GetValueByVRate(12), 0, 0, 0);
		
		LinearLayout.LayoutParams mLpS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The small top margin exposes the layout's DivideColor background as a divider line above
		// the text.
		mLpS.setMargins(0, (int)tdxAppFuncs.getInstance().GetValueByVRate(1), 0, 0);
		mLayout = new LinearLayout(context);
		mLayout.setVisibility(View.GONE);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "DivideColor"));
		mLayout.addView(mTipTextView, mLpS);
		
		SetShowView(mLayout);
		
		return mLayout;
	}

	@Override
	public void setBundleData(Bundle bundle)
	{
		super.setBundleData(bundle);
		
		if(mTdxBaseItemInfo != null) {
			// Any non-empty domain name from the item info replaces the default.
			if(!TextUtils.isEmpty(mTdxBaseItemInfo.mColorDomain)){
				mszColorDomain = mTdxBaseItemInfo.mColorDomain;
			}
			if(!TextUtils.isEmpty(mTdxBaseItemInfo.mSizeDomain)){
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
	
	@Override
	public int onNotify(int subfrom, tdxParam data, long reqID)
	{
		return super.onNotify(subfrom, data, reqID);
	}
	
	@Override
	public int OnParentNotify(Message msg) 
	{
		// Only this message code is handled; all messages are still forwarded to the base class.
		if(msg.what == 1342177477)
		{
			ProcessPzxxInfo(msg);
		}
		return super.OnParentNotify(msg);
	}
	
	/**
	 * Returns msg.obj only when it is a JSONObject, and null otherwise or for a null message.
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
	
	private void ProcessPzxxInfo(Message msg)
	{
		JSONObject jdatas = ProcessMsg(msg);
		if(jdatas == null)
			return;
		int setcode = jdatas.optInt("Setcode", 0);
		String code = jdatas.optString("Code", "");
		String kmsy = jdatas.optString("OpenDes", "");
		String xjgz = jdatas.optString("GzyFzSy", "");
		String gzry = jdatas.optString("GdrDes", "");
		String cdry = jdatas.optString("CdrDes", "");
		
		// The four description fields are joined first, and that group is placed after YsTime and
		// SbGzDes. For example, YsTime "A", an empty SbGzDes and OpenDes "B" give "A  B    ".
		String value0 = MakeStrcat(kmsy, xjgz, gzry, cdry);
		String yjsj = jdatas.optString("YsTime", "");
		String sbBz = jdatas.optString("SbGzDes", "");
		
		// Data is dropped unless both codes are non-empty and equal and the setcodes match.
		if(TextUtils.isEmpty(mszCode) || TextUtils.isEmpty(code) || !mszCode.contentEquals(code) || mSetcode != setcode)
			return;

		String szStr = MakeStrcat(yjsj, sbBz, value0, "");
		SetTipText(szStr);
	}
	
	/**
	 * Appends each non-empty argument in order, each followed by two spaces, so a nested result
	 * keeps its own trailing spaces.
	 */
	private String MakeStrcat(String value0, String value1, String value2, String value3)
	{
		String src = "";
		
		// 拼接非空字符串。
		if (!TextUtils.isEmpty(value0))
			src += value0 + "  ";
		if (!TextUtils.isEmpty(value1))
			src += value1 + "  ";
		if (!TextUtils.isEmpty(value2))
			src += value2 + "  ";
		if (!TextUtils.isEmpty(value3))
			src += value3 + "  ";
		
		return src;
	}
	
	private void SetTipText(String szTipText)
	{
		if(mszCode == null)
			return;
		if(mTipTextView == null)
			return;
		
		if(mLayout == null )
			return;
		
		// Text made only of spaces counts as empty, so a message whose fields are all empty clears
		// and hides the bar.
		if(IsStrEmpty(szTipText))
		{
			/*设置提示信息*/
			mTipTextView.setText("");
			mTipTextView.setVisibility(View.GONE);
			mLayout.setVisibility(View.GONE);
		}
		else
		{
			/*设置提示信息*/
			mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szTipText));
			mTipTextView.setVisibility(View.VISIBLE);
			mLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * True for null, "" or text that is empty after trimming.
	 */
	private boolean IsStrEmpty(String szInfo)
	{
		if(TextUtils.isEmpty(szInfo))
		{
			return true;
		}
		else
		{
			if(TextUtils.isEmpty(szInfo.trim()))
				return true;
		}
		
		return false;
	}

	@Override
	protected void onInvalidate() 
	{
		super.onInvalidate();
	}
}
