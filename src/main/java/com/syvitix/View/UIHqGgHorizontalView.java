/*
 * Builds and drives a landscape quote screen for one security. A top strip holds mHqGg and a close
 * button. Under it, an optional mHpZxgList column sits beside a content area that stacks the
 * mHqfstArea, mHqDrFst and mhqfxt layouts, and a bottom bar holds the mFxtLab label buttons plus
 * add/delete and previous/next buttons. InitView builds the tree once, and CreateSubView then
 * replays the "gghpxx" JSON stored by setBundleData unless tdxAppFuncs reports OEM mode.
 * InitCtrlZqInfo records msetcode, mstrCode and mstrName and pushes them to every child, and
 * onProcessLBClick records mCurFxNodeAction and shows one content layout while hiding the other
 * two. onNotify turns JSON messages from the children into dialogs, popups and indicator changes.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxBreedLabelUtil.tdxBreedLabelCfg;
import com.syvitix.AndroidCore.tdxBreedLabelUtil.tdxBreedLabelMenu;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.HisFstDialog;
import com.syvitix.DialogViewV2.V2FxtQjtjPop;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;
import com.syvitix.ViewV2.UICallQxbdViewV2;
import com.syvitix.ViewV2.UICmfbHelpWebV2;
import com.syvitix.ViewV2.UIFstAreaViewV2;
import com.syvitix.ViewV2.UISetDrFstDayViewV2;
import com.syvitix.ViewV2.UISetFxtFqViewV2;
import com.syvitix.ViewV2.UISetPzDjViewV2;
import com.syvitix.ViewV3.UISetZszqZbViewV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileHpZxgAdapter;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.hqControl.mobileZbAdapter;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller derived from UIViewBase; every child control receives this object, and their
 * notifications come back through onNotify and onCallBackMsgNotify.
 */
public class UIHqGgHorizontalView extends UIViewBase{
	//View层次
	private static final int UIHQVIEW_FSTLAYOUT = 1;
	private static final int UIHQVIEW_FXTLAYOUT = 2;
	private static final int UIHQVIEW_XXPKLAYOUT = 3;
	private static final int UIHQVIEW_HQGGLAYOUT = 4;
	private static final int UIHQVIEW_DRFSTLAYOUT = 5;

	/**
	 * Ids given to child controls with setId; UIHQVIEW_DRZST and UIHQVIEW_HQFXT are also added to
	 * mViewType to form the control ids passed to InitControl in CreateSubView.
	 */
	private static final int UIHQVIEW_HQXXPK = 4097;
	private static final int UIHQVIEW_HQZST = 4098;
	private static final int UIHQVIEW_HQFXT = 4099;
	private static final int UIHQVIEW_FXTLAB = 4101;
	private static final int UIHQVIEW_MAIN = 4100;
	private static final int UIHQVIEW_HQGG = 4102;
	private static final int UIHQVIEW_FD = 4103;
	private static final int UIHQVIEW_SX = 4104;
	private static final int UIHQVIEW_CLOSE = 4105;
	private static final int UIHQVIEW_DRZST = 4112;
	
	/**
	 * Sizes both zone arrays; initLayout fills only index 0 and all later code reads only index 0.
	 */
	private static final int UIHQGG_RCNUM = 1;
	
	protected RelativeLayout mShowLayout = null;
	protected LinearLayout mScrolayout = null;
	protected LinearLayout mlayout = null;
	/**
	 * Each entry wraps the matching ViewRcZone's root view, so the two arrays line up index for
	 * index.
	 */
	protected LinearLayout[] mRcLayoutArray = null;
	protected ViewRcZone[] mRcZoneArray = null;

	protected LinearLayout mHqGgLayout = null;
	protected RelativeLayout mFstLayout = null;
	protected RelativeLayout mDrFstLayout = null;
	protected RelativeLayout mFxtLayout = null;
	
	private static final String FX_NODES = "FxNodes";
	
	private tdxZdyTextView mFGXtextZqL = null;
	private tdxZdyTextView mFGXtextZqR = null;
	private tdxTextView mAddDelZxg = null;
	private tdxTextView mUpZxgBtn = null;
	private tdxTextView mNextZxgBtn =null;
	/**
	 * Bottom label bar; its menu names come from GetAdapterInitZqArr, and clicks on it end in
	 * onProcessLBClick.
	 */
	private tdxLabTextView mFxtLab = null;
	
	private mobileDrFst mHqDrFst = null;
	private mobileHqGg  mHqGg  = null;
	private UIFstAreaViewV2 mHqfstArea = null;
	private mobileFxt mhqfxt = null;
	private tdxImageButton mbCloseBtn = null;

	/**
	 * Names taken out of the bar and offered in the popup from OnZqPopMenuClick; filled only when
	 * GetAdapterInitZqArr splits a list of more than 8 names.
	 */
	private ArrayList<String> mPopZqArr = null;
	/**
	 * Names shown directly in the bar when the list is split; the last entry is always the
	 * appended popup trigger.
	 */
	private ArrayList<String> mAdapterZqArr = null;
	
	/**
	 * Top strip height, bottom bar height and left column width in pixels; set in the constructor
	 * before initLayout, because ViewRcZone reads them when it is built.
	 */
	private int HQGG_HEIGHT = 0;
	private int BOTTOM_HEIGHT = 0;
	private int MIDLEFT_WIDTH = 0;
	/**
	 * Indicator names for mZBHorizontialList; a tapped list position indexes this array, and the
	 * name goes to mhqfxt.ResetZb as its second argument.
	 */
	private String[] m_ZB = {"VOL", "MACD", "DMA", "KDJ", "MA", "BIAS", "BIAS36",
		"TRIX", "BRAR", "CR", "VR", "OBV", "EMV", "RSI", "WR",
		"CCI", "ROC", "MTM", "BOLL", "PSY", "CHO", "DPO"};
		
	private tdxBreedLabelCfg mBreedLabelCfg = null;
	private tdxBreedLabelUtil  mBreedLabelUtil = null;
	private tdxZdyTextView mZQtextView = null;
	private tdxZdyTextView mZBtextView = null;
	private mobileZbAdapter mChoiceListAdapterZB = null;
	private tdxHorizontalListViewV2 mZBHorizontialList = null;
	
	/**
	 * Static, so it is shared by every instance and keeps its value between screens.
	 * CheckZxgListFlag can only set it to true; only HideShowZxgList sets it back to false.
	 * ViewRcZone reads it once, when it is built.
	 */
	private static boolean g_bHideRcMidLeft = tdxAppFuncs.HP_HIDE_ZXGLIST;
	private mobileHpZxgAdapter mHpZxgAdapter = null;
	private ListView mHpZxgList = null;
	
	private PopupWindow				mHisFstPopWindow = null;
	private HisFstDialog            mHistoryFst = null;
	
	/**
	 * Created on the first SetFxtQjtjData call; mLP_FxtQjtjBar's height switches between 0
	 * (hidden) and a fixed height (shown).
	 */
	private V2FxtQjtjPop mFxtQjtjPop = null;
	private RelativeLayout.LayoutParams mLP_FxtQjtjBar = null;
	
	/**
	 * Width of one label button from GetBtnWidth; the bar's width is this value times the number
	 * of bar entries.
	 */
	private int mBtnWidth = 0;
	/**
	 * Not assigned anywhere in this class. When true, the layout and list-splitting code take the
	 * alternate branches that use mZQtextView, mZBtextView and mZBHorizontialList.
	 */
	private boolean mbOldCtrlMode = false;
	
	/**
	 * Only computes sizes and loads shared settings; no views exist until InitView is called.
	 */
	public UIHqGgHorizontalView(Context context) {
		super(context);
		
		// Has to run before initLayout builds ViewRcZone, which reads g_bHideRcMidLeft to choose
		// the starting visibility of the left column.
		CheckZxgListFlag();
		
		// Scaled from the device rate; with GetVRate() of 1.5, 53.33 * 1.5 = 79.995, which
		// truncates to 79 pixels.
		HQGG_HEIGHT = (int)(tdxAppFuncs.getInstance().GetVRate() * 53.33);

		BOTTOM_HEIGHT = (int)(tdxAppFuncs.getInstance().GetHRate() * 59.0f);
		
		MIDLEFT_WIDTH = tdxAppFuncs.getInstance().GetValueByVRate(90.0f);
		
		mRcLayoutArray = new LinearLayout[UIHQGG_RCNUM];
		mRcZoneArray = new ViewRcZone[UIHQGG_RCNUM];
		
		mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
		
		mPopZqArr = new ArrayList<String>(0);
		mAdapterZqArr = new ArrayList<String>(0); 
		
		// Stored as an int level rather than a flag; IsLevel2Style treats 1 and 2 differently.
		mbLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login();
		
		// The registration is paired with UnRegiestSetDjInfoCallBackListener in ExitView, which
		// also runs only in OEM mode.
		if (tdxAppFuncs.getInstance().IsOemMode())
		{
			tdxAppFuncs.getInstance().GetRootView().RegiestSetDjInfoCallBackListener(this);
		}
	}
	
	/**
	 * Hides the left list when the shared scroll list is missing or holds at most one security,
	 * because previous/next switching then has nothing to move to.
	 */
	private void CheckZxgListFlag()
	{
		JSONArray ggScrollList = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();

		//仅有一个，隐藏自选股列表
		if (ggScrollList == null || ggScrollList.length() <= 1)
		{
			g_bHideRcMidLeft = true;
		}
	}
	
	private int  mbLevel2Login = 0;
	/**
	 * Decides whether InitCtrlZqInfo passes 10 or 5 to SetBspNum. Level 1 accepts any security
	 * that GetHqggSupL2Flag supports; level 2 also requires SetCode 0. For example, level 2 with
	 * SetCode 1 gives false even when the security is supported. A null Code always gives false.
	 */
	public boolean IsLevel2Style(int SetCode, String Code, String szName)
	{
		if (Code == null) return false;
		
		boolean bSupL2 = tdxProcessHq.getInstance().GetHqggSupL2Flag(szName, Code, SetCode);
		if (mbLevel2Login == 1 && bSupL2)
		{
			return true;
		}
		else if (mbLevel2Login == 2 && bSupL2 && SetCode == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Builds the whole view tree on the first call and returns mShowLayout. Later calls return the
	 * existing tree, but they still reassign mHandler and reload the default "AGG" label
	 * configuration.
	 */
	@Override
	public View InitView(Handler handler, Context context) {		
		//最先调用
		super.InitView(handler, context);

		mHandler = handler;

		//初始化品种标签配置
		mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("AGG");
		
		// The guard comes after the configuration reload, so a second InitView call replaces any
		// configuration loaded by SetBreedType with the "AGG" one while keeping the existing bar
		// names.
		if (mScrolayout != null) return mShowLayout;

		mScrolayout = new LinearLayout(context);
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		mlayout.setId(UIHQVIEW_MAIN);
		mlayout.setLayoutParams(lLayoutParams);

		//base view
		mShowLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams paramsS = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// mShowLayout is a RelativeLayout so that SetFxtQjtjData can later add its bar aligned to
		// the top, above mScrolayout.
		mShowLayout.addView(mScrolayout, paramsS);
		SetShowView(mShowLayout);

		//add
		mScrolayout.addView(mlayout);

		//初始化区域
		initLayout(context);
		
		mScrolayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		
		return mShowLayout;
	}

	/**
	 * The order matters: the list, the indicator controls and the buttons have to exist before
	 * initControl places them into the zone, and initControl also calls
	 * mChoiceListAdapterZB.SetWidth.
	 */
	private void initLayout(Context context){
		mRcLayoutArray[0] = new LinearLayout(context);
		mRcZoneArray[0] = new ViewRcZone(context);
		RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mRcLayoutArray[0].addView(mRcZoneArray[0].GetShowView(), lLayoutParams);
		mlayout.addView(mRcLayoutArray[0]);
		
		//历史分时
		InitHisFstView();
		
		InitZxgList();
		InitOldZbCtrl();
		InitBtnCtrl();
		initControl(context);
	}

	private void InitZxgList()
	{
		// Sizes list rows so that eight fit between the top strip and the bottom bar; with a
		// height of 1080, BOTTOM_HEIGHT 88 and HQGG_HEIGHT 79, (1080 - 88 - 79) / 8 = 114 pixels.
		int itemH = (tdxAppFuncs.getInstance().GetHeight() - BOTTOM_HEIGHT - HQGG_HEIGHT)/8;
		
		LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		mHpZxgAdapter = new mobileHpZxgAdapter(mContext);
		mHpZxgAdapter.SetHeight(itemH);
		mHpZxgAdapter.SetOnItemClickListener(new mobileHpZxgAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(String szName, String szCode, int nSetCode) {
				DoZxgItemClick(szName, szCode, nSetCode);
			}
		});
		
		mHpZxgList = new ListView(mContext);
		mHpZxgList.setVerticalScrollBarEnabled(false);
		mHpZxgList.setFadingEdgeLength(0);
		mHpZxgList.setAdapter(mHpZxgAdapter);
		mHpZxgList.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetHpZxgListColor("DivideColor")));
		mHpZxgList.setDividerHeight(tdxAppFuncs.getInstance().GetValueByVRate(1.0f));
		mHpZxgList.setBackgroundColor(tdxColorSetV2.getInstance().GetHpZxgListColor("BackColor"));
		mHpZxgList.setLayoutParams(lLayoutParams);
	}
	
	/**
	 * Switches to the tapped security while keeping the current label: the menu is looked up by
	 * mFxtLab's current name and replayed after the new security is set. Nothing happens if the
	 * configuration, the bar or the menu is missing, or if the code is null.
	 */
	private void DoZxgItemClick(String szName, String szCode, int nSetCode)
	{
		if (mBreedLabelCfg == null || mFxtLab == null)
		{
			return;
		}
		
		tdxBreedLabelMenu labmenu = mBreedLabelCfg.GetLbMenu(FX_NODES, mFxtLab.GetCurMenuName());
		if (labmenu == null || szCode == null) return;

		// The interval panel is closed before the new security is loaded, so the previous
		// security's data is not left on display.
		CloseFxtQjtj();

		InitCtrlZqInfo(szName, szCode, nSetCode);
		onProcessLBClick(FX_NODES, labmenu);
	}

	private void SetAdapterCurZxg(String szCode, int nSetCode)
	{
		if (mHpZxgAdapter != null)
		{
			mHpZxgAdapter.SetCurPos(szCode, nSetCode);
		}
	}
	
	/**
	 * Builds the close button and the three bottom-bar buttons; initControl decides which of them
	 * are added to the layout.
	 */
	public void InitBtnCtrl()
	{
		//关闭
		mbCloseBtn = new tdxImageButton(mContext);
		mbCloseBtn.setImgPadding(0,0,0,0);
		mbCloseBtn.getBackground().setAlpha(0);
		mbCloseBtn.SetResName("hp_close", "hp_close");
		mbCloseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// mhqfxt is read when the button is clicked; it is assigned later in
				// CreateSubView, after these buttons are created.
				mhqfxt.OnCtrlNotify(268488758, null);
			}
		});
		
		// Text is empty and transparent, so the button shows only its background drawable, which
		// SetAddDelIcon swaps between the add and delete images.
		mAddDelZxg = new tdxTextView(mContext, tdxTextView.NO_PADDING);
		mAddDelZxg.setText("");
		mAddDelZxg.setTextSize(0.0f);
		mAddDelZxg.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());	
		mAddDelZxg.SetCommboxFlag(true);
		mAddDelZxg.setGravity(Gravity.CENTER);
		mAddDelZxg.setTextColor(Color.TRANSPARENT);
		mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_add"));
		mAddDelZxg.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// The toggle runs first and SetAddDelIcon then checks membership again, so the
				// icon shows the state after the change.
				ClickAddDelZxg(mstrCode, msetcode);
				
				SetAddDelIcon(mstrCode, msetcode);
			}
		});
		
		mUpZxgBtn = new tdxTextView(mContext, tdxTextView.NO_PADDING);
		mUpZxgBtn.setText("");
		mUpZxgBtn.setTextSize(0.0f);
		mUpZxgBtn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());	
		mUpZxgBtn.SetCommboxFlag(true);
		mUpZxgBtn.setGravity(Gravity.CENTER);
		mUpZxgBtn.setTextColor(Color.TRANSPARENT);
		mUpZxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_up"));
		mUpZxgBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// The up button moves to the previous entry of the scroll list (bNext false) and
				// the down button moves to the next one.
				ProcessChangeGg(false);
			}
		});
		
		mNextZxgBtn = new tdxTextView(mContext, tdxTextView.NO_PADDING);
		mNextZxgBtn.setText("");
		mNextZxgBtn.setTextSize(0.0f);
		mNextZxgBtn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());	
		mNextZxgBtn.SetCommboxFlag(true);
		mNextZxgBtn.setGravity(Gravity.CENTER);
		mNextZxgBtn.setTextColor(Color.TRANSPARENT);
		mNextZxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_down"));
		mNextZxgBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				ProcessChangeGg(true);
			}
		});
	}
	
	/**
	 * Builds the period and indicator buttons and the horizontal indicator list; initControl adds
	 * them to the bottom bar only when mbOldCtrlMode is true.
	 */
	private void InitOldZbCtrl()
	{
		//周期
		mZQtextView = new tdxZdyTextView(mContext);
		mZQtextView.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		mZQtextView.SetCommboxFlag(true);
		mZQtextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("周期"));
		mZQtextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31f));
		mZQtextView.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel"));
		mZQtextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_lab_fix"));
		mZQtextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClickZQ();
			}
		});
		
		//指标
		mZBtextView = new tdxZdyTextView(mContext);
		mZBtextView.setVisibility(View.GONE);
		mZBtextView.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		mZBtextView.SetCommboxFlag(true);
		mZBtextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("指标"));
		mZBtextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31f));
		mZBtextView.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel"));
		mZBtextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_lab_fix"));
		mZBtextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClickZB();
			}
		});
				
		//滚动条
		mChoiceListAdapterZB =  new mobileZbAdapter(mContext,m_ZB);
		// Starts at width 0; initControl and SetBreedType set the real width after GetBtnWidth.
		mChoiceListAdapterZB.SetWidth(0);
		mZBHorizontialList = new tdxHorizontalListViewV2(mContext, mHandler);
		mZBHorizontialList.setVisibility(View.GONE);
		mZBHorizontialList.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		mZBHorizontialList.setAdapter(mChoiceListAdapterZB);
		mZBHorizontialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v, int pos, 
							long id) 
			{
				// The bounds check keeps the lookup inside m_ZB even if the list reports a
				// position outside it; the highlight update below runs either way.
				if (mhqfxt != null && 0 <= pos && pos < m_ZB.length) {
					mhqfxt.ResetZb(1, m_ZB[pos]);
				}
				if (mChoiceListAdapterZB != null) {
					mChoiceListAdapterZB.SetCurPosByIndex(pos);
				}
			}
		});
	}
	
	/**
	 * Chooses the delete icon when the security is already in the self-selected list and the add
	 * icon otherwise; a null code leaves the icon as it is.
	 */
	private void SetAddDelIcon(String szCode, int nSetCode)
	{
		if (mAddDelZxg != null && szCode != null)
		{
			boolean bZxg = tdxAppFuncs.getInstance().IsInZxg(szCode, nSetCode);
			if (bZxg)
			{
				mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_del"));
			}
			else
			{
				mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_add"));
			}
		}
	}
	
	/**
	 * Toggles membership of the current security and shows a short toast for the result; an empty
	 * or null code does nothing.
	 */
	private void ClickAddDelZxg(String szCode, int nSetCode)
	{
		if (szCode == null || szCode.isEmpty()) return;
		
		boolean bZxg = tdxAppFuncs.getInstance().IsInZxg(szCode, nSetCode);
		if (bZxg)
		{	
			tdxAppFuncs.getInstance().DelZxg(szCode, nSetCode);
			Toast.makeText(mContext,"自选股删除成功.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			tdxAppFuncs.getInstance().AddZxg(szCode, nSetCode);
			Toast.makeText(mContext,"自选股添加成功.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * When mZBtextView is not shown (not an mhqfxt view), the label bar is forced visible.
	 * Otherwise the bar and the indicator list trade places. requestLayout lets the bottom zone
	 * reflow after the visibility change.
	 */
	private void ClickZQ()
	{
		InitAdapterZbCurPos();
		
		if (!mZBtextView.isShown())
		{
			mZBHorizontialList.setVisibility(View.GONE);
			mFxtLab.GetShowView().setVisibility(View.VISIBLE);
		}
		else
		{
			if (mFxtLab.GetShowView().isShown())//周期
			{
				mZBHorizontialList.setVisibility(View.VISIBLE);
				mFxtLab.GetShowView().setVisibility(View.GONE);
			}
			else //指标
			{
				mZBHorizontialList.setVisibility(View.GONE);
				mFxtLab.GetShowView().setVisibility(View.VISIBLE);
			}
		}
		
		mRcZoneArray[0].mLayout.requestLayout();
	}
	
	/**
	 * Swaps the label bar and the indicator list: whichever one is shown is hidden and the other
	 * is shown.
	 */
	private void ClickZB()
	{
		InitAdapterZbCurPos();
		
		if (mZBHorizontialList.isShown())
		{
			mFxtLab.GetShowView().setVisibility(View.VISIBLE);
			mZBHorizontialList.setVisibility(View.GONE);
		}
		else
		{
			mFxtLab.GetShowView().setVisibility(View.GONE);
			mZBHorizontialList.setVisibility(View.VISIBLE);
		}
		mRcZoneArray[0].mLayout.requestLayout();
	}
	
	private void InitAdapterZbCurPos()
	{
		if (mhqfxt != null)
		{
			mhqfxt.GetCurRcZb();
		}
	}
	
	/**
	 * Moves one step through the shared scroll list and wraps at both ends. With 5 entries, the
	 * next step from index 4 goes to 0 and the previous step from index 0 goes to 4. If the
	 * current security is not in the list, nNeedIndex stays 0, so the first entry is loaded in
	 * either direction. Any exception in the block is caught, and the switch stops without a
	 * message.
	 */
	private void ProcessChangeGg(boolean bNext) 
	{
		JSONArray ggScrollList = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();

		if (ggScrollList == null || ggScrollList.length() <= 1)
		{
			Toast.makeText(mContext, "无列表可切换", Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			int len = ggScrollList.length();

			//未找到当前证券时取第一个
			int nNeedIndex = 0;
			for (int nIndex = 0; nIndex < len; nIndex++)
			{
				tdxGgxxUtil ggUtil = new tdxGgxxUtil(ggScrollList.optString(nIndex, ""));
				if (ggUtil.mSetCode == msetcode 
						&& ggUtil.mszZqdm.contentEquals(mstrCode))
				{
					if (bNext)
					{
						if (nIndex == (len - 1))
						{
							nNeedIndex = 0;
						}
						else
						{
							nNeedIndex = nIndex + 1;
						}
					}
					else
					{
						if (nIndex == 0)
						{
							nNeedIndex = len - 1;
						}
						else
						{
							nNeedIndex = nIndex - 1;
						}
					}
					break;
				}
			}
			
			// 刷新新的代码
			tdxGgxxUtil ggUtil = new tdxGgxxUtil(ggScrollList.optString(nNeedIndex, ""));
			// The current label's menu is replayed for the new security, so the same view kind
			// stays open after switching.
			tdxBreedLabelMenu menu = mBreedLabelCfg.GetLbMenu(FX_NODES, mFxtLab.GetCurMenuName());
			if (menu == null 
					|| ggUtil.mszZqdm == null) 
			{
				return;
			}
			
			CloseFxtQjtj();
			
			InitCtrlZqInfo(ggUtil.mszZqmc, ggUtil.mszZqdm, ggUtil.mSetCode);
			onProcessLBClick(FX_NODES, menu);
			// Hands the chosen entry back to tdxProcessHq after the children have been updated.
			tdxProcessHq.getInstance().SetTdxGgxxUtilHpChg(ggUtil);
		} catch (Exception e) {
			
		}

	}
	
	/**
	 * Rebuilds mPopZqArr and mAdapterZqArr from the first node's menu names. With 8 or fewer
	 * names, or in old mode, the configuration's list is returned unchanged and the popup list
	 * stays empty. Otherwise LAB_POPMENU entries are dropped, LAB_FXT_1 and LAB_FXT_MINN_120 go to
	 * the popup, and every name after the LAB_FXT_Y entry also goes to the popup. The other names
	 * stay in the bar, followed by one appended popup trigger.
	 */
	private ArrayList<String> GetAdapterInitZqArr()
	{
		mPopZqArr.clear();
		mAdapterZqArr.clear();
		
		if (mBreedLabelCfg == null ||
				mBreedLabelCfg.mListNode == null)
		{
			return mAdapterZqArr;
		}
		
		ArrayList<String> resultArr = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameList(2);
		if (resultArr == null) return  mAdapterZqArr;
		
		if (resultArr.size() > 8 && !mbOldCtrlMode)
		{
			int nLastSec = 0;
			for (int nIndex = 0; nIndex < resultArr.size(); nIndex ++)
			{
				String szMenuName = resultArr.get(nIndex);	
				String szAction = mBreedLabelCfg.mListNode.get(0).GetLbMenuActionByName(szMenuName);	
				if (szAction.contentEquals("LAB_POPMENU"))
				{//无需添加
					continue;
				}
				
				// Example: from 10 names where LAB_FXT_Y is the 8th, none are popup actions and
				// none are LAB_FXT_1 or LAB_FXT_MINN_120, the bar gets the first 8 plus the
				// trigger (9 entries) and the popup gets the last 2.
				int nSec = ((szAction.contentEquals("LAB_FXT_1") || szAction.contentEquals("LAB_FXT_MINN_120")) ? 1 : 0);
				if (nLastSec == 0 && nSec == 0)
				{
					mAdapterZqArr.add(szMenuName);
				}
				else
				{
					mPopZqArr.add(szMenuName);
				}
				
				//年线之后的周期都放入弹出菜单
				if (szAction.contentEquals("LAB_FXT_Y"))
				{
					nLastSec = 1;
				}
			}
			mAdapterZqArr.add("周期");
			
			resultArr = mAdapterZqArr;
		}
			
		return resultArr;
	}

	/**
	 * Returns GetValueByVRate(100f) for a null list or one with at most 4 entries; otherwise the
	 * bar width is shared out evenly. Assuming GetValueByVRate(x) returns x and a long side of
	 * 1920: 1920 * 0.75 - 5 = 1435, and 1435 / 9 entries = 159 pixels. In old mode the long side
	 * is divided by the count plus 2.
	 */
	private int  GetBtnWidth(ArrayList<String> resultArr)
	{
		int BtnWidth = tdxAppFuncs.getInstance().GetValueByVRate(100f);
		if (resultArr == null) return BtnWidth;

		if(resultArr.size() > 0) {
			int fxbWidth = (int)(tdxAppFuncs.getInstance().GetLongSide() * 0.75) - tdxAppFuncs.getInstance().GetValueByVRate(5f);
			int width = fxbWidth / resultArr.size();
			
			if (mbOldCtrlMode)
			{
				width = tdxAppFuncs.getInstance().GetLongSide() / (resultArr.size()+2);
			}

			if(resultArr.size() > 4) {
				BtnWidth = width;
			}
		}
		
		return BtnWidth;
	}

	/**
	 * Opens a popup with the names moved out of the bar, or shows a toast when there are none. Row
	 * height is min((n * 44 - 3) / n, 55) in scaled units; for n = 2 at rate 1 that is min(42, 55)
	 * = 42, giving a popup height of 2 * 42 + 5 = 89.
	 */
	private void OnZqPopMenuClick()
	{
		if (mPopZqArr == null || mPopZqArr.size() == 0)
		{
			tdxAppFuncs.getInstance().ToastTs("暂无更多周期.");
			return;
		}
		
		int PopWidth = tdxAppFuncs.getInstance().GetValueByVRate(110f);
		int MenuHeight = MIN(
				(mPopZqArr.size() * tdxAppFuncs.getInstance().GetValueByVRate(44f) - tdxAppFuncs.getInstance().GetValueByVRate(3f))/mPopZqArr.size(), 
				tdxAppFuncs.getInstance().GetValueByVRate(55f));//最大55
		
		tdxPopupWindow popMenu = new tdxPopupWindow(mContext, MenuHeight, false);
		popMenu.SetMenuNameList(mPopZqArr);
		popMenu.SetNodeName(FX_NODES);
		popMenu.setWidth(PopWidth);
		popMenu.setHeight(mPopZqArr.size() * MenuHeight + tdxAppFuncs.getInstance().GetValueByVRate(5f));
		View parent = mFxtLab.GetShowView();
		// Placed from the bottom-centre gravity, shifted right by a quarter of the long side minus
		// half the popup width, and lifted by BOTTOM_HEIGHT so it sits above the bottom bar.
		popMenu.showAtLocation(
				parent, 
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 
				(int)(tdxAppFuncs.getInstance().GetLongSide() * 0.25) - PopWidth/2, 
				BOTTOM_HEIGHT);		
		
		popMenu.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
			@Override
			public void onLabTextClick(int menuIndex, String nodeName,String menuName) 
			{
				tdxBreedLabelMenu labmenu = mBreedLabelCfg.GetLbMenu(nodeName,  menuName);
				if (labmenu != null)
				{
					onProcessLBClick(FX_NODES, labmenu);
					// Marks the chosen popup name on the bar; ResetFxtLabFromPop compares with
					// this mark to skip repeated choices.
					mFxtLab.SetPopMenuFlagName(labmenu.mstrMenuName);
				}
			}
			@Override
			public void onClick(View vv) 
			{
			}
		});
		popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			 @Override
             public void onDismiss() {
			}    
        });
	}

	/**
	 * Builds the history dialog once and wraps it in a full-height focusable popup; ShowHisFstPop
	 * only updates it and shows it.
	 */
	private void InitHisFstView()
	{
		mHistoryFst = new HisFstDialog(mContext);
		mHistoryFst.InitView(mHandler, mContext);
		mHistoryFst.SetOnCloseListener(new HisFstDialog.OnCloseListener() {	
			@Override
			public void OnClose() {
				mHisFstPopWindow.dismiss();
			}
		});
		mHistoryFst.SetOnProcessListener(new HisFstDialog.OnProcessListener() {
			@Override
			public void MoveCross(int nKey) {
				if (mhqfxt != null)
				{
					// Cursor moves made in the history dialog are forwarded to mhqfxt.
					mhqfxt.MoveCross(nKey);
				}
			}
		});
		
		mHisFstPopWindow = new PopupWindow(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetHeight());
		mHisFstPopWindow.setFocusable(true);
		mHisFstPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			 @Override
            public void onDismiss() {
		   }    
       });
		mHisFstPopWindow.setHeight(tdxAppFuncs.getInstance().GetHeight());
		mHisFstPopWindow.setContentView(mHistoryFst.GetShowView());
	}
	
	/**
	 * Reads the security from the PARAM0 string, which is parsed as nested JSON. If parsing fails,
	 * the dialog keeps its previous security. The dialog is then linked to mhqfxt, refreshed, and
	 * shown at the bottom of mlayout.
	 */
	private void ShowHisFstPop(JSONObject jsonObject)
	{
		if (jsonObject != null)
		{
			try {
				String strParam = jsonObject.optString("PARAM0");
				JSONObject param = new JSONObject(strParam);
				String szZQName = param.optString("ZQNAME","");
				String szZQCode = param.optString("ZQCODE","");
				int nZQSetCode = param.optInt("ZQSETCODE", 0);
				
				if (mHistoryFst != null)
				{
					mHistoryFst.SetZqInfo(nZQSetCode, szZQCode, szZQName);
				}
				
			} catch (Exception e) {
			}
		}
		
		if (mHistoryFst != null)
		{
			mHistoryFst.SetRelationFxt(mhqfxt);
			mHistoryFst.CtrlRefresh();
		}
		
		mHisFstPopWindow.showAtLocation(mlayout, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Fills the zone: the top strip gets mHqGgLayout and the close button, the content area gets
	 * the three stacked layouts, and the bottom bar gets the label bar and buttons. It ends with
	 * CreateSubView, which needs all these layouts to exist.
	 */
	protected void initControl(Context context) {

		LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//头L L M
		LinearLayout.LayoutParams paramsHqgg = new LinearLayout.LayoutParams((int)(0.92*tdxAppFuncs.getInstance().GetLongSide()), LayoutParams.MATCH_PARENT);
		//头R
		LinearLayout.LayoutParams paramsClose = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramsClose.setMargins((int)(15* tdxAppFuncs.getInstance().GetHRate()), tdxAppFuncs.getInstance().GetValueByVRate(3f), 0, 0);
		
		mHqGgLayout = new LinearLayout(context);
		mHqGgLayout.setId(UIHQVIEW_HQGGLAYOUT);
		
		//头L L M
		LinearLayout topLL_M = new LinearLayout(context);
		topLL_M.setOrientation(LinearLayout.HORIZONTAL);
		topLL_M.addView(mHqGgLayout, paramsHqgg);
		topLL_M.addView(mbCloseBtn, paramsClose);
		
		//CONT(分时图)
		mFstLayout = new RelativeLayout(context);
		mFstLayout.setId(UIHQVIEW_FSTLAYOUT);
		//CONT (日分时图)
		mDrFstLayout = new RelativeLayout(context);
		mDrFstLayout.setId(UIHQVIEW_DRFSTLAYOUT);
		//CONT(分析图)
		mFxtLayout = new RelativeLayout(context);
		mFxtLayout.setId(UIHQVIEW_FXTLAYOUT);
		
		// Label sizes are worked out here for the starting configuration; SetBreedType repeats the
		// same steps when the breed changes.
		ArrayList<String> resultArr = GetAdapterInitZqArr();
		mBtnWidth = GetBtnWidth(resultArr);
		mChoiceListAdapterZB.SetWidth(mBtnWidth);
 
		int Biger= tdxAppFuncs.getInstance().GetValueByVRate(10f);//分析指标框最上部距离
		int smaller= tdxAppFuncs.getInstance().GetValueByVRate(5f);//分析指标框其他三个方向距离
		// Label bar width, for example 159 * 9 = 1431 pixels with the numbers traced in
		// GetBtnWidth.
		int fxbWidth = mBtnWidth * resultArr.size();
		LinearLayout BottomLeft_M = new LinearLayout(context);
		
		int addDelWidth = tdxAppFuncs.getInstance().GetValueByVRate(40.0f);
		int updownWidth = tdxAppFuncs.getInstance().GetValueByVRate(60.0f);
		// Splits the quarter of the long side left over beside the bar into four gaps before the
		// buttons. Assuming GetValueByVRate(x) returns x: (1920 * 0.25 - 40 - 2 * 60) / 4 + 1 = 81
		// pixels.
		int fxbleft = (int)(tdxAppFuncs.getInstance().GetLongSide()*0.25
				-addDelWidth-2.0*updownWidth)/4 + tdxAppFuncs.getInstance().GetValueByVRate(1.0f); 
		if (mbOldCtrlMode)
		{
			updownWidth = mBtnWidth;
			fxbleft = 0;
		}
				
		LinearLayout.LayoutParams CtrlParam = new LinearLayout.LayoutParams(addDelWidth, LayoutParams.MATCH_PARENT);
		CtrlParam.setMargins(fxbleft,  Biger+tdxAppFuncs.getInstance().GetValueByVRate(1.0f), 0, smaller+tdxAppFuncs.getInstance().GetValueByVRate(1.0f));
		
		LinearLayout.LayoutParams UpDownParam = new LinearLayout.LayoutParams(updownWidth, LayoutParams.MATCH_PARENT);
		UpDownParam.setMargins(fxbleft,  Biger+tdxAppFuncs.getInstance().GetValueByVRate(1.0f), 0, smaller+tdxAppFuncs.getInstance().GetValueByVRate(1.0f));
		
		LinearLayout.LayoutParams paramRec = new LinearLayout.LayoutParams(fxbWidth, LayoutParams.MATCH_PARENT);
		int nWidth = tdxAppFuncs.getInstance().GetValueByVRate(1f);
		LinearLayout.LayoutParams paramsFgx = new LinearLayout.LayoutParams(nWidth, LayoutParams.MATCH_PARENT);
		paramRec.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0f), Biger, 0, smaller);
		paramsFgx.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0f), Biger, 0, smaller+tdxAppFuncs.getInstance().GetValueByVRate(0f));
		lLayoutParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0f), Biger, 0, smaller);	
		
		mFxtLab = new tdxLabTextView(context, this);
		mFxtLab.SetBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		mFxtLab.SetLbTxtColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel"), 
							tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor"));
		
		mFxtLab.SetLbImg("hp_lab_unsel", "hp_lab_sel", "hp_lab_unsel", "hp_lab_unsel");
		mFxtLab.SetMenuNameList(resultArr);
		
		// The popup trigger is the last bar entry, so its index is size minus 1 when the popup
		// list has names; -1 means the bar has no trigger.
		mFxtLab.SetPopMenuFlagNo(-1);
		if (mPopZqArr != null && mPopZqArr.size() > 0)
		{
			mFxtLab.SetPopMenuFlagNo(resultArr.size() - 1);
		}
		
		// InitView runs after the menu names and popup index are set, so the bar is built from
		// them.
		mFxtLab.InitView(mHandler, context);
		mFxtLab.SetNodeName(FX_NODES);
		mFxtLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
				public void onLabTextClick(int menuIndex, String nodeName,
						String menuName, boolean bModChg) 
				{
					// Bar clicks turn the menu name back into its configuration entry; names with
					// no entry are ignored.
					tdxBreedLabelMenu labmenu = mBreedLabelCfg.GetLbMenu(nodeName,  menuName);
					if (labmenu != null)
					{
						onProcessLBClick(FX_NODES, labmenu);
					}
				}
				public View onCreateSecMenu(int type, String menuName,String elsename, View v)
				{
					return null;
				}
				@Override
				public void onPopMenuClick() 
				{
					OnZqPopMenuClick();
				}
		});
		
		mFGXtextZqL = new tdxZdyTextView(mContext);
		mFGXtextZqL.SetCommboxFlag(true);
		mFGXtextZqL.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnFgxColor"));
		
		mFGXtextZqR = new tdxZdyTextView(mContext);
		mFGXtextZqR.SetCommboxFlag(true);
		mFGXtextZqR.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnFgxColor"));
		
		// Non-old mode: separator, labels, separator, then add/delete, previous and next. Old mode
		// replaces the three buttons with the period and indicator buttons and the indicator list.
		if (!mbOldCtrlMode)
		{
			BottomLeft_M.addView(mFGXtextZqL, paramsFgx);
			BottomLeft_M.addView(mFxtLab.GetShowView(), paramRec);
			BottomLeft_M.addView(mFGXtextZqR, paramsFgx);
			BottomLeft_M.addView(mAddDelZxg, CtrlParam);
			BottomLeft_M.addView(mUpZxgBtn, UpDownParam);
			BottomLeft_M.addView(mNextZxgBtn, UpDownParam);
		}
		else
		{
			BottomLeft_M.addView(mFGXtextZqL, paramsFgx);
			BottomLeft_M.addView(mZQtextView, UpDownParam);
			BottomLeft_M.addView(mFxtLab.GetShowView(), paramRec);
			BottomLeft_M.addView(mFGXtextZqR, paramsFgx);
			
			BottomLeft_M.addView(mZBtextView, UpDownParam);
			BottomLeft_M.addView(mZBHorizontialList, lLayoutParams);
		}
		
		//添加视图
		// 头L
		mRcZoneArray[0].mRcTop.addView(topLL_M);
		// 中L
		mRcZoneArray[0].mRcMidLeft.addView(mHpZxgList);
		// 内
		mRcZoneArray[0].mRcCont.addView(mFstLayout);
		mRcZoneArray[0].mRcCont.addView(mDrFstLayout);
		mRcZoneArray[0].mRcCont.addView(mFxtLayout);
		//底
		mRcZoneArray[0].mRcBottom.addView(BottomLeft_M);
		
		//Create sub view
		CreateSubView();
	}

	/**
	 * Current security, shared by the button handlers, SetJyBSData and GetCientOperaInfoParam;
	 * only InitCtrlZqInfo writes it.
	 */
	private int msetcode = 0;
	private String mstrName = "";
	private String mstrCode = "";
	/**
	 * Action of the last label handled by onProcessLBClick; ResetHqFxtZqInfo and
	 * ProcessFxtQjtjShowState read it.
	 */
	private String mCurFxNodeAction = "";
	/**
	 * Creates the three content controls and mHqGg, wires their listeners, and, outside OEM mode,
	 * loads the security stored by setBundleData.
	 */
	private void CreateSubView()
	{
		LinearLayout FxtLayout = null;
		FxtLayout = new LinearLayout(mContext);	
		
		LinearLayout.LayoutParams hqggparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams lHqFxtParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lHqFxtParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0f), 0);
		
		//分时图层
		Bundle bdataZst = new Bundle();
		bdataZst.putBoolean("viewhp", true);
		// Chart height is the screen height minus the top strip and the bottom bar, for example
		// 1080 - 79 - 88 = 913.
		int viewHeight = tdxAppFuncs.getInstance().GetHeight() - HQGG_HEIGHT - BOTTOM_HEIGHT;
		bdataZst.putInt("viewheight", viewHeight);
		mHqfstArea = new UIFstAreaViewV2(0,nNativeViewPtr,mHandler,mContext,this,bdataZst);	
		mHqfstArea.setId(UIHQVIEW_HQZST);	
		mHqfstArea.SetFstAreaHP();
		mHqfstArea.SetOnNotifyListener(new UIFstAreaViewV2.OnNotifyListener() {
			@Override
			public void OnNotify(int nKey, tdxParam hp, long nId) {
				onNotify(nKey, hp, nNativeViewPtr);
			}
		});
		if (tdxAppFuncs.getInstance().IsOemMode()) {
			// In OEM mode a tapped price is sent to mOemListener as a GGWTJY message carrying the
			// current security, the price, the direction and HPJY 1.
			mHqfstArea.SetOnPriceListener(new UIFstAreaViewV2.OnPriceListener() {
				@Override
				public void OnPriceClick(String szPrice, String szDir) {
					if (mOemListener != null) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("ZQCODE",mstrCode);
							jsonObject.put("ZQNAME",mstrName);
							jsonObject.put("ZQSETCODE",msetcode);
							jsonObject.put("ZQPRICE", szPrice);
							jsonObject.put("ZQDIR", szDir);
							jsonObject.put("HPJY", 1);

							tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GGWTJY");
							callBackMsg.SetParam(jsonObject.toString());
							mOemListener.onOemNotify(callBackMsg.GetMsgObj());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
		
		mFstLayout.addView(mHqfstArea.GetAddView(), hqggparams);
		
		//日分时图
		mHqDrFst = new mobileDrFst(mContext);
		mHqDrFst.InitControl(UIHQVIEW_DRZST + mViewType, nNativeViewPtr, mHandler, mContext, this);
		mHqDrFst.OnCtrlNotify(268488760, null);
		mHqDrFst.setId(UIHQVIEW_DRZST);
		mDrFstLayout.addView(mHqDrFst, hqggparams);
		
		// 分析图
		mhqfxt = new mobileFxt(mContext);
		mhqfxt.InitControl(UIHQVIEW_HQFXT + mViewType , nNativeViewPtr, mHandler, mContext, this);
		mhqfxt.OnCtrlNotify(268488760, null);
		mhqfxt.SetCanAutoRefresh();
		mhqfxt.setId(UIHQVIEW_HQFXT);
		FxtLayout.addView(mhqfxt, lHqFxtParams);
		mFxtLayout.addView(FxtLayout, lHqFxtParams);
		
		// Checks the scroll list again, independent of g_bHideRcMidLeft, which HideShowZxgList may
		// have changed; mHqGg receives both values.
		boolean bhideZxg = false;
		JSONArray ggScrollList = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
		//仅有一个，隐藏自选股列表
		if (ggScrollList == null || ggScrollList.length() <= 1)
		{
			bhideZxg = true;
		}
		
		mHqGg = new mobileHqGg(mContext);
		mHqGg.InitControl(UIHQVIEW_HQFXT + mViewType , nNativeViewPtr, mHandler, mContext, this);
		mHqGg.OnCtrlNotify(268488760, null);
		mHqGg.SetZxgListHideState(g_bHideRcMidLeft, bhideZxg);
		mHqGg.setId(UIHQVIEW_HQGG);
		mHqGgLayout.addView(mHqGg, hqggparams);
		
		// In OEM mode nothing is loaded here, and a security arrives only with a gghpxx message in
		// onCallBackMsgNotify. Otherwise the stored text is parsed; if it does not parse, the
		// exception is printed and no security is loaded.
		if (!tdxAppFuncs.getInstance().IsOemMode())
		{
			try {
				JSONObject jsonObject = new JSONObject(mstrJsonHpxx);
				onCallBackMsgNotify(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Selects the bar or popup label whose action matches labelPos, and resets the bar with
	 * initStat when labelPos is null or matches nothing. Popup names are tried first; a bar name
	 * is selected through SetCurMenuNameAndCallBack, and when that returns false onProcessLBClick
	 * is called here so the content still switches.
	 */
	public void ResetFxtLabByAction(String labelPos)
	{
		if (mFxtLab == null || mBreedLabelCfg == null) return;
		
		if (labelPos == null)
		{
			mFxtLab.initStat();
			return;
		}
		
		tdxBreedLabelMenu menu = mBreedLabelCfg.GetLbMenuByAction(FX_NODES, labelPos);
		
		if (menu != null)
		{
			if (!ResetFxtLabFromPop(menu))
			{
				if (mFxtLab.IsInNameList(menu.mstrMenuName))
				{
					if (!mFxtLab.SetCurMenuNameAndCallBack(menu.mstrMenuName))
					{
						onProcessLBClick(FX_NODES, menu);
					}
				}
				else
				{
					mFxtLab.initStat();
				}
			}
		}
		else
		{
			mFxtLab.initStat();
		}
	}
	
	/**
	 * Returns true when the menu belongs to the popup list, so the caller does not also search the
	 * bar. The view is switched only if the popup mark differs from this name, so choosing the
	 * current popup entry again does not reload it.
	 */
	private boolean ResetFxtLabFromPop(tdxBreedLabelMenu menu)
	{
		boolean bInPop = false;
		if (menu != null && mPopZqArr != null)
		{
			for (int index = 0; index < mPopZqArr.size(); index ++)
			{
				if (menu.mstrMenuName.contentEquals(mPopZqArr.get(index)))
				{
					bInPop = true;
					break;
				}
			}
			
			if (bInPop)
			{
				if (!mFxtLab.GetPopMenuFlagName().equals(menu.mstrMenuName))
				{
					mFxtLab.SetPopMenuFlagName(menu.mstrMenuName);
					onProcessLBClick(FX_NODES, menu);
				}
				return true;
			}
			
			return false;
		}
		
		return false;
	}
	
	/**
	 * Reapplies colours and images for the current skin; outside OEM mode it returns at once.
	 */
	public void RetSkin() {
		//非OEM不变肤
		if (!tdxAppFuncs.getInstance().IsOemMode()) return;

		if (mHqfstArea != null) {
			mHqfstArea.RetSkin();
		}
		if(mFGXtextZqL != null) {
			mFGXtextZqL.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnFgxColor"));
		}
		if(mFGXtextZqR != null) {
			mFGXtextZqR.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnFgxColor"));
		}
		if (mScrolayout != null) 	mScrolayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		if(mbCloseBtn != null) {
			mbCloseBtn.SetResName("hp_close", "hp_close");
		}
	}
	
	private void SetShowFxtCmfb(boolean bShow) {
		if(mhqfxt != null) {
			mhqfxt.SetShowCmfb(bShow);
		}
	}
	
	/**
	 * Resets the stored initial candle count in tdxProcessHq and asks mhqfxt to read that setting
	 * again.
	 */
	private void InitFxtDrawNum()
	{
		tdxProcessHq.getInstance().InitHpKInitNum();
		if(mhqfxt != null)
		{
			mhqfxt.CheckUserSetByKey("setfxtinitdrawnum", "1");
		}
	}

	/**
	 * Set only by setBundleData; CreateSubView parses it during InitView, so setBundleData has to
	 * be called before InitView for it to have any effect.
	 */
	private String  mstrJsonHpxx = "";
	/**
	 * A gghpxx message loads a new security and returns 1 without calling super. Other recognised
	 * types refresh indicators or pricing in a child and then go on to super. A missing MSGTYPE
	 * makes getString throw, and the method returns 0.
	 */
	@Override
	protected int onCallBackMsgNotify(JSONObject jsonObject) {
		
		try {
			String msgtype;
			msgtype = jsonObject.getString("MSGTYPE");
			if (msgtype.equalsIgnoreCase("gghpxx"))
			{
				String strParam = jsonObject.optString("PARAM0");
				JSONObject param = new JSONObject(strParam);
				int nShowCmfb = param.optInt("SHOWCMFB", 0);
				String szCode = param.optString("ZQCODE","");
				String szName = param.optString("ZQNAME","");
				int nSetCode = param.optInt("ZQSETCODE",0);
				String labelPos = param.optString("LABELPOS");
				
				// The breed type is worked out from the incoming security before any state
				// changes, and SetBreedType uses it further down.
				String szBreedType = tdxProcessHq.getInstance().GetBreedTypeStr(szName, szCode, nSetCode);
			
				RetSkin();
				
				InitFxtDrawNum();
				
				CheckDjZqInfo();
				
				CheckFxtQkSL();
				
				CheckFxtStyle();
				
				// Runs before InitCtrlZqInfo, so mHqfstArea receives its display setting before
				// the new security.
				SetOemListenerGgT5PK(nSetCode);
				
				InitCtrlZqInfo(szName, szCode, nSetCode);
				
				SetShowFxtCmfb(nShowCmfb > 0);
				
				// Rebuilds the label bar for the new breed. It has to come before
				// ResetFxtLabByAction, which looks up labelPos in the new configuration and bar.
				SetBreedType(szBreedType);
				
				//加载品种标签
				ResetFxtLabByAction(labelPos);
				
				return 1;
			}
			else if (msgtype.equals("ZbUpDate"))
			{
				if (mhqfxt != null)
				{
					mhqfxt.ReCalcZb(0);
				}
			}
			else if (msgtype.equalsIgnoreCase("SETZDYFSTDJ"))
			{
				if (mHqfstArea != null)
				{
					mHqfstArea.CheckDjZq();
				}
			}
			else if (msgtype.equalsIgnoreCase("SETZDYFXTDJ"))
			{
				if (mhqfxt != null)
				{
					mhqfxt.CheckDjZq();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}

		return super.onCallBackMsgNotify(jsonObject);
	}
		
	/**
	 * Loads the label configuration for the breed and falls back to "AGG" when none exists; an
	 * empty or null breed keeps the current configuration and bar. The bar's names, popup index,
	 * button widths and layout width are then rebuilt, the same way initControl builds them.
	 */
	private void SetBreedType(String breedStr)
	{
		if (breedStr == null || breedStr.length() == 0) return;
	
		//品种属性
		mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg(breedStr);
		if (mBreedLabelCfg == null)
		{//调用默认
			mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("AGG");
		}
		
		LinearLayout.LayoutParams labParam=null;
		ArrayList<String> resultArr = GetAdapterInitZqArr();
		
		mBtnWidth = GetBtnWidth(resultArr);
		mChoiceListAdapterZB.SetWidth(mBtnWidth);
		
		labParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		labParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f),
				tdxAppFuncs.getInstance().GetValueByVRate(10f), 
				tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 
				tdxAppFuncs.getInstance().GetValueByVRate(5f));
		
		// The bar width is recomputed because the new breed can have a different number of labels.
		if (resultArr != null) labParam.width = mBtnWidth * resultArr.size();
		
		mFxtLab.SetPopMenuFlagNo(-1);
		if (mPopZqArr != null && mPopZqArr.size() > 0)
		{
			mFxtLab.SetPopMenuFlagNo(resultArr.size() - 1);
		}
		
		mFxtLab.SetMenuNameList(resultArr);	
		mFxtLab.SetNodeName(FX_NODES);
		mFxtLab.InitView(mHandler, mContext);
		mFxtLab.GetShowView().setLayoutParams(labParam);
	}
	
	/**
	 * Points every child at one security. The fields are written first because ResetHqFxtZqInfo
	 * reads them rather than the arguments. The add/delete icon and the list highlight are also
	 * refreshed to match.
	 */
	private void InitCtrlZqInfo(String szName,String szCode, int nSetCode) {
		// 设置基础数据
		tdxParam hp = new tdxParam();
		hp.setTdxParam(0, 3, "" + szCode);
		hp.setTdxParam(1, 3, "" + szName); 
		hp.setTdxParam(2, 0, "" + nSetCode); 
		
		msetcode = nSetCode;
		mstrCode  = szCode;
		mstrName  = szName;
		
		ResetHqFxtZqInfo();
		
		mHqfstArea.SetZqInfo(nSetCode, szCode,szName);
		
		mHqGg.OnCtrlNotify(268488757, hp);
		mHqDrFst.OnCtrlNotify(268488757, hp);
		
		// Securities in Level-2 style get 10 for SetBspNum and all others get 5.
		if(IsLevel2Style(nSetCode, szCode, szName))
		{
			mHqfstArea.SetBspNum(10);
		}
		else
		{
			mHqfstArea.SetBspNum(5);
		}

		mHqfstArea.XxpkInvalidate();
		
		SetAddDelIcon(mstrCode, msetcode);
		
		SetAdapterCurZxg(mstrCode, msetcode);
	}
	
	/**
	 * Sends the current security to mhqfxt. When the current action is LAB_QQ_BD, the security
	 * from GetQqBdZqxx is sent instead, or a blank code, blank name and set code 0 when there is
	 * none. The other children keep the original security.
	 */
	private void ResetHqFxtZqInfo()
	{
		// 设置基础数据
		int nSetCode = msetcode;
		String szCode = mstrCode;
		String szName = mstrName;
		
		//判断当前视图
		String fxnodeAction = mCurFxNodeAction;
		if (fxnodeAction != null && fxnodeAction.contentEquals("LAB_QQ_BD"))
		{
			tdxGgxxUtil bdUtil = tdxProcessHq.getInstance().GetQqBdZqxx(mstrCode, msetcode);
			if (bdUtil != null)
			{
				nSetCode = bdUtil.mSetCode;
				szCode = bdUtil.mszZqdm;
				szName = bdUtil.mszZqmc;
			}
			else
			{
				nSetCode = 0; szCode = ""; szName = "";
			}
		}
		
		tdxParam hp = new tdxParam();
		hp.setTdxParam(0, 3, "" + szCode);
		hp.setTdxParam(1, 3, "" + szName); 
		hp.setTdxParam(2, 0, "" + nSetCode);
		
		if(mhqfxt != null) {
			mhqfxt.OnCtrlNotify(268488757, hp);
		}
	}
	
	/**
	 * Outside OEM mode, copies trade data for the current security into the chart named by FROM. A
	 * null message feeds both charts. A parsed FROM other than ZST or FXT, or a PARAM0 that fails
	 * to parse, feeds neither.
	 */
	private void SetJyBSData(JSONObject jsonObject)
	{		
		if (tdxAppFuncs.getInstance().IsOemMode())
		{
			SetOemJyBST(jsonObject);
			return;
		}
		
		if (mstrCode == null || mstrCode.isEmpty()) return;
		
		String toWhere = "";
		int nDate = 0;
		boolean bFst = true;
		boolean bFxt = true;
		if (jsonObject !=null)
		{
			bFst = bFxt = false;
			try {
				String strParam = jsonObject.optString("PARAM0");
				JSONObject param = new JSONObject(strParam);
				toWhere = param.optString("FROM", "");
				nDate = param.optInt("DATE", 0);	
				
				bFst = ((toWhere != null && toWhere.contentEquals("ZST")) ? true : false);
				bFxt = ((toWhere != null && toWhere.contentEquals("FXT")) ? true : false);
				
			} catch (Exception e) {
			}
		}
		
		if (bFxt && mhqfxt != null)
		{
			mhqfxt.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mstrCode, msetcode));
			
			String jyData = tdxProcessHq.getInstance().GetHqggJyData().GetFxtJyBSTData(mstrCode, msetcode);
			mhqfxt.SetJyBSTData(jyData);
		}
		
		if (bFst && mHqfstArea != null)
		{
			mHqfstArea.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mstrCode, msetcode));
			
			// A DATE that is zero or below is passed as 0.
			String jyData = tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(mstrCode, msetcode, nDate > 0 ? nDate : 0);
			mHqfstArea.SetJyBSTData(jyData);
		}
	}
	
	/**
	 * OEM variant: asks the interface from tdxProcessHq for data and applies each reply, as it
	 * comes in through its listener, to the chart named by FROM. CCCBX and JYBST above zero each
	 * enable one request; a missing or empty FROM does nothing.
	 */
	private void SetOemJyBST(JSONObject jsonObject)
	{
		if (jsonObject == null) return;

		String toWhere = "";
		String code = "";
		int nDate = 0;
		int nSettype = 0;
		int nLevel = 0;
		int nCccbx = 0;
		int nJybst = 0;

		try {
			String strParam = jsonObject.optString("PARAM0");
			JSONObject param = new JSONObject(strParam);
			toWhere = param.optString("FROM", "");
			nDate = param.optInt("DATE", 0);
			nSettype = param.optInt("ZQSETCODE", 0);
			code = param.optString("ZQCODE", "");
			nLevel = param.optInt("LEVEL", 0);
			nCccbx = param.optInt("CCCBX", 0);
			nJybst = param.optInt("JYBST", 0);

		} catch (Exception e) {
		}

		if (TextUtils.isEmpty(toWhere)) return;

		if ((toWhere.contentEquals("FXT") || toWhere.contentEquals("ZST"))) {
			ITdxGetJYBSInfoInterface jybsInterace = tdxProcessHq.getInstance().GetJYBSInfoINterface();
			if (jybsInterace != null) {
				try {
					JSONObject paramObject = new JSONObject();
					paramObject.put("code", code);
					paramObject.put("setcode", nSettype);
					paramObject.put("level", nLevel);
					paramObject.put("date", nDate);

					if (nCccbx > 0) {
						final String szFrom = toWhere;
						jybsInterace.GetCccbxByStkInfo(paramObject, new ITdxGetJYBSInfoInterface.tdxGetCccbxListener() {
							@Override
							public void onGetCccbxData(JSONObject jsonData) {
								if (TextUtils.equals(szFrom, "FXT") && mhqfxt != null) {
									mhqfxt.SetJyCccbx(jsonData.toString());
								} else if (TextUtils.equals(szFrom, "ZST") && mHqfstArea != null) {
									mHqfstArea.SetJyCccbx(jsonData.toString());
								}
							}
						});
					}

					if (nJybst > 0) {
						if (toWhere.contentEquals("FXT")) {
							jybsInterace.GetFxtBSDataByStkInfo(paramObject, new ITdxGetJYBSInfoInterface.tdxGetFxtBSDataListener() {
								@Override
								public void onGetFxtBSData(JSONObject jsonData) {
									if (mhqfxt != null) {
										mhqfxt.SetJyBSTData(jsonData.toString());
									}
								}
							});

						} else if (toWhere.contentEquals("ZST")) {
							jybsInterace.GetZstBSDataByStkInfo(paramObject, new ITdxGetJYBSInfoInterface.tdxGetZstBSDataListener() {
								@Override
								public void onGetZstBSData(JSONObject jsonData) {
									if (mHqfstArea != null) {
										mHqfstArea.SetJyBSTData(jsonData.toString());
									}
								}
							});
						}
					}
				} catch (Exception e) {

				}
			}
		}
	}

    /**
     * 处理点击买/卖点事件，OEM模式下转发给外部监听
     */
	private void ProcessTapBSInfo(JSONObject jsonObject)
	{
		if (jsonObject == null) return;

		if (!tdxAppFuncs.getInstance().IsOemMode()) {
			return;
		}

		if (mOemListener != null) {
			mOemListener.onOemNotify(jsonObject);
		}
	}
	
	/**
	 * Only when nSetCode is 71 and a listener exists, asks the host with a showggt5pk message. A
	 * reply of 1 sends "1" to mHqfstArea, any other reply (including non-numeric text, which
	 * parses as 0) sends "0", and a null reply sends nothing.
	 */
	private void SetOemListenerGgT5PK(int nSetCode)
	{
		if (nSetCode == 71 && mOemListener != null)
		{
			tdxCallBackMsg callBackMsg = new tdxCallBackMsg("showggt5pk");
			String szResult = mOemListener.onOemNotify(callBackMsg.GetMsgObj());
			if (szResult != null)
			{
				int nShow = 0;
				try {
					nShow = Integer.parseInt(szResult);
				} catch (Exception e) {
				}

				tdxParam value = new tdxParam();
				if (nShow == 1)
				{
					value.setTdxParam(0, 0, "1");
				}
				else
				{
					value.setTdxParam(0, 0, "0");
				}

				mHqfstArea.OnCtrlNotify(268488770, value);
			}
		}
	}

	/**
	 * A null bundle leaves the stored text unchanged, and a missing GGHPXX key stores an empty
	 * string.
	 */
	@Override
	public void setBundleData(Bundle bdata) {
		if (bdata == null) {
			return;
		}else {
			mstrJsonHpxx = bdata.getString("GGHPXX");
			if(mstrJsonHpxx == null) {
				mstrJsonHpxx = "";
			}
		}
	}

	
	/**
	 * Routes child notifications: some keys go to mHqGg, one updates the indicator highlight, one
	 * toggles the left list, and 268496899 carries JSON in parameter 1 that is dispatched by
	 * MSGTYPE. Every key, handled or not, is passed on to super.
	 */
	@Override
	public int onNotify(int nKey, tdxParam hp, long nId) {

		switch (nKey) {
		case 268488766:
			if(hp == null) {
				break;
			}
			if(mHqGg != null)
			{
				mHqGg.OnCtrlNotify(268488766, hp);
			}
			break;
		case 268488767:	
			if(mHqGg != null)
			{
				mHqGg.OnCtrlNotify(268488767, null);
			}
			break;
		case 268488794:
			SetFxtZbInfo(hp);
			break;
		case 268488795://显示自选股列表
			HideShowZxgList(hp);
			break;
		case 268496899:	
		{
			String szMsg = hp.getParamByNo(1);	
			try 
			{
				JSONObject jsonObject = new JSONObject(szMsg);
				String szType = jsonObject.getString("MSGTYPE");
				// FXTSETZB and ZSTSETZB open the same dialog; SetGgfxZb tells them apart by the
				// TYPE field inside PARAM0.
				if(szType.equals("FXTSETZB"))
				{
					SetGgfxZb(jsonObject);
				}
				else if(szType.equals("ZSTSETZB"))
				{
					SetGgfxZb(jsonObject);
				}			
				else if (szType.equals("HISZST"))
				{
					ShowHisFstPop(jsonObject);
				}
				else if (szType.equals("REFRESHHISZST"))
				{
					// The history dialog is refreshed only while its popup is showing.
					if (mHistoryFst != null && mHisFstPopWindow.isShowing())
					{
						mHistoryFst.CtrlRefresh();
					}
				}
				else if (szType.equals("CMFBHELP"))
				{// 帮助
					CallCmfbHelp();
				}
				else if (szType.equals("SETDJZQXX"))
				{// 设置定价
					SetDjZqInfo(jsonObject);
				}
				else if (szType.equals("SETFXTFQ"))
				{// 设置复权
					SetFxtFq(jsonObject);
				}
				else if (szType.equals("FXTQXBD"))
				{// 权息表单
					CallQxbd(jsonObject);
				}
				else if (szType.equals("XZDRFSTDAY"))
				{// 选择日分时天数
					SetXzDrFstDay(jsonObject);
				}
				else if (szType.equals("HQGGJYBSDATA"))
				{// 设置交易标识
					SetJyBSData(jsonObject);
				}
				else if(szType.contentEquals("HQFXTQJTJDATA"))
				{
					String strParam = jsonObject.optString("PARAM0");
					JSONObject postObject = new JSONObject(strParam);
					SetFxtQjtjData(postObject);
				}
				else if (szType.equals("HQGGTAPBSINFO"))
				{//行情个股分析浮窗点击买卖点
					ProcessTapBSInfo(jsonObject);
				}
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			break;
			}
		}
		return super.onNotify(nKey, hp, nId);
	}
	
	/**
	 * Opens the day-count dialog, and when it closes tells mHqDrFst to apply the new day count. A
	 * PARAM0 that fails to parse opens nothing.
	 */
	public void SetXzDrFstDay(JSONObject JSONOPEN)
	{
		if (JSONOPEN == null) return;
		
		try 
		{
			String strParam = JSONOPEN.optString("PARAM0");
			JSONObject param = new JSONObject(strParam);
			param.optString("TYPE", "");
			
			UISetDrFstDayViewV2 setDrDay = new UISetDrFstDayViewV2(mContext, true);
			setDrDay.ShowDialog(mContext);
			setDrDay.SetOnDialogCloseListener(new UISetDrFstDayViewV2.OnDialogCloseListener() {	
				@Override
				public void OnDialogClose() {			
					if (mHqDrFst != null)
					{
						mHqDrFst.FixDayNum();
					}
				}
			});
			
		} catch (Exception e) 
		{
		}
	}
	
	/**
	 * Moves the indicator list highlight to the name in AC1, so the list follows indicator changes
	 * made elsewhere.
	 */
	private void SetFxtZbInfo(tdxParam hp)
	{
		if (hp == null) return;
		
		String szMsg = hp.getParamByNo(1);
		if (szMsg == null) return;
		
		try 
		{
			JSONObject jsonObject = new JSONObject(szMsg);
			
			jsonObject.optString("AC0", "");
			String szAc1 = jsonObject.optString("AC1", "");
			jsonObject.optString("AC2", "");
			
			if (mChoiceListAdapterZB != null)
			{
				mChoiceListAdapterZB.SetCurPosByName(szAc1);
			}
			
		} catch (Exception e) 
		{
		}
	}
	
	/**
	 * Shows or hides the left list right away and stores the choice in the static flag, so zones
	 * built later start the same way.
	 */
	private void HideShowZxgList(tdxParam hp)
	{
		if (hp == null) return;
		
		String szMsg = hp.getParamByNo(0);
		if (szMsg == null) return;
		
		// Any "1" in the text shows the list; "1" and "10" both show it, and "0" hides it.
		boolean bShowZxg = szMsg.contains("1");
		if (bShowZxg)
		{//显示列表
			if (mRcZoneArray[0] != null)
			{
				g_bHideRcMidLeft = false;
				mRcZoneArray[0].mRcMidLeft.setVisibility(View.VISIBLE);
				mRcZoneArray[0].mLayout.requestLayout();
			}
		}
		else
		{//隐藏列表
			if (mRcZoneArray[0] != null)
			{
				g_bHideRcMidLeft = true;
				mRcZoneArray[0].mRcMidLeft.setVisibility(View.GONE);
				mRcZoneArray[0].mLayout.requestLayout();
			}
		}
	}
	
	/**
	 * Opens the indicator dialog for the chart named by TYPE. OEM mode uses SetZszqGgfxZb, which
	 * sends six AC slots and defaults ASSIT to 2. This path sends three slots and defaults ASSIT
	 * to 1. A choice in either dialog goes through ProcessXzZbClick.
	 */
	public void SetGgfxZb(JSONObject JSONOPEN){
		
		if (tdxAppFuncs.getInstance().IsOemMode()) {
			SetZszqGgfxZb(JSONOPEN);
			return;
		}
		
		if (JSONOPEN == null) return;
		
		try 
		{
			String strParam = JSONOPEN.optString("PARAM0");
			JSONObject param = new JSONObject(strParam);
			
			int nAssit = param.optInt("ASSIT", 1);
			String szType = param.optString("TYPE", "");
			String ac0 = param.optString("AC0", "");
			String ac1 = param.optString("AC1", "");
			String ac2 = param.optString("AC2", "");
			
			JSONObject retInfo = new JSONObject();
			retInfo.put("0", ac0);
			retInfo.put("1", ac1);
			retInfo.put("2", ac2);

			final V2SetFxtZbDialog setZbDlg = new V2SetFxtZbDialog(mContext);
			setZbDlg.SetZbAssit(szType, nAssit, retInfo);
			setZbDlg.SetHpMode(true);
			setZbDlg.ShowDialog();
			setZbDlg.SetOnXzZbClickListener(new V2SetFxtZbDialog.OnXzZbClickListener() {
				public void OnXzZbClick(String szFrom, int nIndex, String szZbCode)
				{
					ProcessXzZbClick(szFrom, nIndex, szZbCode);
				}
			});
			
		} catch (Exception e) 
		{
		}
	}
	
	private void SetZszqGgfxZb(JSONObject JSONOPEN)
	{
		if (JSONOPEN == null) return;
		
		try 
		{
			String strParam = JSONOPEN.optString("PARAM0");
			JSONObject param = new JSONObject(strParam);
			
			int nAssit = param.optInt("ASSIT", 2);
			String szType = param.optString("TYPE", "");
			
			JSONObject retInfo = new JSONObject();
			for (int nIndex = 0; nIndex < 6; nIndex ++)
			{
				String acs = param.optString("AC" + nIndex, "");
				retInfo.put("" + nIndex, acs);
			}

			UISetZszqZbViewV3 setZbDlg = new UISetZszqZbViewV3(mContext, szType, nAssit, retInfo, true);
			setZbDlg.SetOemListener(mOemListener);
			setZbDlg.ShowDialog(mContext);
			setZbDlg.SetOnXzZbClickListener(new UISetZszqZbViewV3.OnXzZbClickListener() {
				public void OnXzZbClick(String szFrom, int nIndex, String szZbCode)
				{
					ProcessXzZbClick(szFrom, nIndex, szZbCode);
				}
			});
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Applies a chosen indicator to the control named by szFrom (FXT, FST or DRZST); any other
	 * source is ignored.
	 */
	private void ProcessXzZbClick(String szFrom, int nIndex, String szZbCode)
	{
		if (szFrom == null) return;
		
		if (szFrom.contentEquals("FXT"))
		{
			if (mhqfxt != null)
			{
				mhqfxt.ResetZb(nIndex, szZbCode);
			}
		}
		else if (szFrom.contentEquals("FST"))
		{
			if (mHqfstArea != null)
			{
				mHqfstArea.XzZbClick(nIndex, szZbCode);
			}
		}
		else if (szFrom.contentEquals("DRZST"))
		{
			if (mHqDrFst != null)
			{
				mHqDrFst.SetZbAcCode(nIndex, szZbCode);
			}
		}
	}
	
	/**
	 * The help dialog opens only outside OEM mode.
	 */
	private void CallCmfbHelp()
	{
		if (!tdxAppFuncs.getInstance().IsOemMode())
		{
			UICmfbHelpWebV2 webDlgv2 = new UICmfbHelpWebV2(mContext);
			
			webDlgv2.ShowDialog();
		}
	}
	
	private void CallQxbd(JSONObject JSONOPEN)
	{
		if (JSONOPEN == null) return;
		
		UICallQxbdViewV2 qxbdDlg = new UICallQxbdViewV2(mContext, JSONOPEN);
		qxbdDlg.SetHpStyle();
		qxbdDlg.ShowDialog();
	}
    
	/**
	 * Opens the pricing dialog for TYPE, and when it closes makes only the chart named by the
	 * close source read its pricing setting again.
	 */
	public void SetDjZqInfo(JSONObject JSONOPEN) {
		if (JSONOPEN == null) return;
		
		try 
		{
			String strParam = JSONOPEN.optString("PARAM0");
			JSONObject param = new JSONObject(strParam);
			String szType = param.optString("TYPE", "");
			
			UISetPzDjViewV2 dlgDj = new UISetPzDjViewV2(mContext, szType, true);
			dlgDj.ShowDialog(mContext);
			dlgDj.SetOnDialogCloseListener(new UISetPzDjViewV2.OnDialogCloseListener() {	
				@Override
				public void OnDialogClose(String szFrom) {
					
					if (mhqfxt != null && szFrom != null && szFrom.contentEquals("FXT"))
					{
						mhqfxt.CheckDjZq();
					}
					if (mHqfstArea != null && szFrom != null && szFrom.contentEquals("FST"))
					{
						mHqfstArea.CheckDjZq();
					}
				}
			});
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Opens the adjustment dialog with the FqMark from PARAM0 (0 when missing), and passes the
	 * chosen mark to mhqfxt when it closes.
	 */
	private void  SetFxtFq(JSONObject jsonObject)
	{
		if (jsonObject == null) return;
		
		try 
		{
			String strParam = jsonObject.optString("PARAM0");
			JSONObject param = new JSONObject(strParam);
			int fqMark = param.optInt("FqMark", 0);

			UISetFxtFqViewV2 dlgFq = new UISetFxtFqViewV2(mContext, fqMark, true);
			dlgFq.ShowDialog(mContext);
			dlgFq.SetOnDialogCloseListener(new UISetFxtFqViewV2.OnDialogCloseListener() {	
				@Override
				public void OnDialogClose(int nMark) {
					if (mhqfxt != null)
					{
						mhqfxt.ResetFq(nMark);
					}
				}
			});
			
		} catch (Exception e) 
		{
		}
	}
	
	private void CheckDjZqInfo()
	{
		if (!tdxAppFuncs.getInstance().IsOemMode()) return;
		
		if (mhqfxt != null)
		{
			mhqfxt.CheckDjZq();
		}
		if (mHqfstArea != null)
		{
			mHqfstArea.CheckDjZq();
		}
	}
	
	/**
	 * Hides the interval panel only when the action actually changes. onProcessLBClick calls it
	 * before overwriting mCurFxNodeAction, which this comparison depends on.
	 */
	private void ProcessFxtQjtjShowState(String tnodeAction)
	{
		if (mCurFxNodeAction == null 
				|| tnodeAction == null 
				|| mCurFxNodeAction.contentEquals(tnodeAction)) return;
		
		if (mhqfxt != null)
		{
			mhqfxt.SetShowQjtj(false);
		}
	}
	
	private void CloseFxtQjtj()
	{
		if (mhqfxt != null)
		{
			mhqfxt.SetShowQjtj(false);
		}
	}
	
	/**
	 * Creates the interval bar the first time, then applies the data and sizes it. A hide above 0
	 * collapses it to height 0; otherwise it gets HQGG_HEIGHT plus 5 scaled units, for example 79
	 * + 5 = 84. A relayout is requested only when the height actually changes.
	 */
	private void SetFxtQjtjData(JSONObject dataObject)
	{
		if (dataObject == null) return;
		
		int fixHeight = HQGG_HEIGHT + tdxAppFuncs.getInstance().GetValueByVRate(5f);
		
		int nhide = dataObject.optInt("hide", 0);
		
		if (mFxtQjtjPop == null)
		{
			mLP_FxtQjtjBar = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			mLP_FxtQjtjBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			
			mFxtQjtjPop = new V2FxtQjtjPop(mContext);
			mFxtQjtjPop.SetHpMode();
			
			//放在上面
			View fxtqjtjView = mFxtQjtjPop.InitView(mContext);		
			// Added to mShowLayout after mScrolayout and aligned to the top, so it is drawn over
			// the top strip.
			mShowLayout.addView(fxtqjtjView, mLP_FxtQjtjBar);
		}
		
		if (mFxtQjtjPop != null)
		{//设置数据
			mFxtQjtjPop.SetData(dataObject);
			
			//设置大小
			if (nhide > 0 && mLP_FxtQjtjBar.height > 0)
			{//大于0，隐藏
				mLP_FxtQjtjBar.height = 0;
				mShowLayout.requestLayout();
			}
			if (nhide <= 0 && mLP_FxtQjtjBar.height <= 0)
			{//小于等于0，显示
				mLP_FxtQjtjBar.height = fixHeight;
				mShowLayout.requestLayout();
			}
		}
	}
	
	@Override
	public void SetScrollInfo(long scrollx, int scrolly) {	
	    super.SetScrollInfo(scrollx, scrolly); 
	}
	
	/**
	 * Applies a label choice. For the FX_NODES node it updates mHqGg, records the action, and
	 * makes the matching content layout visible. An action that matches no branch still replaces
	 * mCurFxNodeAction but leaves visibility unchanged.
	 */
	private void onProcessLBClick(String nodeName, tdxBreedLabelMenu labmenu)
	{
		String tnodeAction = labmenu.mstrAction;
		
		if (nodeName.equals(FX_NODES))
		{
			ProcessFxtQjtjShowState(tnodeAction);
			
			mCurFxNodeAction = tnodeAction;
			
			if (mHqGg != null) {
				// mHqGg receives 2 for mhqfxt actions, including LAB_QQ_BD, and 1 for all other
				// actions.
				int nShowFxt = (mobileFxt.IsShowFxt(tnodeAction) || tnodeAction.contentEquals("LAB_QQ_BD") ? 2 : 1);
				tdxParam hp = new tdxParam();
				hp.setTdxParam(0, 0, "" + nShowFxt);
				mHqGg.OnCtrlNotify(268488768, hp);
				mHqGg.OnCtrlNotify(268488767, hp);
				mHqGg.OnCtrlNotify(1, null);
			}
			
			if (tnodeAction.equals("LAB_ZST")) //分时
			{
				mFstLayout.setVisibility(View.VISIBLE);
				mDrFstLayout.setVisibility(View.GONE);
				mFxtLayout.setVisibility(View.GONE);
				mZBtextView.setVisibility(View.GONE);
				mZBHorizontialList.setVisibility(View.GONE);
				mFxtLab.GetShowView().setVisibility(View.VISIBLE);
				
				if (mHqfstArea != null)
				{
					mHqfstArea.OnCtrlNotify(2, null);
					mHqfstArea.RefreshCtrl();
				}
			}
			else if (tnodeAction.equals("LAB_ZST_DR"))
			{
				mDrFstLayout.setVisibility(View.VISIBLE);
				mFstLayout.setVisibility(View.GONE);
				mFxtLayout.setVisibility(View.GONE);
				mZBtextView.setVisibility(View.GONE);
				mZBHorizontialList.setVisibility(View.GONE);
				mFxtLab.GetShowView().setVisibility(View.VISIBLE);
				
				if (mHqDrFst != null)
				{
					mHqDrFst.OnCtrlNotify(2, null);
				}	
			}
			else if (mobileFxt.IsShowFxt(tnodeAction) 
					|| tnodeAction.contentEquals("LAB_QQ_BD"))
			{//分析图
				mFxtLayout.setVisibility(View.VISIBLE);
				mFstLayout.setVisibility(View.GONE);
				mDrFstLayout.setVisibility(View.GONE);
				mZBtextView.setVisibility(View.VISIBLE);
				if (mhqfxt != null) {
					// Runs before ResetZq, so mhqfxt already has the security for the new action
					// (the substitute for LAB_QQ_BD) when its period changes. LAB_QQ_BD itself is
					// shown with the LAB_FXT period.
					ResetHqFxtZqInfo();
					
					if (tnodeAction.contentEquals("LAB_QQ_BD"))
					{
						mhqfxt.ResetZq("LAB_FXT");
					}
					else
					{
						mhqfxt.ResetZq(tnodeAction);
					}
				}
			}	
			
			mRcZoneArray[0].mRcCont.requestLayout();
		}
	}

	/**
	 * Joins set code and code with '#', for example msetcode 1 and mstrCode "ABC" give "1#ABC".
	 */
	@Override
	protected String GetCientOperaInfoParam() {
		return msetcode + "#" + mstrCode;
	}
	
	private void RefOemFxtZb()
	{
		if (!tdxAppFuncs.getInstance().IsOemMode()) return;
		
		if (mhqfxt != null)
		{
			mhqfxt.ReCalcZb(0);
		}
	}
	
	private void CheckFxtQkSL()
	{
		if (!tdxAppFuncs.getInstance().IsOemMode()) return;
		
		if (mhqfxt != null)
		{
			mhqfxt.CheckUserSetByKey("setklineqksl", "");
		}
	}
	
	private void CheckFxtStyle()
	{
		if (!tdxAppFuncs.getInstance().IsOemMode()) return;
		
		if (mhqfxt != null)
		{
			mhqfxt.CheckUserSetByKey("setklinestyle", "");
		}
	}
	
	/**
	 * On reactivation, reapplies skin and the OEM-only chart settings, redraws the root view, and
	 * forwards the call to the history dialog.
	 */
	@Override
	public void tdxActivity() {
		super.tdxActivity();
		
		RetSkin();
		
		RefOemFxtZb();
		
		CheckDjZqInfo();
		
		CheckFxtQkSL();
		
		CheckFxtStyle();
		
		if (mShowLayout != null)
		{
			mShowLayout.invalidate();
		}
		
		if (mHistoryFst != null)
		{
			mHistoryFst.tdxActivity();
		}
	}
	
	/**
	 * Outside OEM mode, posts an RootView.MSG_SCREEN message with arg1 10 through mHandler. In OEM
	 * mode, removes the listener registered in the constructor.
	 */
	@Override
	public void ExitView() {//关闭界面动作
		super.ExitView();
		
		if (!tdxAppFuncs.getInstance().IsOemMode())
		{
			Message msg = new Message();
			msg.what = RootView.MSG_SCREEN;
			msg.arg1 = 10;
			mHandler.sendMessage(msg);
		}
		
		if (mHistoryFst != null)
		{
			mHistoryFst.ExitView();
		}
		
		if (tdxAppFuncs.getInstance().IsOemMode())
		{
			tdxAppFuncs.getInstance().GetRootView().UnRegiestSetDjInfoCallBackListener(this);
		}
	}
	
	@Override
	protected String GetOriUIID() {
		return "HQ_GGHP";
	}
	
	/**
	 * One screen zone: a top of HQGG_HEIGHT pinned to the parent top, a bottom of BOTTOM_HEIGHT
	 * pinned to the parent bottom, and a middle between them. The middle holds mRcMidLeft,
	 * MIDLEFT_WIDTH wide at the left, and mRcCont to its right.
	 */
	protected class ViewRcZone {
		
	/**
	 * RelativeLayout rules resolve ids among sibling views, so these small ids can repeat the
	 * outer class's ids.
	 */
	private static final int VIEWRCLAYOUT_TOP = 1;

	private static final int VIEWRCLAYOUT_CONT = 2;

	private static final int VIEWRCLAYOUT_BOTTOM = 3;
	private static final int VIEWRCLAYOUT_MIDDLE = 4;
	private static final int VIEWRCLAYOUT_MIDLEFT = 5;

	public RelativeLayout mRcTop = null;
	public RelativeLayout mRcMiddle = null;
	public RelativeLayout mRcMidLeft = null;
	public RelativeLayout mRcCont = null;
	public RelativeLayout mRcBottom = null;

	public RelativeLayout mLayout = null;

	public ViewRcZone(Context context) {

		mRcTop = new RelativeLayout(context);
		mRcTop.setId(VIEWRCLAYOUT_TOP);

		mRcCont = new RelativeLayout(context);
		mRcCont.setId(VIEWRCLAYOUT_CONT);

		mRcBottom = new RelativeLayout(context);
		mRcBottom.setId(VIEWRCLAYOUT_BOTTOM);
		
		mRcMiddle = new RelativeLayout(context);
		mRcMiddle.setId(VIEWRCLAYOUT_MIDDLE);
		
		mRcMidLeft = new RelativeLayout(context);
		mRcMidLeft.setId(VIEWRCLAYOUT_MIDLEFT);

		mLayout = new RelativeLayout(context);

		// The static flag is read only here, at construction; later changes go through
		// HideShowZxgList.
		if (g_bHideRcMidLeft)
		{//隐藏
			mRcMidLeft.setVisibility(View.GONE);
		}else {//显示
			mRcMidLeft.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout.LayoutParams rcTopParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, HQGG_HEIGHT);
		RelativeLayout.LayoutParams rcMiddleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams rcBottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, BOTTOM_HEIGHT);
		RelativeLayout.LayoutParams rcContParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams rcMidLeftParams = new RelativeLayout.LayoutParams(MIDLEFT_WIDTH, LayoutParams.MATCH_PARENT);
		
		//层次关系
		rcTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		// The middle is anchored below the top and above the bottom, so it takes whatever height
		// the two fixed-height strips leave.
		rcMiddleParams.addRule(RelativeLayout.BELOW, mRcTop.getId());
		rcMiddleParams.addRule(RelativeLayout.ABOVE, mRcBottom.getId());
		rcBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		
		rcMidLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		rcContParams.addRule(RelativeLayout.RIGHT_OF, mRcMidLeft.getId());
		
		mRcMidLeft.setLayoutParams(rcMidLeftParams);
		mRcCont.setLayoutParams(rcContParams);
		
		mRcMiddle.addView(mRcMidLeft);
		mRcMiddle.addView(mRcCont);
		
		mRcTop.setLayoutParams(rcTopParams);
		mRcMiddle.setLayoutParams(rcMiddleParams);
		mRcBottom.setLayoutParams(rcBottomParams);
		
		mLayout.addView(mRcTop);
		mLayout.addView(mRcMiddle);
		mLayout.addView(mRcBottom);
	}

	public View GetShowView() {// 获取区实例视图

		return mLayout;
	}

	}
}
