/*
 * Builds and switches a tablet top bar. The constructor creates the logo and buttons and routes
 * each tdxButton's click into one dispatcher. InitView creates a root RelativeLayout split into a
 * left sub area and a fixed-width right main area. initNormalStyle, SetToolbarType and
 * SetTopBarPortrait each empty that root and refill it for one arrangement, placing buttons with
 * RelativeLayout rules that chain each button LEFT_OF the next by view ID, ending at one pinned to
 * the right edge. Clicks become Message objects sent to the handler, or trading actions. InitView
 * must run before any layout method, because it creates the containers they fill.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxButton;

/**
 * Relies on the inherited mlayout, mHandler, mContext and mClassName fields. The static widths and
 * title action are shared by every instance of this bar.
 */
public class UIPadTopBar extends UITopBar {

	/**
	 * View IDs for the bar's children. They are the keys ProcessBtnClick switches on and the
	 * targets of LEFT_OF rules, so each must stay unique within the parent it is added to.
	 */
	private static final  int TOOLBAR_ICON =1;
	private static final  int TOOLBAR_FRESH =2;
	private static final  int TOOLBAR_F10 =3;
	private static final  int TOOLBAR_SDJY =4;
	private static final  int TOOLBAR_SUBMAX =5;
	private static final  int TOOLBAR_TITLEBTN =6;
	private static final  int TOOLBAR_PYXG =7;
	private static final  int TOOLBAR_MAINMAX =8;
	private static final  int TOOLBAR_SUBLAYOUT =9;
	private static final  int TOOLBAR_MAINLAYOUT =10;
	private static final  int TOOLBAR_RESTORE =11;
	private static final  int TOOLBAR_FORWARD =12;
	private static final  int TOOLBAR_BACK =13;
	private static final  int TOOLBAR_WEBFRESH =14;
	private static final  int TOOLBAR_SCREEN =161;
	private static final  int TOOLBAR_XGZX =162;
	private static final  int TOOLBAR_WEBCLOSE =163;

	///TOPBAR特殊条件带的action
	public static final int UITOPBAR_TITLEBTNACTION_NONE  = 1;           //无action类型
	/**
	 * The values 1 to 5 equal the stage numbers SetTitleBtnInfo maps one to one; any stage outside
	 * 2 to 5 leads to the NONE value.
	 */
	public static final int UITOPBAR_TITLEBTNACTION_SELSC = 2;           //选择市场
	public static final int UITOPBAR_TITLEBTNACTION_ROLLSCREEN = 3;      //转屏--10或11
	public static final int UITOPBAR_TITLEBTNACTION_ZXGEDIT= 4;          //自选股编辑
	public static final int UITOPBAR_TITLEBTNACTION_ZXG = 5;             //返回自选股
	
	/**
	 * Most chained buttons get these margins. The logo and the restore and max buttons are laid
	 * out flush, without them.
	 */
	private final static int MARGIN_LEFT = 5;
	private final static int MARGIN_TOP = 2;
	private final static int MARGIN_RIGHT = 5;
	private final static int MARGIN_BOTTOM = 2;
	protected ImageView mImageIcon = null;
	protected tdxButton mImageFresh = null;
	protected tdxButton mImageF10 = null;
	protected tdxButton mImageSdjy = null;
	protected tdxButton mImageXgzx = null;
	protected tdxButton mImageSubMax = null;
	protected tdxButton mImageTitleBtn = null;
	protected tdxButton mImagePyxg = null;
	protected tdxButton mImageMainMax = null;
	protected tdxButton mImageRestore = null;
	protected tdxButton mImageForward = null;
	protected tdxButton mImageBack = null;
	protected tdxButton mImageWebFresh = null;
	protected tdxButton mImageScreen = null;
	protected tdxButton mImageWebClose = null;
	private PopupWindow popupWindow;
	/**
	 * Pixel widths passed to LayoutParams. They are static and not final because AutoAdjust
	 * rescales them in place on the first constructed bar.
	 */
	private static int LOGO_WIDTH = 150;
	private static int FRESH_WIDTH = 70;
	private static int F10_WIDTH = 70;
	private static int SDJY_WIDTH = 100;
	private static int XGZX_WIDTH;
	private static int SUBMAX_WIDTH = 45;
	private static int TITLEBTN_WIDTH = 90;
	private static int PYXG_WIDTH = 125;
	private static int MAINMAX_WIDTH = 45;
	private static int RESTORE_WIDTH = 45;
	private static int FORWARD_WIDTH = 70;
	private static int BACK_WIDTH = 70;
	private static int WEBFRESH_WIDTH = 70;
	private static int SCREEN_WIDTH = 70;
	private static int WEBCLOSE_WIDTH = 70;
	/**
	 * Set by the first AutoAdjust so later bars skip rescaling. Without it each new bar would
	 * multiply the already scaled widths again; at a rate of 1.5 the logo would go 150, 225, 337.
	 */
	private static boolean sWidthsAdjusted = false;
	
	
	/**
	 * Static, so a change made through one bar's SetTitleBtnInfo or title click affects every bar.
	 * It starts as ZXGEDIT to match the "编辑" label the constructor gives the title button.
	 */
	private static  int mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ZXGEDIT;
	
	/**
	 * Set true by the sub and main max buttons and false by restore.
	 */
	private boolean mMaxStat = false;

	/**
	 * Params for the sub and main areas, built in InitView and kept on those containers so later
	 * re-adding keeps the split.
	 */
	protected RelativeLayout.LayoutParams LP_Sub = null;
	protected RelativeLayout.LayoutParams LP_Main = null;
	protected RelativeLayout.LayoutParams LP_Full = null;
	protected RelativeLayout mSubTitleLayout = null;
	protected RelativeLayout mMainTitleLayout = null;
	protected RelativeLayout mFullTitleLayout = null;

	/**
	 * AutoAdjust runs before any view exists; the widths it scales are read only later, by the
	 * layout methods. Every child gets its ID here, and the layout rules and the click dispatcher
	 * both depend on those IDs.
	 */
	public UIPadTopBar(Context context, Handler handler) {
		super(context, handler);
		mClassName = "com.syvitix.toolbar.UIPadTopBar";
		AutoAdjust();
		mImageIcon = new ImageView(context);
		mImageIcon.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("top_logo"));
		mImageIcon.setId(TOOLBAR_ICON);

		mImageScreen = new tdxButton(context);
		mImageScreen.setId(TOOLBAR_SCREEN);
		mImageScreen.setText(tdxAppFuncs.getInstance().ConvertJT2FT("转屏"));
		// Makes the default background fully transparent; SetResName is then given the pair of
		// resource names this button uses.
		mImageScreen.getBackground().setAlpha(0);
		mImageScreen.SetResName("textbutton", "textbutton_p");
		mImageScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every button funnels into ProcessBtnClick, which tells them apart by view ID
				// alone.
				ProcessBtnClick(v);
			}
		});
		
		mImageFresh = new tdxButton(context);
		mImageFresh.setId(TOOLBAR_FRESH);
		mImageFresh.setText("刷新");
		mImageFresh.getBackground().setAlpha(0);
		mImageFresh.SetResName("textbutton", "textbutton_p");
		mImageFresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});

		mImageF10 = new tdxButton(context);
		mImageF10.setId(TOOLBAR_F10);
		mImageF10.setText("F10");
		mImageF10.getBackground().setAlpha(0);
		mImageF10.SetResName("textbutton", "textbutton_p");
		mImageF10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});

		mImageSdjy = new tdxButton(context);
		mImageSdjy.setId(TOOLBAR_SDJY);
		mImageSdjy.setText("闪电交易");
		mImageSdjy.getBackground().setAlpha(0);
		mImageSdjy.SetResName("textbutton", "textbutton_p");
		mImageSdjy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});

		mImageXgzx = new tdxButton(context);
		mImageXgzx.setId(TOOLBAR_XGZX);
		mImageXgzx.setText("相关资讯");
		mImageXgzx.getBackground().setAlpha(0);
		mImageXgzx.SetResName("textbutton", "textbutton_p");
		mImageXgzx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});

		mImageSubMax = new tdxButton(context);
		mImageSubMax.setId(TOOLBAR_SUBMAX);
		mImageSubMax.getBackground().setAlpha(0);
		// The sub max and main max buttons share the same resource pair; restore uses the small
		// pair.
		mImageSubMax.SetResName("pad_large_normal", "pad_large_pressed");
		mImageSubMax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});
		
		mImageTitleBtn = new tdxButton(context);
		mImageTitleBtn.setId(TOOLBAR_TITLEBTN);
		mImageTitleBtn.setText("编辑");
		mImageTitleBtn.getBackground().setAlpha(0);
		mImageTitleBtn.SetResName("textbutton", "textbutton_p");
		mImageTitleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});
		
		mImagePyxg = new tdxButton(context);
		mImagePyxg.setId(TOOLBAR_PYXG);
		// The backslash is escaped in the Java literal, so the label shows a single backslash
		// between the two words.
		mImagePyxg.setText("拼音\\代码");
		mImagePyxg.getBackground().setAlpha(0);
		mImagePyxg.SetResName("pad_find_normal", "pad_find_pressed");
		mImagePyxg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});
		
		mImageMainMax = new tdxButton(context);
		mImageMainMax.setId(TOOLBAR_MAINMAX);
		mImageMainMax.getBackground().setAlpha(0);
		mImageMainMax.SetResName("pad_large_normal", "pad_large_pressed");
		mImageMainMax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});

		mImageRestore = new tdxButton(context);
		mImageRestore.setId(TOOLBAR_RESTORE);
		mImageRestore.getBackground().setAlpha(0);
		mImageRestore.SetResName("pad_small_normal", "pad_small_pressed");
		mImageRestore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});
		
		mImageForward = new tdxButton(context);
		mImageForward.setId(TOOLBAR_FORWARD);
		mImageForward.setText("前进 ");
		mImageForward.getBackground().setAlpha(0);
		mImageForward.SetResName("textbutton", "textbutton_p");
		mImageForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});
		
		mImageBack = new tdxButton(context);
		mImageBack.setId(TOOLBAR_BACK);
		mImageBack.setText("后退");
		mImageBack.getBackground().setAlpha(0);
		mImageBack.SetResName("textbutton", "textbutton_p");
		mImageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});
		
		mImageWebFresh = new tdxButton(context);
		mImageWebFresh.setId(TOOLBAR_WEBFRESH);
		mImageWebFresh.setText("刷新");
		mImageWebFresh.getBackground().setAlpha(0);
		mImageWebFresh.SetResName("textbutton", "textbutton_p");
		mImageWebFresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});
		
		mImageWebClose = new tdxButton(context);
		mImageWebClose.setId(TOOLBAR_WEBCLOSE);
		mImageWebClose.setText("关闭");
		mImageWebClose.getBackground().setAlpha(0);
		mImageWebClose.SetResName("textbutton", "textbutton_p");
		mImageWebClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnClick(v);
			}
		});
	}

	/**
	 * The width fields are static and are overwritten with their scaled value. So only the first
	 * call scales them; later bars reuse the scaled values. With a rate of 1.5, LOGO_WIDTH goes
	 * from 150 to 225 and SUBMAX_WIDTH from 45 to 67, since the cast truncates. XGZX_WIDTH has no
	 * initial value, so it is 0 and scaling keeps it 0.
	 */
	protected void AutoAdjust() {
		tdxAppFuncs.getInstance().GetVRate();
		float fscaley = tdxAppFuncs.getInstance().GetHRate();
		if (sWidthsAdjusted) {
			return;
		}
		sWidthsAdjusted = true;

		LOGO_WIDTH = (int) (LOGO_WIDTH * fscaley);
		FRESH_WIDTH = (int) (FRESH_WIDTH * fscaley);
		F10_WIDTH = (int) (F10_WIDTH * fscaley);		
		SDJY_WIDTH = (int) (SDJY_WIDTH * fscaley);
		XGZX_WIDTH = (int) (XGZX_WIDTH * fscaley);
		SUBMAX_WIDTH = (int) (SUBMAX_WIDTH * fscaley);
		TITLEBTN_WIDTH = (int) (TITLEBTN_WIDTH * fscaley);
		PYXG_WIDTH = (int) (PYXG_WIDTH * fscaley);
		MAINMAX_WIDTH = (int) (MAINMAX_WIDTH * fscaley);
		RESTORE_WIDTH = (int) (RESTORE_WIDTH * fscaley);
		FORWARD_WIDTH = (int) (FORWARD_WIDTH * fscaley);
		BACK_WIDTH = (int) (BACK_WIDTH * fscaley);
		WEBFRESH_WIDTH = (int) (WEBFRESH_WIDTH * fscaley);
		SCREEN_WIDTH = (int) (SCREEN_WIDTH * fscaley);
		WEBCLOSE_WIDTH = (int) (WEBCLOSE_WIDTH * fscaley);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		// Clicks are sent to the handler passed here.
		mHandler = handler;

		mlayout = new RelativeLayout(context);
		SetShowView(mlayout);
		
		mSubTitleLayout = new RelativeLayout(context);
		mSubTitleLayout.setId(TOOLBAR_SUBLAYOUT);
		mMainTitleLayout = new RelativeLayout(context);
		mMainTitleLayout.setId(TOOLBAR_MAINLAYOUT);
		LP_Sub = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Sub.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		// LP_Sub runs from the parent's left edge up to the main area. The sub area therefore
		// takes whatever width is left, while the main area keeps the fixed GetMainViewWidth width
		// on the right edge.
		LP_Sub.addRule(RelativeLayout.LEFT_OF, mMainTitleLayout.getId());
		LP_Main = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetMainViewWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Main.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		mSubTitleLayout.setLayoutParams(LP_Sub);
		mMainTitleLayout.setLayoutParams(LP_Main);
		// Starts in the split normal style. Only after this point do the containers exist that the
		// other layout methods clear and refill.
		initNormalStyle();
		return mlayout;
	}

	/**
	 * Chooses a full-width arrangement by mode. When isFull is 1 and mode is not 537460736, it
	 * returns to the split normal style. In every other case the switch places the chosen buttons
	 * directly on mlayout, bypassing the sub and main areas. For example, mode 839254016 gives
	 * logo, title button and restore. Every switch branch ends with the full background.
	 */
	@Override
	public void SetToolbarType(int mode,int isFull) {
		super.SetToolbarType(mode,isFull);
		RelativeLayout.LayoutParams param = null, param1 = null, param2 = null, param3 = null, param4 = null, param5 = null, param6 = null;
		if (isFull==1&&mode!=537460736) {
			initNormalStyle();
			return;
		}
		switch (mode) 
		{
		// These three modes share one row: the logo, then forward, back and refresh, chained
		// leftward toward the right edge.
		case 552599552:
		case 839122944:
		case 839188480:
			/***********************************标准topbar的子按钮**********************************/
			param = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			param1 = new RelativeLayout.LayoutParams(FORWARD_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param1.addRule(RelativeLayout.LEFT_OF, mImageBack.getId());

			param2 = new RelativeLayout.LayoutParams(BACK_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param2.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param2.addRule(RelativeLayout.LEFT_OF, mImageWebFresh.getId());
			
			// isshowwebclose is true only for mode 552599552, so only that mode adds the close
			// button. Refresh is then chained left of close and close takes the right edge; for
			// the other two modes refresh itself is pinned right.
			boolean isshowwebclose = false;
			if (mode == 552599552) {
				isshowwebclose = true;
			}
			
			if (mode == 552599552 && isshowwebclose) {
				param3 = new RelativeLayout.LayoutParams(WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
				param3.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
				param3.addRule(RelativeLayout.LEFT_OF, mImageWebClose.getId());

				// The close button is sized with WEBFRESH_WIDTH.
				param4 = new RelativeLayout.LayoutParams(WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
				param4.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
				param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				
			}else {
				param3 = new RelativeLayout.LayoutParams(WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
				param3.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
				param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			}
						
			// All three containers are emptied first because a view may have only one parent. The
			// buttons may still be children of the sub or main area from initNormalStyle, and
			// adding them to mlayout while parented would throw IllegalStateException.
			mSubTitleLayout.removeAllViews();
			mMainTitleLayout.removeAllViews();
			mlayout.removeAllViews();
			mlayout.addView(mImageIcon, param);
			mlayout.addView(mImageForward, param1);
			mlayout.addView(mImageBack, param2);
			mlayout.addView(mImageWebFresh, param3);
			if (mode==552599552&&isshowwebclose) {
				mlayout.addView(mImageWebClose, param4);
			}
			mlayout.requestLayout();
			mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		// The fullest row: the refresh, F10, Sdjy, Xgzx and Pyxg buttons are chained leftward to
		// restore on the right edge.
		case 551550976:
			/***********************************标准topbar的子按钮**********************************/
			param = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			param1 = new RelativeLayout.LayoutParams(FRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param1.addRule(RelativeLayout.LEFT_OF, mImageF10.getId());
			
			param2 = new RelativeLayout.LayoutParams(F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param2.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param2.addRule(RelativeLayout.LEFT_OF, mImageSdjy.getId());
			
			param3 = new RelativeLayout.LayoutParams(SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param3.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param3.addRule(RelativeLayout.LEFT_OF, mImageXgzx.getId());
			
			param4 = new RelativeLayout.LayoutParams(XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param4.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param4.addRule(RelativeLayout.LEFT_OF, mImagePyxg.getId());
			
			param5 = new RelativeLayout.LayoutParams(PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param5.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param5.addRule(RelativeLayout.LEFT_OF, mImageRestore.getId());
			
			param6 = new RelativeLayout.LayoutParams(RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						
			mSubTitleLayout.removeAllViews();
			mMainTitleLayout.removeAllViews();
			mlayout.removeAllViews();
			mlayout.addView(mImageIcon, param);
			mlayout.addView(mImageFresh, param1);
			mlayout.addView(mImageF10, param2);
			mlayout.addView(mImageSdjy, param3);
			mlayout.addView(mImageXgzx, param4);
			mlayout.addView(mImagePyxg, param5);
			mlayout.addView(mImageRestore, param6);
			mlayout.requestLayout();
			mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		// Only the logo and the Pyxg button. This is also the one mode that keeps a full-width row
		// when isFull is 1.
		case 537460736:
			/***********************************标准topbar的子按钮**********************************/
			param = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			
			param4 = new RelativeLayout.LayoutParams(PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param4.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);		
						
			mSubTitleLayout.removeAllViews();
			mMainTitleLayout.removeAllViews();
			mlayout.removeAllViews();
			mlayout.addView(mImageIcon, param);
			mlayout.addView(mImagePyxg, param4);
			mlayout.requestLayout();
			mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		// Both modes pin restore to the right edge. The title button is chained left of it, but
		// only mode 839254016 adds it, so mode 1342570496 shows just the logo and restore.
		case 839254016:
		case 1342570496:
			/***********************************标准topbar的子按钮**********************************/
			param = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			
			param1 = new RelativeLayout.LayoutParams(TITLEBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param1.addRule(RelativeLayout.LEFT_OF, mImageRestore.getId());
			
			param2 = new RelativeLayout.LayoutParams(RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);		
						
			mSubTitleLayout.removeAllViews();
			mMainTitleLayout.removeAllViews();
			mlayout.removeAllViews();
			mlayout.addView(mImageIcon, param);
			if (mode == 839254016) {///只有此类型显示标题按钮
				mlayout.addView(mImageTitleBtn, param1);
			}
			mlayout.addView(mImageRestore, param2);
			mlayout.requestLayout();
			mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		// Any other mode gets the same chain as 551550976 but without the refresh button.
		default:
			/***********************************标准topbar的子按钮**********************************/
			param = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			param1 = new RelativeLayout.LayoutParams(F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param1.addRule(RelativeLayout.LEFT_OF, mImageSdjy.getId());
			
			param2 = new RelativeLayout.LayoutParams(SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param2.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param2.addRule(RelativeLayout.LEFT_OF, mImageXgzx.getId());
			
			param3 = new RelativeLayout.LayoutParams(XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param3.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param3.addRule(RelativeLayout.LEFT_OF, mImagePyxg.getId());
			
			param4 = new RelativeLayout.LayoutParams(PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param4.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			param4.addRule(RelativeLayout.LEFT_OF, mImageRestore.getId());
			
			param5 = new RelativeLayout.LayoutParams(RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
			param5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						
			mSubTitleLayout.removeAllViews();
			mMainTitleLayout.removeAllViews();
			mlayout.removeAllViews();
			mlayout.addView(mImageIcon, param);
			mlayout.addView(mImageF10, param1);
			mlayout.addView(mImageSdjy, param2);
			mlayout.addView(mImageXgzx, param3);
			mlayout.addView(mImagePyxg, param4);
			mlayout.addView(mImageRestore, param5);
			mlayout.requestLayout();
			mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		}
	}

	/**
	 * Rebuilds the split layout. The sub area holds the logo and the Fresh, F10, Sdjy and Xgzx
	 * buttons, chained leftward to SubMax on its right edge. The main area holds the title button
	 * at its left, with Pyxg chained to MainMax on its right edge. Each chain anchors at the
	 * right, so narrowing the sub area moves its buttons left toward the logo.
	 */
	protected void initNormalStyle() {
		RelativeLayout.LayoutParams param = null, param1 = null, param2 = null, param3 = null, param4 = null, param5 = null, param6 = null, param7 = null, param8 = null, param9 = null;
		param = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		
		param1 = new RelativeLayout.LayoutParams(SCREEN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		param1.addRule(RelativeLayout.LEFT_OF, mImageFresh.getId());
		
		param2 = new RelativeLayout.LayoutParams(FRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param2.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		param2.addRule(RelativeLayout.LEFT_OF, mImageF10.getId());

		param3 = new RelativeLayout.LayoutParams(F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param3.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		param3.addRule(RelativeLayout.LEFT_OF, mImageSdjy.getId());
		
		param4 = new RelativeLayout.LayoutParams(SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param4.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		param4.addRule(RelativeLayout.LEFT_OF, mImageXgzx.getId());
		
		param5 = new RelativeLayout.LayoutParams(XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param5.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		param5.addRule(RelativeLayout.LEFT_OF, mImageSubMax.getId());
		
		param6 = new RelativeLayout.LayoutParams(SUBMAX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		param7 = new RelativeLayout.LayoutParams(TITLEBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param7.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		param7.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		
		/***********************************标准topbar的主按钮**********************************/
		param8 = new RelativeLayout.LayoutParams(PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param8.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		param8.addRule(RelativeLayout.LEFT_OF, mImageMainMax.getId());
		
		param9 = new RelativeLayout.LayoutParams(MAINMAX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		// Cleared the same way as in SetToolbarType, so that buttons last placed on mlayout can be
		// re-parented into the sub and main areas.
		mSubTitleLayout.removeAllViews();
		mMainTitleLayout.removeAllViews();
		mlayout.removeAllViews();
		
		mSubTitleLayout.addView(mImageIcon, param);
		mSubTitleLayout.addView(mImageFresh, param2);
		mSubTitleLayout.addView(mImageF10, param3);
		mSubTitleLayout.addView(mImageSdjy, param4);
		mSubTitleLayout.addView(mImageXgzx, param5);
		mSubTitleLayout.addView(mImageSubMax, param6);
		
		mMainTitleLayout.addView(mImageTitleBtn, param7);
		mMainTitleLayout.addView(mImagePyxg, param8);
		mMainTitleLayout.addView(mImageMainMax, param9);
		
		// Added without explicit params, so each container keeps LP_Sub or LP_Main set in
		// InitView.
		mlayout.addView(mSubTitleLayout);
		mlayout.addView(mMainTitleLayout);
		
		// The normal style uses pad_topbar_bkg; the full-width arrangements use
		// pad_topbar_bkg_full.
		mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg"));
	}

	/**
	 * Portrait shows just the logo at the left and the title button at the right, directly on
	 * mlayout. The background is left as the previous arrangement set it.
	 */
	private void initPortraitType() {
		RelativeLayout.LayoutParams param = null, param7 = null;
		param = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		
		/***********************************标准topbar的主按钮**********************************/
		param7 = new RelativeLayout.LayoutParams(TITLEBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		param7.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		param7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		mSubTitleLayout.removeAllViews();
		mMainTitleLayout.removeAllViews();
		mlayout.removeAllViews();
		
		mlayout.addView(mImageIcon, param);
		mlayout.addView(mImageTitleBtn, param7);
		
		mlayout.requestLayout();
	}

	/**
	 * SetToolbarType with isFull 1 brings the split normal style back after this.
	 */
	@Override
	public void SetTopBarPortrait() {
		initPortraitType();
	}
	
	/**
	 * Maps the clicked view's ID to an action. Most cases post a Message to mHandler, whose what
	 * code picks the receiver's action and whose arg1 picks a variant. msgA is created for every
	 * click but sent only by the cases that fill it.
	 */
	private void ProcessBtnClick(View v) {
		Message msgA = new Message();
		switch (v.getId()) 
		{
		// Clicks on refresh and F10 lead to no action here.
		case TOOLBAR_FRESH:
			break;
		case TOOLBAR_F10:
			break;
		case TOOLBAR_SDJY:
			JyFuncManage jyfunc = new JyFuncManage(mContext);
			Bundle bundle = new Bundle();		
			// Without a login (IsJyLogin queried with -1) it runs TM_LOGIN with an empty bundle.
			// Otherwise it runs TM_MRWT with the sdjy flag set in the bundle.
			if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
				jyfunc.ProcessJyAction("TM_LOGIN", null, bundle);	
			}else {
				bundle.putBoolean("sdjy", true);/// jyAction闪电交易标记
				jyfunc.ProcessJyAction("TM_MRWT", null, bundle);
			}		
			break;
		case TOOLBAR_PYXG:
			// The popup is shown only when one exists and is not already open. The button label is
			// cleared first, and the popup opens 5 pixels below the Pyxg button.
			if (popupWindow != null && !popupWindow.isShowing()) {
				mImagePyxg.setText("");
				popupWindow.showAsDropDown(mImagePyxg, 0, 5);
				popupWindow.update();
			}
			break;
		// Back, forward and web refresh share one what code and differ only by arg1: 2, 1 and 3.
		case TOOLBAR_BACK:
			msgA.what = 1342177325;
			msgA.arg1 = 2; 
			mHandler.sendMessage(msgA);
			break;
		case TOOLBAR_FORWARD:
			msgA.what = 1342177325;
			msgA.arg1 = 1; 
			mHandler.sendMessage(msgA);
			break;
		// The max buttons and restore record mMaxStat and send their own what codes. Restore's
		// code 1342177319 is also sent ahead of the watchlist switches below.
		case TOOLBAR_MAINMAX:
			mMaxStat = true;
			msgA.what = 1342177321;
			mHandler.sendMessage(msgA);
			break;
		case TOOLBAR_RESTORE:
			mMaxStat = false;
			msgA.what = 1342177319;
			mHandler.sendMessage(msgA);
			break;
		case TOOLBAR_SUBMAX:
			mMaxStat = true;
			msgA.what = 1342177320;
			mHandler.sendMessage(msgA);
			break;
		case TOOLBAR_TITLEBTN:
			// The action depends on the shared static mTitleBtnAction set by SetTitleBtnInfo. The
			// SELSC branch and the NONE value do nothing.
			if (mTitleBtnAction == UITOPBAR_TITLEBTNACTION_SELSC) {
				
			}else if (mTitleBtnAction == UITOPBAR_TITLEBTNACTION_ROLLSCREEN) {
				msgA.what = RootView.MSG_SCREEN;
				// arg1 is 10 when the app is already landscape and 11 otherwise.
				if (tdxAppFuncs.getInstance().isLandscape()) {
					msgA.arg1 = 10;
				}else {
					msgA.arg1 = 11;
				}
				mHandler.sendMessage(msgA);
				
			}else if (mTitleBtnAction == UITOPBAR_TITLEBTNACTION_ZXGEDIT) {
				// Edit and return toggle. Each sends the restore code first, then an open-view
				// request with arg1 587202560 and arg2 4, carrying hqmode 3 for edit or 1 for
				// return. It then swaps label and action so the next click does the opposite.
				Message pyxg_msg = new Message();
				pyxg_msg.what = 1342177319;
				mHandler.sendMessage(pyxg_msg);
				
				Message msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 587202560;
				msg.arg2 = 4;
				Bundle data = new Bundle();
				data.putInt("hqmode", 3);
				msg.setData(data);
				mHandler.sendMessage(msg);
				// After this, the title reads "自选股" and the next click takes the ZXG branch below.
				SetTitleBtnInfo("自选股", UITOPBAR_TITLEBTNACTION_ZXG);
				
			}else if (mTitleBtnAction == UITOPBAR_TITLEBTNACTION_ZXG) {
				Message pyxg_msg = new Message();
				pyxg_msg.what = 1342177319;
				mHandler.sendMessage(pyxg_msg);
				
				Message msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 587202560;
				msg.arg2 = 4;
				Bundle data = new Bundle();
				data.putInt("hqmode", 1);
				msg.setData(data);
				mHandler.sendMessage(msg);
				
				SetTitleBtnInfo("编辑", UITOPBAR_TITLEBTNACTION_ZXGEDIT);
			}
			break;
		case TOOLBAR_WEBFRESH:
			msgA.what = 1342177325;
			msgA.arg1 = 3; 
			mHandler.sendMessage(msgA);
			break;
		case TOOLBAR_SCREEN:
			msgA.what = RootView.MSG_SCREEN;
			// The rotate button sends MSG_SCREEN with arg1 12, apart from the 10 and 11 the title
			// button uses.
			msgA.arg1 = 12; 
			mHandler.sendMessage(msgA);
			break;
		case TOOLBAR_XGZX:///相关资讯
			// Sends 1342177335 first, then opens view 552599552 with arg2 2. That value is also
			// one of the modes SetToolbarType handles, the one that shows the close button.
			Message msgB =new Message();
			msgB.what=1342177335;
			mHandler.sendMessage(msgB);
			Message msg = new Message();
			msg.what = RootView.MSG_OPENVIEW;
			msg.arg1 = 552599552;
			msg.arg2 = 2;
			mHandler.sendMessage(msg);
			break;
		case TOOLBAR_WEBCLOSE:///关闭
			// Closing is sent as MSG_BACK with no arguments.
			msgA.what = RootView.MSG_BACK;
			mHandler.sendMessage(msgA);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A null name keeps the current label while still changing the action. Stages 2 to 5 map to
	 * the constants of the same value. Any other stage, including 1, gives NONE, under which a
	 * title click does nothing. The action is static, so it applies to every bar.
	 */
	@Override
	public void  SetTitleBtnInfo(String btnName,int stage){
		if (btnName != null) {
			mImageTitleBtn.setText(btnName);
		}	
		switch (stage) {
			case 2:
				mTitleBtnAction = UITOPBAR_TITLEBTNACTION_SELSC;
				break;
			case 3:
				mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ROLLSCREEN;
				break;
			case 4:
				mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ZXGEDIT;
				break;
			case 5:
				mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ZXG;
				break;
			default:
				mTitleBtnAction = UITOPBAR_TITLEBTNACTION_NONE;
				break;
		}	
	}
	

	/**
	 * Adds nothing to the base teardown. The static widths and title action outlive this bar and
	 * carry over to the next one.
	 */
	@Override
	public void ExitView()
	{
		super.ExitView();
	}
}
