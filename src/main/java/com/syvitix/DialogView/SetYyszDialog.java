/*
 * Builds a two-row settings screen that chooses between 简体 and 繁体 text. A check image marks
 * whichever row matches the global Ft flag that tdxAppFuncs reports. The constructor reads sizes
 * and colours from the shared size and colour sets, and InitView lays out the rows and separators.
 * InitView must run before ResetView, because ResetView uses the views it creates. Tapping the row
 * that is not selected flips the flag and writes UseFt into the GphoneCfg section of syscfg.json;
 * ResetView then redraws this screen and the app's top and bottom bars before leaving through
 * ExitByGoBack.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

public class SetYyszDialog extends UIDialogBase {
	private RelativeLayout mLayoutHorA;
	private RelativeLayout mLayoutHorB;
	private tdxTextView mTxtA = null;
	private tdxTextView mTxtB = null;

	private ImageView mTxtAClick = null;
	private ImageView mTxtBClick = null;

	private tdxTextView mFgxA = null;
	private tdxTextView mFgxB = null;

	private LinearLayout mShowLayout = null;
	private int mBkgColor = 0;
	private int mRowBkgColor = 0;
	private int mFgxColor = 0;
	private int mTextColor = 0;
	private int mRowHeight = 0;
	private int mRowBkgColor_Sel = 0;
	private tdxSizeSetV2.tdxFontInfo mTextSize;

	public SetYyszDialog(Context con) {
		super(con);
		// Title text and top bar type are handed to UIDialogBase; the top bar class is named only
		// by a string, so renaming that class is not caught at compile time.
		mPhoneTobBarTxt = "语言设置";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23;
		// Row height is the configured "Height" edge scaled by the vertical rate, for example 50 ×
		// 1.5 gives 75 px, with the int cast truncating any fraction.
		mRowHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
		// 获取配置参数
		mTextSize = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc");
		mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");

		mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
		mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
		mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
		mRowBkgColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");
	}

	@Override
	public View InitView(Handler mHandle, Context con) {
		// The base setup runs first; SetShowView then registers mShowLayout as the dialog content,
		// and the same layout object is returned.
		super.InitView(mHandle, con);
		mHandler = mHandle;

		mShowLayout = new LinearLayout(con);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBkgColor);
		SetShowView(mShowLayout);

		LinearLayout.LayoutParams layout_A = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layout_B = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Only the first row gets a top margin, so the "Space" gap sits above the whole list and
		// not between the rows.
		layout_A.topMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Space") * tdxAppFuncs.getInstance()
				.GetVRate());
		mLayoutHorA = new RelativeLayout(con);
		mLayoutHorA.setBackgroundColor(mRowBkgColor);
		
		mLayoutHorB = new RelativeLayout(con);
		mLayoutHorB.setBackgroundColor(mRowBkgColor);

		// Both labels share these params: the width wraps the text and the height is the scaled
		// row height, which sets each row's height because the rows wrap their content.
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, mRowHeight);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParam.leftMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance()
				.GetHRate());
		
		// The check image is a square of 25 units scaled by the horizontal rate, pinned right and
		// centred vertically; a rate of 2.0 gives 50 × 50.
		Integer imgSize = (int) (25 * tdxAppFuncs.getInstance().GetHRate());
		RelativeLayout.LayoutParams ImgParam = new RelativeLayout.LayoutParams(imgSize, imgSize);
		ImgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		ImgParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		ImgParam.rightMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance()
				.GetHRate());
		
		mTxtA = new tdxTextView(con, 1);
		mTxtA.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
		mTxtA.setText(tdxAppFuncs.getInstance().ConvertJT2FT("简体"));
		mTxtA.setTextColor(mTextColor);
		mTxtA.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxtA.setTextColor(mTextColor);
		mTxtA.setPadding(0, 0, 0, 0);
		
		mTxtAClick = new ImageView(con);
		
		// The check image starts on this row only when the Ft flag is off, and on row B only when
		// it is on, so one row is marked at start.
		if (!tdxAppFuncs.getInstance().IsFtVersion()) {
			mTxtAClick.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_check"));
		}
		mLayoutHorA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The handler acts only on a real change; tapping the row that is already checked
				// does nothing, so nothing is written, redrawn or exited.
				if(tdxAppFuncs.getInstance().IsFtVersion())
				{
					tdxAppFuncs.getInstance().SetFtVersion(false);
					//存储到syscfg.json文件中的GphoneCfg下
					tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg","UseFt",0);
					ResetView();
				}
			}
		});
		mLayoutHorA.addView(mTxtA, layoutParam);
		mLayoutHorA.addView(mTxtAClick, ImgParam);
		// Replaces the plain colour set when the row was created with a drawable built from the
		// normal and _Sel row colours.
		mLayoutHorA.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));

		mTxtB = new tdxTextView(con, 1);
		mTxtB.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
		mTxtB.setText(tdxAppFuncs.getInstance().ConvertJT2FT("繁体"));
		mTxtB.setTextColor(mTextColor);
		mTxtB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxtB.setTextColor(mTextColor);
		mTxtB.setPadding(0, 0, 0, 0);
		
		mTxtBClick = new ImageView(con);
		if(tdxAppFuncs.getInstance().IsFtVersion())
		{
			mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
		}
		mLayoutHorB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Mirrors row A: only a change from off to on stores 1 under UseFt and redraws.
				if(tdxAppFuncs.getInstance().IsFtVersion()!=true)
				{
					tdxAppFuncs.getInstance().SetFtVersion(true);
					//存储到syscfg.json文件中的GphoneCfg下
					tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg","UseFt",1);
					ResetView();
				}
			}
		});
		mLayoutHorB.addView(mTxtB, layoutParam);
		mLayoutHorB.addView(mTxtBClick, ImgParam);
		mLayoutHorB.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));
		
		// Separators get a fixed height of 1 px in the column, and both separators share this one
		// params object.
		LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mFgxA = new tdxTextView(con, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
		mFgxA.setBackgroundColor(mFgxColor);

		mFgxB = new tdxTextView(con, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
		mFgxB.setBackgroundColor(mFgxColor);
		
		// Adds the children in column order: row A, separator, row B, separator.
		mShowLayout.addView(mLayoutHorA, layout_A);
		mShowLayout.addView(mFgxA, Param);
		mShowLayout.addView(mLayoutHorB, layout_B);
		mShowLayout.addView(mFgxB, Param);
		return mShowLayout;
	}

	/**
	 * Runs after the flag changes and needs the views that InitView created. It clears search
	 * records, reloads colours, moves the check image to the row matching the new flag and
	 * repaints separators, layout and rows. It then asks any existing top and bottom bar to
	 * redraw, resets the frame view cache, and finally closes this dialog with ExitByGoBack.
	 */
	public void ResetView()
	{
		tdxAppFuncs.getInstance().ClearSearchRecord();
		mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");

		mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
		mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
		mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");


		// Setting the other image to null leaves a single check mark after the switch.
		if (!tdxAppFuncs.getInstance().IsFtVersion()) {
			mTxtAClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
			mTxtBClick.setImageBitmap(null);
		}
		else
		{
			mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
			mTxtAClick.setImageBitmap(null);
		}
		

		
		//刷新分割线
		mFgxA.setBackgroundColor(mFgxColor);
		mFgxB.setBackgroundColor(mFgxColor);
		mShowLayout.setBackgroundColor(mBkgColor);
		mLayoutHorA.setBackgroundColor(mRowBkgColor);
		mLayoutHorB.setBackgroundColor(mRowBkgColor);
		//刷新topbar
		UITopBar topbar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		// The bars may be absent, so each is refreshed only when the view manager returns one.
		if (topbar != null)
		{
			topbar.ResetView();
		}
		//刷新bottombar
		UIBottomBar botbar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		if (botbar != null)
		{
			botbar.ResetView();
		}
		// Runs before ExitByGoBack, so the cache is reset while this dialog is still open.
		tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();
		ExitByGoBack();
	}

	
	@Override
	public void ExitView() {
		super.ExitView();
	}
	
	@Override
	public int onNotify(int iCallServID, tdxParam mParam, long lParam) {
		int nHand = super.onNotify(iCallServID, mParam, lParam);

		return nHand;
	}
}
