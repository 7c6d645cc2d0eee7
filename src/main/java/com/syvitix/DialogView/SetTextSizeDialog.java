/*
 * Builds a four-row picker for the app-wide text size (small, standard, large, extra large) and
 * writes the chosen level, 0 to 3, under the shared preference key "textsize". InitView creates
 * the rows, dividers and check-mark images, then SetTextSizeImgBack marks the row matching the
 * stored value. Tapping a row that differs from the stored level opens a restart prompt and saves
 * the new level at once. The prompt's reply comes back through onNotify, which restarts the
 * process when the reply matches this dialog's label. ResetView reloads theme colors into the
 * views built by InitView, so it must run after InitView.
 */
package com.syvitix.DialogView;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

/**
 * Shares every setting through one preference key, so other screens that read "textsize" see the
 * new level only after the restart this dialog offers.
 */
public class SetTextSizeDialog extends UIDialogBase {
	
	/**
	 * Label passed to tdxMessageBox and compared in onNotify, so only replies to this dialog's own
	 * prompt can trigger a restart.
	 */
	private static final int DIALOG_TYPE_TEXTSIZE = 10;		//修改字体大小重启对话框弹框
	/**
	 * Four tappable rows, one per size level; row A is level 0 through row D is level 3.
	 */
	private RelativeLayout mLayoutHorA, mLayoutHorB, mLayoutHorC, mLayoutHorD;	//行布局
	private tdxTextView mTxt0 = null, mTxt1= null, mTxt2= null, mTxt3= null;
	/**
	 * Right-aligned images that show the check mark for the selected level, in the same order as
	 * the rows.
	 */
	private ImageView mTxtAClick= null, mTxtBClick=null, mTxtCClick=null, mTxtDClick=null;
	 //分割线
	private tdxTextView mFgxA=null, mFgxB=null, mFgxC=null, mFgxD=null;
	private LinearLayout mShowLayout = null;						//绘制区域
	private int mBkgColor = 0;										//背景颜色
	private int mRowBkgColor = 0;									//行背景颜色
	private int mFgxColor = 0;										//分隔符颜色
	private int mTextColor = 0;										//文本颜色
	/**
	 * Row height in pixels, derived from the "Height" setting times the vertical screen rate.
	 */
	private int mRowHeight = 0;										//行高度
	private int mRowBkgColor_Sel = 0; 								//行选中背景颜色
	private int mCurTextSize = 1;
	/**
	 * Font used for every row label; the rows show the labels at this fixed font, not at the size
	 * each level selects.
	 */
	private tdxSizeSetV2.tdxFontInfo mTextSize = null;                          //字体大小
	
	/**
	 * Reads sizes and colors once here; only ResetView reloads the colors later, and it leaves the
	 * selected-row color as read here.
	 */
	public SetTextSizeDialog(Context context) {
		super(context);
		mPhoneTobBarTxt = "文字大小";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23;
		
		// Scales the design value to this screen, for example a Height setting of 45 with a
		// vertical rate of 2.0 gives 90 pixel rows.
		mRowHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
		mTextSize = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc");
		mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
		mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");	
		mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");	
		mRowBkgColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");	
	}
	
	@Override
	public View InitView(Handler handler, Context Mycontext) {
		// Runs the base setup first so the handler and host view exist before SetShowView installs
		// this layout as the dialog body.
		super.InitView(handler, Mycontext);
	
		this.mHandler = handler;
		mShowLayout = new LinearLayout(Mycontext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBkgColor);
		SetShowView(mShowLayout);
		
		LinearLayout.LayoutParams MatchWrapLayoutParams = new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams AMatchWrapLayoutParams = new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the first row gets this top gap; the other rows use AMatchWrapLayoutParams without
		// a margin so they stack directly under their dividers.
		MatchWrapLayoutParams.topMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Space")*tdxAppFuncs.getInstance().GetVRate());
		mLayoutHorA = new RelativeLayout(Mycontext);
		mLayoutHorA.setBackgroundColor(mRowBkgColor);
		mLayoutHorB = new RelativeLayout(Mycontext);
		mLayoutHorB.setBackgroundColor(mRowBkgColor);
		mLayoutHorC = new RelativeLayout(Mycontext);
		mLayoutHorC.setBackgroundColor(mRowBkgColor);
		mLayoutHorD = new RelativeLayout(Mycontext);
		mLayoutHorD.setBackgroundColor(mRowBkgColor);		
		
		// The same parameter object is handed to all four row labels, keeping them left-aligned at
		// the configured edge and one row height tall.
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mRowHeight);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		textParams.leftMargin = (int) ((tdxSizeSetV2.getInstance().GetSettingEdge("Edge") - 0.0f) *tdxAppFuncs.getInstance().GetHRate());

		// Fixed 25-unit square for the check image, for example 50 by 50 pixels at a horizontal
		// rate of 2.0, pinned to the right edge and centered vertically.
		int addHSize = (int)(25.0f * tdxAppFuncs.getInstance().GetHRate());
		RelativeLayout.LayoutParams addHControlParams = new RelativeLayout.LayoutParams(addHSize, addHSize);
		addHControlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		addHControlParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addHControlParams.rightMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") *tdxAppFuncs.getInstance().GetHRate());
		
		
		mLayoutHorA.setGravity(Gravity.CENTER);
		mLayoutHorB.setGravity(Gravity.CENTER);
		mLayoutHorC.setGravity(Gravity.CENTER);
		mLayoutHorD.setGravity(Gravity.CENTER);
		mTxt0 = new tdxTextView(Mycontext, 1);
		mTxt0.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
		mTxt0.setPadding(0, 0, 0, 0);
		mTxt0.setText(tdxAppFuncs.getInstance().ConvertJT2FT("小"));
		mTxt0.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
		mTxt0.setTextColor(mTextColor);
		
		mTxtAClick = new ImageView(Mycontext);
		
		// Skips everything when level 0 is already stored, so tapping the current choice neither
		// prompts nor rewrites the preference.
		mLayoutHorA.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (GetTextSize()!=0){					
					tdxMessageBox(DIALOG_TYPE_TEXTSIZE,
							"提示", "字体大小改变（小）,立即生效,需要重启应用,是否立即重启,否则下次生效", "确定",
							"取消");
					// Saves the new level right after the prompt is opened, so the choice is kept
					// even if the user cancels and it takes effect at the next start.
					tdxSharedReferences sharedb = new tdxSharedReferences(mContext);
					sharedb.putValue("textsize",0);									
				}		
			}});
		mLayoutHorA.addView(mTxt0,textParams);
		mLayoutHorA.addView(mTxtAClick, addHControlParams);
		mLayoutHorA.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));

		mTxt1 = new tdxTextView(Mycontext, 1);
		mTxt1.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
		mTxt1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("标准"));
		mTxt1.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
		mTxt1.setTextColor(mTextColor);
		mTxt1.setPadding(0, 0, 0, 0);
		mTxtBClick = new ImageView(Mycontext);

		// Same pattern as row A for level 1; only the compared level and the prompt text differ.
		mLayoutHorB.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(GetTextSize() != 1){					
					tdxMessageBox(DIALOG_TYPE_TEXTSIZE,
							"提示", "字体大小改变（标准）,立即生效,需要重启应用,是否立即重启,否则下次生效", "确定",
							"取消");
					tdxSharedReferences sharedb = new tdxSharedReferences(mContext);
					sharedb.putValue("textsize",1);									
				}	
			}});
		
		mLayoutHorB.addView(mTxt1, textParams);
		mLayoutHorB.addView(mTxtBClick,addHControlParams);
		mLayoutHorB.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));
		
		mTxt2 = new tdxTextView(Mycontext, 1);
		mTxt2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
		mTxt2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("大"));
		mTxt2.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
		mTxt2.setTextColor(mTextColor);
		mTxt2.setPadding(0, 0, 0, 0);
		mTxtCClick = new ImageView(Mycontext);	
		// Level 2 handler, same pattern.
		mLayoutHorC.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if (GetTextSize()!=2){					
					tdxMessageBox(DIALOG_TYPE_TEXTSIZE,
							"提示", "字体大小改变（大）,立即生效,需要重启应用,是否立即重启,否则下次生效", "确定",
							"取消");
					tdxSharedReferences sharedb = new tdxSharedReferences(mContext);					
					sharedb.putValue("textsize",2);									
				}
			}});
		
		mLayoutHorC.addView(mTxt2, textParams);
		mLayoutHorC.addView(mTxtCClick, addHControlParams);
		mLayoutHorC.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));
		
		mTxt3 = new tdxTextView(Mycontext, 1);
		mTxt3.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
		mTxt3.setText(tdxAppFuncs.getInstance().ConvertJT2FT("超大"));
		mTxt3.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
		mTxt3.setTextColor(mTextColor);
		mTxt3.setPadding(0, 0, 0, 0);
		mTxtDClick = new ImageView(Mycontext);	
		// Level 3 handler, same pattern.
		mLayoutHorD.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if (GetTextSize()!=3){					
					tdxMessageBox(DIALOG_TYPE_TEXTSIZE,
							"提示", "字体大小改变(超大),立即生效,需要重启应用,是否立即重启,否则下次生效", "确定",
							"取消");
					tdxSharedReferences sharedb = new tdxSharedReferences(mContext);											
					sharedb.putValue("textsize",3);									
				}
			}});
		
		mLayoutHorD.addView(mTxt3, textParams);
		mLayoutHorD.addView(mTxtDClick, addHControlParams);
		mLayoutHorD.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));
				
		// Separators are one pixel high and span the full width.
		LinearLayout.LayoutParams fgxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);

		mFgxA = new tdxTextView(Mycontext, (int)(1.0f*tdxAppFuncs.getInstance().GetVRate()));
		mFgxA.setBackgroundColor(mFgxColor);

		mFgxB = new tdxTextView(Mycontext, (int)(1.0f*tdxAppFuncs.getInstance().GetVRate()));
		mFgxB.setBackgroundColor(mFgxColor);
		
		mFgxC = new tdxTextView(Mycontext, (int)(1.0f*tdxAppFuncs.getInstance().GetVRate()));
		mFgxC.setBackgroundColor(mFgxColor);
		
		mFgxD = new tdxTextView(Mycontext, (int)(1.0f*tdxAppFuncs.getInstance().GetVRate()));
		mFgxD.setBackgroundColor(mFgxColor);
		
		
		// Rows and separators alternate in level order, so the visual order matches levels 0 to 3.
		mShowLayout.addView(mLayoutHorA, MatchWrapLayoutParams);
		mShowLayout.addView(mFgxA, fgxLayoutParams);
		mShowLayout.addView(mLayoutHorB, AMatchWrapLayoutParams);
		mShowLayout.addView(mFgxB, fgxLayoutParams);
		mShowLayout.addView(mLayoutHorC, AMatchWrapLayoutParams);
		mShowLayout.addView(mFgxC, fgxLayoutParams);
		mShowLayout.addView(mLayoutHorD, AMatchWrapLayoutParams);
		mShowLayout.addView(mFgxD, fgxLayoutParams);
		// Must run after all four images exist, because it touches every one of them.
		SetTextSizeImgBack();
		return mShowLayout;
	}
	
	/**
	 * Re-applies the current theme colors to the views built in InitView, asks the shared top and
	 * bottom bars to refresh if they exist, then leaves the dialog.
	 */
	public void ResetView() {
		mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
		mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
		mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
		// Refreshes the check marks from storage as well, so they match any level saved while the
		// dialog was open.
		SetTextSizeImgBack();
		mFgxA.setBackgroundColor(mFgxColor);
		mFgxB.setBackgroundColor(mFgxColor);
		mFgxC.setBackgroundColor(mFgxColor);
		mFgxD.setBackgroundColor(mFgxColor);
		mShowLayout.setBackgroundColor(mBkgColor);
		mLayoutHorA.setBackgroundColor(mRowBkgColor);
		mLayoutHorB.setBackgroundColor(mRowBkgColor);
		mLayoutHorC.setBackgroundColor(mRowBkgColor);
		mLayoutHorD.setBackgroundColor(mRowBkgColor);
		UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		if(topBar!=null){
			topBar.ResetView();
		}
		UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		if(bottomBar!=null){
			bottomBar.ResetView();
		}
		// Closes this view after refreshing, so a theme change returns the user to the previous
		// screen.
		ExitByGoBack();
	}
	// 获取当前字体大小
	private int GetTextSize(){
		tdxSharedReferences sharedb = new tdxSharedReferences(mContext);
		int CurTextSize = sharedb.getIntValue("textsize");
		return CurTextSize;
	}
	
	/**
	 * Shows the cached check image on exactly one row and clears the other three; stored values
	 * outside -1 to 3 leave all images as they were.
	 */
	private void SetTextSizeImgBack(){
		tdxSharedReferences sharedb = new tdxSharedReferences(mContext);
		int CurTextSize = sharedb.getIntValue("textsize");
		if (CurTextSize == 0){
			mTxtAClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
			mTxtBClick.setImageBitmap(null);
			mTxtCClick.setImageBitmap(null);
			mTxtDClick.setImageBitmap(null);
		}
		else if (CurTextSize == 1){
			mTxtAClick.setImageBitmap(null);
			mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
			mTxtCClick.setImageBitmap(null);
			mTxtDClick.setImageBitmap(null);
		}
		else if (CurTextSize == 2 ){
			mTxtAClick.setImageBitmap(null);
			mTxtBClick.setImageBitmap(null);
			mTxtCClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
			mTxtDClick.setImageBitmap(null);
		}
		else if (CurTextSize == 3 ){
			mTxtAClick.setImageBitmap(null);
			mTxtBClick.setImageBitmap(null);
			mTxtCClick.setImageBitmap(null);
			mTxtDClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
		}
		else if (CurTextSize ==-1){
			mTxtAClick.setImageBitmap(null);
			mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
			mTxtCClick.setImageBitmap(null);
			mTxtDClick.setImageBitmap(null);
		}
	}
	
	/**
	 * Handles replies from message boxes; the first two parameters of the matching item are read
	 * as the box label and the pressed-button result.
	 */
	@Override
	public int onNotify(int item, tdxParam _param, long descParam) {
		if (item == 0X50000003){
			if (null != _param) {
				int nLabelID = Integer.valueOf(_param.getParamByNo(0));
				int nResID = Integer.valueOf(_param.getParamByNo(1));
				// Restarts only for this dialog's own label with result 1; any other reply just
				// falls through.
				if (nResID==1&&nLabelID == DIALOG_TYPE_TEXTSIZE){
					restartApplication();
				}
			}
		}
		// Always forwards to the base class, even after a restart was scheduled.
		return super.onNotify(item, _param, descParam);
	}
	@Override
	public void ExitView() {
		super.ExitView();
	}
    /**
     * Restarts by scheduling the main activity through AlarmManager and then killing the current
     * process, so the new text size is read on the fresh start.
     */
    private void restartApplication() { 
        try { 
                // Resolves the launch activity by name at run time; if the class is not found, no
                // alarm is set and the process keeps running.
                Class<?> exitClass = Class.forName("com.syvitix.Android.TdxAndroidActivity");     
                Intent intent = new Intent(mContext.getApplicationContext(), exitClass); 
                PendingIntent restartIntent = PendingIntent.getActivity( 
                        mContext.getApplicationContext(), 0, intent, 
                        268435456); 
                //退出程序 
                AlarmManager mgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE); 
                // Wall-clock alarm 100 ms in the future, giving the kill below time to finish
                // before the activity is relaunched.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
                // Ends this process immediately; nothing after this line in the caller runs.
                android.os.Process.killProcess(android.os.Process.myPid());
        } catch (ClassNotFoundException e) { 
                // On failure only the stack trace is printed, and the saved level still applies at
                // the next manual start.
                e.printStackTrace(); 
        } 
    } 
}
