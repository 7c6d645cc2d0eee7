/*
 * Builds and fills a one-row bar that shows one record's time, name, description and, optionally,
 * an up/down arrow, and opens the UI item "HQ_HQZLJK" when tapped. The constructor reads colors,
 * bar height and the arrow flag from configuration. InitControl then builds the views through
 * InitView, which ends by sending a refresh request through OnCtrlNotify. The reply comes back
 * through onNotify as JAMSG_SETDATA and is written into the text views by SetAnsData. The text
 * view fields exist only after InitView, so SetAnsData does nothing before that.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;

import org.json.JSONObject;

public class UIHqZljkBarV3 extends tdxHqContrlView {
	
	/**
	 * JAMSG_REFRESH is only sent out, by ReqData, to ask for data; JAMSG_SETDATA is the only ID
	 * that onNotify handles itself.
	 */
	private static final int JAMSG_REFRESH         = 0X01;
	private static final int JAMSG_SETDATA         = 0X02;
	
	/**
	 * Unscaled fallback height; LoadXtFontAndEdgeSet replaces it with a scaled value, and InitView
	 * uses it as the bar's height.
	 */
	private int mHeight = 50;
	private int mBackColor;
	/**
	 * Background of the inner row and its cells; SetAnsData and ProcessUpDownFlag also use it to
	 * clear the arrow cell.
	 */
	private int mBackColor2;
	private int mDivideColor;
	private int mTimeColor;
	private int mTxtColor;
	private int mNoteTxtColor;
	/**
	 * Only the value 1 makes SetAnsData color the description with SColor and show an arrow; any
	 * other value sets the text alone.
	 */
	private int mUpDownFlag;
	private LinearLayout mLayout;
	private TextView mTextTime;
	private TextView mTextName;
	private TextView mTextDes;
	private TextView mTextUpDown;
	private tdxSizeSetV2.tdxFontInfo mTxtFont;
	
	public UIHqZljkBarV3(Context context)
	{
        super(context);
		
		// Colors and size are read here, before InitControl, because CreateYdView reads these
		// fields when it builds the views.
		InitColor();
		
		LoadXtFontAndEdgeSet();
		
		mszNativeCtrlClass = "UMobileZljkBarV3";
		
		// The config default is 0, so arrows stay off unless ZLJKBARUPDOWNFLAG is set to 1.
		mUpDownFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZLJKBARUPDOWNFLAG", 0);
	}
	
	private void InitColor()
	{
		mBackColor  = tdxColorSetV2.getInstance().GetHQJKJLBARColor("BackColor");
		mBackColor2  = tdxColorSetV2.getInstance().GetHQJKJLBARColor("BackColor");
		mDivideColor= tdxColorSetV2.getInstance().GetHQJKJLBARColor("DivideColor");
		mTimeColor  = tdxColorSetV2.getInstance().GetHQJKJLBARColor("TimeColor");
		mTxtColor   = tdxColorSetV2.getInstance().GetHQJKJLBARColor("TxtColor");
		mNoteTxtColor   = tdxColorSetV2.getInstance().GetHQJKJLBARColor("ZLTxtColor");
	}
	
	protected void LoadXtFontAndEdgeSet()
	{
		mHeight	    = GetEdge("Height",50);
		mTxtFont	= tdxSizeSetV2.getInstance().GetHqZdjsBarFontInfo("Font");
	}
	
	/**
	 * Both paths pass through GetValueByVRate. A null key or a configured edge below 1 falls back
	 * to nDefault. For example, a configured 0.6 is cast to 0, so "Height" becomes the scaled
	 * value of 50.
	 */
	private int GetEdge(String szKey, int nDefault)
	{
		if(szKey==null)
		{
			return tdxAppFuncs.getInstance().GetValueByVRate(nDefault);
		}
		
		int nRet = (int)tdxSizeSetV2.getInstance().GetHQJKJLBAREdge(szKey);
		if(nRet<1)
		{
			return tdxAppFuncs.getInstance().GetValueByVRate(nDefault);
		}
		
		return tdxAppFuncs.getInstance().GetValueByVRate(nRet);
	}

	@Override
	public int InitControl(int nNetHandle, long lMobileID,
			Handler handler, Context context, UIViewBase uiView) {
		// Base initialization runs first; InitView then builds the views, and the method always
		// returns 0.
		super.InitControl(nNetHandle, lMobileID, handler, context, uiView);
		
		InitView(handler,context);
		
		return 0;
	}

	public View InitView(Handler mHandler, Context context)
	{
		this.mHandler = mHandler;

		// mLayout is the outer container that GetAddView hands out; it spans the full width and is
		// mHeight tall.
		mLayout = new LinearLayout(context);

		LinearLayout.LayoutParams layoutPs = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mHeight);

		layoutPs.setMargins(tdxAppFuncs.getInstance().GetValueByVRate((float)0)
							,0
							, tdxAppFuncs.getInstance().GetValueByVRate((float)0)
							,0);
		
		mLayout.addView(CreateYdView(),layoutPs);

		mLayout.setBackgroundColor(mBackColor);
		// A tap anywhere on the bar opens the UI item through OpenZljkView; the bar has no other
		// click action.
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenZljkView();
			}
		});
		
		// The request is sent last, so every text view already exists when a JAMSG_SETDATA reply
		// reaches SetAnsData.
		ReqData();
		
		return mLayout;
	}

	private void OpenZljkView()
	{
		tdxProcessHq tempHqProcess = tdxProcessHq.getInstance();
		tempHqProcess.OpenUIItemByID("HQ_HQZLJK",null);
	}

	private void ReqData()
	{
		// The request carries an empty tdxParam; the answer is expected later, not as a return
		// value.
		tdxParam param = new tdxParam();
		this.OnCtrlNotify(JAMSG_REFRESH, param);
	}

	// Bar row: flag, divider, time, name, description, up/down arrow, right arrow
	private View CreateYdView()
	{
		LinearLayout tempLayout = new LinearLayout(mContext);
		tempLayout.setOrientation(LinearLayout.HORIZONTAL);
		tempLayout.setBackgroundColor(mBackColor2);

		TextView flag = new TextView(mContext);
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("zljk_bar_flag");
		flag.setBackgroundDrawable(drawable);
		int flagHeight = tdxAppFuncs.getInstance().GetValueByVRate(20.0F);
		// The flag image keeps a fixed aspect ratio: if the scaled height is 20, the width is
		// (int)(20*4.855) = 97.
		int flagWidth = (int)(flagHeight*4.855f);
		LinearLayout.LayoutParams flagPQ = new LinearLayout.LayoutParams(flagWidth, flagHeight);
		flagPQ.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(20.0F), 0, 0, 0);

		LinearLayout left = new LinearLayout(mContext);
		left.setOrientation(LinearLayout.HORIZONTAL);
		left.setBackgroundColor(mBackColor2);
		left.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		left.addView(flag, flagPQ);

		TextView divide = new TextView(mContext);
		divide.setBackgroundColor(mDivideColor);

		// A thin vertical divider, 1.5 by 23 scaled units, centered vertically inside its own
		// cell.
		LinearLayout.LayoutParams divideParams = 
			new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate((float)1.5), tdxAppFuncs.getInstance().GetValueByVRate((float)23));

		LinearLayout fenge = new LinearLayout(mContext);
		fenge.setOrientation(LinearLayout.HORIZONTAL);
		fenge.setBackgroundColor(mBackColor2);
		fenge.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		fenge.addView(divide, divideParams);

		mTextTime = new TextView(mContext);
		mTextTime.setTextColor(mTimeColor);
		mTextTime.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0F), 0);
		mTextTime.setText("");
		mTextTime.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		// The font size is first mapped through the 1080-based ASCII size and then converted by
		// GetTextSize; the time uses 35 and the other texts use 33.
		mTextTime.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0F))); 

		mTextName = new TextView(mContext);
		mTextName.setTextColor(mTxtColor);
		mTextName.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10.0F), 0, 0, 0);
		mTextName.setText("");
		mTextName.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mTextName.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33.0F))); 

		mTextDes = new TextView(mContext);
		mTextDes.setTextColor(mNoteTxtColor);
		mTextDes.setText("");
		mTextDes.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTextDes.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33.0F))); 
		
		mTextUpDown = new TextView(mContext);
		mTextUpDown.setBackgroundColor(mBackColor2);
		mTextUpDown.setGravity(Gravity.CENTER);

		// The arrow cell is 11 by 19.25 scaled units with a 1-pixel top margin; its content is set
		// later by ProcessUpDownFlag.
		LinearLayout.LayoutParams flagParams = 
				new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate((float)11), tdxAppFuncs.getInstance().GetValueByVRate((float)19.25));
		flagParams.setMargins(0, 1, 0, 0);

		LinearLayout updownLayout = new LinearLayout(mContext);
		updownLayout.setOrientation(LinearLayout.HORIZONTAL);
		updownLayout.setBackgroundColor(mBackColor2);
		updownLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		updownLayout.addView(mTextUpDown, flagParams);

		TextView jt = new TextView(mContext);
		drawable = tdxAppFuncs.getInstance().GetResDrawable("zljk_bar_r");
		jt.setBackgroundDrawable(drawable);
		jt.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		int wiHe = tdxAppFuncs.getInstance().GetValueByVRate(21.0F);
		LinearLayout.LayoutParams jtPs = new LinearLayout.LayoutParams(wiHe, wiHe);
		jtPs.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15.0F), 0);

		LinearLayout jtLayout = new LinearLayout(mContext);
		jtLayout.setOrientation(LinearLayout.HORIZONTAL);
		jtLayout.setBackgroundColor(mBackColor2);
		jtLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		jtLayout.addView(jt, jtPs);

		// Every cell gets width 0, so the weights alone split the row. They add up to 1.0, so the
		// flag area gets 30%, the name 22%, the description 21%, and so on.
		LinearLayout.LayoutParams ld = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams fenged = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams mainContentParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams percentParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams upDownParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams jtParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

		ld.weight = (float)0.3;
		fenged.weight = (float)0.01;
		timeParams.weight = (float)0.15;
		mainContentParams.weight = (float)0.22;
		percentParams.weight = (float)0.21;
		upDownParams.weight = (float)0.03;
		jtParams.weight = (float)0.08;

		tempLayout.addView(left, ld);
		tempLayout.addView(fenge, fenged);
		tempLayout.addView(mTextTime, timeParams);
		tempLayout.addView(mTextName, mainContentParams);
		tempLayout.addView(mTextDes, percentParams);
		tempLayout.addView(updownLayout, upDownParams);
		tempLayout.addView(jtLayout, jtParams);

		return tempLayout;
	}
	
	private void SetAnsData(tdxParam param)
	{
		// The guards check param, mTextTime and mTextDes. mTextName and mTextUpDown are not
		// checked, but CreateYdView creates them together with the other two.
		if(param==null) return;
		if(mTextTime==null||mTextDes==null) return;
		
		// The answer is a JSON string in parameter slot 1. Any parse error is caught and ignored,
		// which leaves the views showing their previous values.
		String json  = param.getParamByNo(1);
		if(json==null) return;
		try
		{
			JSONObject obj = new JSONObject(json);
			// NoData defaults to 1, so a reply without the key clears the row and shows the
			// placeholder text.
			int nValue = obj.optInt("NoData", 1);
			if(nValue==1)
			{
				mTextTime.setText("");
				mTextName.setText("");
				mTextUpDown.setBackgroundColor(mBackColor2);
				mTextDes.setText("暂无记录");
			}
			else 
			{
				String time = obj.optString("Time", "");
				String name = obj.optString("Name", "");
				String sdes = obj.optString("SDes", "");
				// A missing SColor becomes 0. That value is used as the text color, and it shows
				// no arrow unless 0 matches a configured Up or Down color.
				int color   = obj.optInt("SColor", 0);

				mTextTime.setText(time);
				mTextName.setText(name);
				
				// With the flag set, the description takes the reply's color and the arrow follows
				// it; otherwise the description keeps mNoteTxtColor.
				if(mUpDownFlag == 1){
					mTextDes.setText(sdes);
					mTextDes.setTextColor(color);
					ProcessUpDownFlag(color);
				}else {
					mTextDes.setText(sdes);
				}
				
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	@SuppressWarnings("unused")
	private String GetUpDownFlag(int color){
		int up = tdxColorSetV2.getInstance().GetDPJL("Up");
		int down = tdxColorSetV2.getInstance().GetDPJL("Down");
		if(color == up){
			return " ↑";
		}else if(color == down){
			return " ↓";
		}
		return "";
	}
	
	/**
	 * The background is reset first, so a color that matches neither the Up nor the Down color
	 * leaves the cell blank. For example, an SColor equal to the Up color loads "img_arrow_up".
	 */
	private void ProcessUpDownFlag(int color){
		if(mTextUpDown==null) return;
		
		int up = tdxColorSetV2.getInstance().GetDPJL("Up");
		int down = tdxColorSetV2.getInstance().GetDPJL("Down");
		mTextUpDown.setBackgroundColor(mBackColor2);
		if(color == up){
			Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_arrow_up");
			mTextUpDown.setBackgroundDrawable(drawable);
		}else if(color == down){
			Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_arrow_down");
			mTextUpDown.setBackgroundDrawable(drawable);
		}
	}
	
	@Override
	public View GetAddView() {
		return mLayout;
	}
	
	@Override
	public int onNotify(int nMessageID, tdxParam param, long lDelayMS)
	{
		// Only JAMSG_SETDATA is handled here, and every message, this one included, is still
		// passed on to the base class.
		if(nMessageID==JAMSG_SETDATA)
		{
			SetAnsData(param);
		}
		
		return super.onNotify(nMessageID, param, lDelayMS);
	}

}
