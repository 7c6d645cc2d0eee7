/*
 * Builds a horizontal description bar for the quote page that shows a quote-delay notice for the
 * current security and, when the item's Style run parameter is "1", a button for upgrading to
 * real-time quotes. InitView reads mbShowHqBtn once, so setBundleData has to run before it for the
 * button layout to appear. SetZqInfo records the current setcode and code. OnParentNotify hands
 * one message code's parameter to PzxxRechqData. That method parses a JSON array, drops data for
 * any other security, and passes the delay minutes to HqyDelaySm, which picks the text and shows
 * or hides the bar.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.graphics.Color;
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
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 行情说明区域
 */
public class UIHqDesAreaViewV3 extends UIHqggChildViewBase
{
	private LinearLayout mDesLayout;
	private String mszCode = "";
	private String mszZqmc = "";
	private int mSetcode = 0;
	private int mBackColor;
	private int mTxtColor;
	private int mBtnTxtColor;
	private tdxTextView mHkYsTextView = null;
	private tdxTextView mHqBtnView = null;
	/**
	 * Configured provider note added after the delay text; HqyDelaySm clears it in button style.
	 */
	private String	mszHqySm = "";
	/**
	 * Set only by setBundleData, when Style equals "1"; it stays false otherwise.
	 */
	private boolean mbShowHqBtn = false;
	
	public UIHqDesAreaViewV3(Context context) {
		super(context);
		// Reads the HQYSM config string, falling back to the built-in note when it is not
		// configured.
		mszHqySm = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQYSM", "行情由示例数据公司提供");
		
		LoadColor();
	}

	private void LoadColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGBAR", "BackColor");
		mTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGBAR", "TxtColor");
		mBtnTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGBAR", "BtnTxtColor");
	} 
	
	@Override
	public View InitView(Handler handler, Context context) 
	{
		super.InitView(handler, context);

		mDesLayout = new LinearLayout(context);
		// The bar starts hidden and is made visible only by HqyDelaySm once it has text to show.
		mDesLayout.setVisibility(View.GONE);
		mDesLayout.setBackgroundColor(mBackColor);
		mDesLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		mHkYsTextView = new tdxTextView(mContext, 1);
		mHkYsTextView.SetCommboxFlag(true);
		mHkYsTextView.setBackgroundColor(mBackColor);
		mHkYsTextView.setTextColor(mTxtColor);
		mHkYsTextView.setGravity(Gravity.CENTER);
		mHkYsTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35));
		mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		
		mHqBtnView = new tdxTextView(mContext, 1);
		mHqBtnView.SetPadding(0, 0, 0, 0);
		mHqBtnView.SetCommboxFlag(true);
		mHqBtnView.setBackgroundColor(mBackColor);
		mHqBtnView.setBackground(tdxAppFuncs.getInstance().GetResDrawable("hq_btnback_des"));
		mHqBtnView.setTextColor(mTxtColor);
		mHqBtnView.setGravity(Gravity.CENTER);
		mHqBtnView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35));
		mHqBtnView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("升级实时行情"));
		mHqBtnView.setVisibility(View.GONE);
		
		// Both widths are 0, so the 0.7 and 0.3 weights alone split the row between the notice
		// text and the button.
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		rightParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(6),
				tdxAppFuncs.getInstance().GetValueByVRate(18), tdxAppFuncs.getInstance().GetValueByVRate(6));
		
		leftParams.weight = (float) 0.7;
		rightParams.weight = (float) 0.3;
		
		mDesLayout.addView(mHkYsTextView, leftParams);
		mDesLayout.addView(mHqBtnView, rightParams);
		// Button style: the text is left-aligned, tapping it fires the HQGGDESBARHELP module
		// action, the button becomes visible and clickable, and the bar gets its own background
		// drawable.
		if(mbShowHqBtn) {
			mHkYsTextView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
			mHkYsTextView.setPadding((int) tdxAppFuncs.getInstance().GetValueByVRate(18), 0, 0, 0);
			mHkYsTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tdxAppFuncs.getInstance().SetModuleActions("HQGGDESBARHELP", "", null);
				}
			});
			mHqBtnView.setVisibility(View.VISIBLE);
			mHqBtnView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProcessHqBtnMsg();
				}
			});
			
			// The text background is made transparent so the hq_desbar_bkg drawable on the layout
			// shows through behind it.
			mHkYsTextView.setBackgroundColor(Color.TRANSPARENT);
			mDesLayout.setBackground(tdxAppFuncs.getInstance().GetResDrawable("hq_desbar_bkg"));
		}
		
		SetShowView(mDesLayout);
		return mDesLayout;
	}
	
	/**
	 * Opens HQ_OPEN when a message service exists and reports a completed login; otherwise,
	 * including when the service is null, it opens YHTLOGIN.
	 */
	private void ProcessHqBtnMsg() {
		MsgServiceManager ctx = tdxAppFuncs.getInstance().GetMsgServiceManager();
		if (ctx != null && ctx.IsLoginOk()) {/*已登录该账号*/
			tdxProcessHq.getInstance().OpenUIItemByID("HQ_OPEN", null);
		}else {
			tdxProcessHq.getInstance().OpenUIItemByID("YHTLOGIN", null);
		}
	}

	@Override
	public void setBundleData(Bundle bundle)
	{
		super.setBundleData(bundle);
		
		if(mTdxBaseItemInfo != null) {
			String hqStyle = mTdxBaseItemInfo.getRunParamValue("Style");
			if(!TextUtils.isEmpty(hqStyle)){
				if(TextUtils.equals(hqStyle, "1")) {
					mbShowHqBtn = true;
				}
			}
		}
	}
	
	@Override
	protected void SetZqInfo(int setcode, String zqcode, String zqName)
	{
		mSetcode = setcode;
		
		// Null code and name become "" so later isEmpty and contentEquals checks never get null.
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
		// Only this message code is handled here; every message, handled or not, is still passed
		// on to the base class.
		if (msg.what == 268488773)
		{
			tdxParam param = GetMsgTdxParam(msg);
			PzxxRechqData(param);
		}
		
		return super.OnParentNotify(msg);
	}
	
	private void PzxxRechqData(tdxParam data) {
		if(data == null)
			return;
		
		// Parameter 1 holds a JSON array: index 0 is the setcode, 1 the code and 12 the delay in
		// minutes. optInt returns 0 for a missing index, so a shorter array gives a delay of 0.
		String szSingle = data.getParamByNo(1);
		try {
			JSONArray jsart = new JSONArray(szSingle);
			int setcode = jsart.optInt(0);
			String code = jsart.optString(1);
			int HqDelay = jsart.optInt(12);
			
			// Data is ignored unless both codes are non-empty and equal and the setcodes match.
			// For example, data for setcode 1 is dropped while setcode 0 is shown.
			if(TextUtils.isEmpty(mszCode) || TextUtils.isEmpty(code) || !mszCode.contentEquals(code) || mSetcode != setcode)
				return;
			/*设置行情延时*/
			HqyDelaySm(HqDelay);
			
		} catch (JSONException e) {
			// Malformed JSON is only logged, and the bar keeps its previous text and visibility.
			e.printStackTrace();
		}
	}
	
	private void HqyDelaySm(int hqDelay)
	{
		if(mszCode == null)
			return;
		
		if(mHkYsTextView == null)
			return;
		
		// For A/B stocks the notice is cleared and the bar hidden whatever the delay.
		if(tdxStaticFuns.IsABStock(mSetcode)){
			mHkYsTextView.setText("");
			mDesLayout.setVisibility(View.GONE);
			return;
		}
		// In button style the configured note is dropped for good, so only the delay text can
		// show.
		if(mbShowHqBtn) {
			mszHqySm = "";
		}

		String hqySm = "";
		// Only delays from 1 to 1439 minutes count. For example, 15 gives "行情数据延时15分钟 " followed
		// by the note in brackets, while 0 or 1440 falls back to the note alone.
		if(hqDelay > 0 && hqDelay < 24*60) {
			hqySm = "行情数据延时"+ hqDelay +"分钟 ";
			if (!TextUtils.isEmpty(mszHqySm)) {
				hqySm += "(" + mszHqySm + ")";
			}
		}else {
			if(!TextUtils.isEmpty(mszHqySm))
				hqySm = mszHqySm;
		}
		
		// With no text the bar is hidden. In button style this happens whenever the delay is out
		// of range, because the note was cleared.
		if(TextUtils.isEmpty(hqySm)) {
			mDesLayout.setVisibility(View.GONE);
			return;
		}

		if(mbShowHqBtn){
			// Button style builds a spannable from the hq_help_des resource and the text plus two
			// spaces; the plain style converts the text with ConvertJT2FT.
			mHkYsTextView.setText(tdxStaticFuns.GetSpannableString(tdxAppFuncs.getInstance().GetValueByVRate(15),hqySm+"  ","hq_help_des"));
		}else {
			mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(hqySm));
		}
		mDesLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onInvalidate() 
	{
		super.onInvalidate();
	}
}
