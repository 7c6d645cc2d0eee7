/*
 * Builds and drives a phone-width top bar. The constructor scales sizes, creates a logo, a title
 * header, an arrow image and several image and text buttons, and gives each its RelativeLayout
 * rules; InitView then places them in a new RelativeLayout. SetTopBarType shows or hides buttons
 * by setting each LayoutParams width to zero or to a scaled width. The constructor,
 * SetGridheaderType and SetTopBarType all edit the same LP_* instances, so the later call wins.
 * Taps become Message objects sent to mHandler or OnViewNotify calls on the root view, and
 * onNotify shows or dismisses a sync bar that drops down below the layout.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxGridHeader;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

//手机版顶层信息栏
public class UIPhoneTopBar extends UITopBar
{
	/**
	 * These widths and margins are base values. initCtrlSize rescales them by the horizontal rate
	 * before any LayoutParams are built from them.
	 */
	private int TOOLBAR_ICON_WIDTH = 100;
	private int TOOLBAR_TEXT_WIDTH = 125;
	/**
	 * Public ids of the two text buttons. Their click handlers send this id as arg1, so whoever
	 * receives the message can tell which button was tapped.
	 */
	public final static int TOOLBAR_ZDYBTN1 = 11;
	public final static int TOOLBAR_ZDYBTN2 = 12;
	public final static int TOOLBAR_CANCEL = 13;

	private int TOOLBAR_BTN_WIDTH = 57;
	private int TOOLBAR_MIDBTN_WIDTH = 40;
	private int TOOLBAR_ZDYBTN_WIDTH = 50;
	private int TOOLBAR_IMG_WIDTH = 0;
	private int TOOLBAR_BTNFONTSIZE_WIDTH = 85;

	private int MARGIN_RIGHT = 0;
	private int MARGIN_LEFT = 0;

	/**
	 * View ids used by the RIGHT_OF and LEFT_OF rules; each child needs a distinct id for those
	 * rules to resolve.
	 */
	private static final int TOOLBAR_ICON = 1;
	private static final int TOOLBAR_TEXT = 2;
	private static final int TOOLBAR_FINDBTN = 3;
	private static final int TOOLBAR_BACKBTN = 4;
	private static final int TOOLBAR_ZXGBTN = 5;
	private static final int TOOLBAR_MSGBTN = 6;
	private static final int TOOLBAR_JYCXFRESHBTN = 8;
	private static final int TOOLBAR_FONTSIZEBTN = 9;
	private static final int TOOLBAR_IMGCLICK = 10;


	protected tdxButton 		mLogo = null;
	protected tdxGridHeader 		mTextView = null;
	protected tdxImageButton 	mImageFind = null;
	protected tdxImageButton mBackBtn = null;
	protected tdxTextView mZdyBtn1 = null;
	protected tdxTextView mZdyBtn2 = null;

	protected tdxImageButton 	mMsgBtn = null;
	protected tdxImageButton 	mJycxFreshBtn = null;
	protected tdxImageButton 	mFontSizeBtn = null;
	protected ImageView			mClickableImg = null;

	/**
	 * One LayoutParams per child, kept as fields so later calls can change width and margins in
	 * place. A width of 0 hides a child while it still anchors its neighbours' rules.
	 */
	protected LayoutParams LP_ICON		= null;
	protected LayoutParams LP_TEXT		= null;
	protected LayoutParams LP_FINDBTN	= null;
	protected LayoutParams LP_BACKBTN	= null;
	protected LayoutParams LP_ZDYBTN1	= null;
	protected LayoutParams LP_ZDYBTN2	= null;
	protected LayoutParams LP_MSGBTN	= null;
	protected LayoutParams LP_JYCXFRESHBTN	= null;
	protected LayoutParams LP_FONTSIZEBTN	= null;
	protected LayoutParams LP_CLICKABELIMG	= null;

	public static final String KEY_TOPBARTXT = "topbartxt";

	protected boolean bAddZxg = true;
	/**
	 * When false, SetToolBarText ignores every call and the title keeps its current text.
	 */
	protected boolean bNeedSetText = true;

	protected JyFuncManage mJyManage = null;
	private PopupWindow mZxgSynPW = null;
	/**
	 * Created on first demand in onNotify, then reused for every later show and dismiss.
	 */
	private UIPhoneZxgSynToolBar mZxgSynBar = null;

	/**
	 * Multiplies by GetHRate. Some values scale from their current field value, others from fixed
	 * numbers (the button width uses 55, not the field's 57). With a rate of 2.0, icon width 100
	 * becomes 200, button width 110 and right margin 24; the image width starts at 0 and so stays
	 * 0. A second call would compound the self-based values, so the constructor runs it once.
	 */
	protected void initCtrlSize(){
		TOOLBAR_ICON_WIDTH = (int) (TOOLBAR_ICON_WIDTH * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_TEXT_WIDTH = (int) (TOOLBAR_TEXT_WIDTH * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_IMG_WIDTH = (int) (TOOLBAR_IMG_WIDTH * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_BTN_WIDTH = (int) (55 * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_MIDBTN_WIDTH = (int) (40 * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_ZDYBTN_WIDTH = (int) (70 * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_BTNFONTSIZE_WIDTH = (int) (TOOLBAR_BTNFONTSIZE_WIDTH * tdxAppFuncs.getInstance().GetHRate());
		MARGIN_RIGHT = (int) (12 * tdxAppFuncs.getInstance().GetHRate());
		MARGIN_LEFT = (int) (10 * tdxAppFuncs.getInstance().GetHRate());
    }
	
	public UIPhoneTopBar(Context context,Handler handler)
	{
		super(context,handler);
		
		mClassName = "com.syvitix.toolbar.UIPhoneTopBar";
		UIViewBase.SetUITopBar(this);
		// Sizes must be scaled here, before any LayoutParams below read them.
		initCtrlSize();
		mLogo = new tdxButton(context);
		mLogo.setId(TOOLBAR_ICON);
		mLogo.setText(tdxAppFuncs.getInstance().ConvertJT2FT("示例软件"));
		
		mLogo.SetFakeBoldText(false);		
		mLogo.SetTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mLogo.setTextSize((int)tdxAppFuncs.getInstance().GetNormalSize());
        mLogo.SetResName("bkg_topbar", "bkg_topbar");
		
		mBackBtn = new tdxImageButton(context);
		mBackBtn.setId(TOOLBAR_BACKBTN);
		// The background's alpha is zeroed so that only the images named in SetResName show; the
		// other image buttons repeat this.
		mBackBtn.getBackground().setAlpha(0);
		mBackBtn.SetResName("btn_topbar_back", "btn_topbar_back_p");
		mBackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back action is not carried out here; MSG_BACK is posted to mHandler for the
				// receiver to act on.
				Message msg = new Message();
				msg.what = RootView.MSG_BACK;
				mHandler.sendMessage(msg);
			}
		});
		
		mZdyBtn1 = new tdxTextView(context,1);
		mZdyBtn1.setId(TOOLBAR_ZDYBTN1);
		mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
		mZdyBtn1.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mZdyBtn1.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mZdyBtn1.SetCommboxFlag(true);
		mZdyBtn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both text buttons post the same what code and differ only by arg1, which is the
				// tapped view's id (11 or 12).
				Message msg = new Message();
				msg.what = 1342181502;
				msg.arg1 = v.getId();
				mHandler.sendMessage(msg);
			}
		});
		
		mZdyBtn2 = new tdxTextView(context,1);
		mZdyBtn2.setId(TOOLBAR_ZDYBTN2);
		mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("同步"));
		mZdyBtn2.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mZdyBtn2.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mZdyBtn2.SetCommboxFlag(true);
		mZdyBtn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 1342181502;
				msg.arg1 = v.getId();
				mHandler.sendMessage(msg);
			}
		});
		
		// The header is given this bar as its second argument. Its text starts at 1.2 times the
		// normal size, but SetToolBarText later resets it to 1.0 or 0.9 times.
		mTextView = new tdxGridHeader(context,this);
		mTextView.setId(TOOLBAR_TEXT);
		mTextView.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*1.2));
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mTextView.setGravity(Gravity.CENTER);

        mTextView.setText("");

		//标签点击箭头图片
		mClickableImg = new ImageView(context);
		mClickableImg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_scxz"));
		mClickableImg.setId(TOOLBAR_IMGCLICK);

		mImageFind = new tdxImageButton(context);
		mImageFind.setId(TOOLBAR_FINDBTN);
		mImageFind.getBackground().setAlpha(0);
		mImageFind.SetResName("btn_topbar_find", "btn_topbar_find_p");
		mImageFind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// the search page, as the empty watchlist's add picture opens it
				tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", (Object) null);
			}
		});

		mMsgBtn = new tdxImageButton(context);
		mMsgBtn.setId(TOOLBAR_MSGBTN);
		mMsgBtn.getBackground().setAlpha(0);
		mMsgBtn.SetResName("btn_topbar_msg", "btn_topbar_msg_p");
		mMsgBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message mage = new Message();
				mage.what = RootView.MSG_OPENVIEW;
				mage.arg1 = 548405248;
				mage.arg2 = 2;
				mHandler.sendMessage(mage);

			}
		});

		mJycxFreshBtn = new tdxImageButton(context);
		mJycxFreshBtn.setId(TOOLBAR_JYCXFRESHBTN);
		mJycxFreshBtn.getBackground().setAlpha(0);
		mJycxFreshBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
		mJycxFreshBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxParam param = new tdxParam();
				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8202, param);
			}
		});

		mFontSizeBtn = new tdxImageButton(context);
		mFontSizeBtn.setId(TOOLBAR_FONTSIZEBTN);
		mFontSizeBtn.getBackground().setAlpha(0);
		// Root view state 9 picks the starting icon: 1 shows the small-font icon, and any other
		// value shows the big-font icon.
		int iState = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
		if(iState == 1) {
			mFontSizeBtn.SetResName("btn_zxfont_small", "btn_zxfont_small");
		}else {
			mFontSizeBtn.SetResName("btn_zxfont_big", "btn_zxfont_big");
		}
		mFontSizeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read fresh on every tap rather than cached, so the toggle follows
				// changes made elsewhere. From 1 it goes to 2 and shows the big icon; from any
				// other value it goes to 1 and shows the small icon.
				int iState = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
				if( iState == 1) {
					iState = 2;//改为大字体
					mFontSizeBtn.SetResName("btn_zxfont_big", "btn_zxfont_big");
				}else {
					iState = 1;	//改为小字体
					mFontSizeBtn.SetResName("btn_zxfont_small", "btn_zxfont_small");
				}
				// The new state is sent twice: as a string parameter to the root view's
				// OnViewNotify and as arg1 of a handler message. A tap at state 1 sends "2" and
				// arg1 2.
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 0, iState + "");
				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464160, param);

				Message msg = new Message();
				msg.what = 1342177395;
				msg.arg1 = iState;
				mHandler.sendMessage(msg);
			}
		});

		// The left group chains logo, back, first and second text button by RIGHT_OF; -1 is
		// RelativeLayout.TRUE for the boolean rules.
		LP_ICON = new LayoutParams(TOOLBAR_BTN_WIDTH, LayoutParams.MATCH_PARENT);
		LP_ICON.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);

		// The width is zeroed right after construction, so the back button stays hidden until
		// SetTopBarType widens it; most buttons below follow the same pattern.
		LP_BACKBTN = new LayoutParams(TOOLBAR_BTN_WIDTH,TOOLBAR_BTN_WIDTH);
		LP_BACKBTN.addRule(RelativeLayout.RIGHT_OF,mLogo.getId());
		LP_BACKBTN.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		LP_BACKBTN.setMargins(MARGIN_LEFT, 0, 0, 0);
		LP_BACKBTN.width = 0;

		LP_ZDYBTN1 = new LayoutParams(TOOLBAR_ZDYBTN_WIDTH, LayoutParams.MATCH_PARENT);
		LP_ZDYBTN1.addRule(RelativeLayout.RIGHT_OF,mBackBtn.getId());
		LP_ZDYBTN1.width = 0;
		LP_ZDYBTN1.setMargins(MARGIN_LEFT, 0, 0, 0);

		LP_ZDYBTN2 = new LayoutParams(TOOLBAR_ZDYBTN_WIDTH, LayoutParams.MATCH_PARENT);
		LP_ZDYBTN2.addRule(RelativeLayout.RIGHT_OF,mZdyBtn1.getId());
		LP_ZDYBTN2.width = 0;
		LP_ZDYBTN2.setMargins(MARGIN_LEFT, 0, 0, 0);

		// The title is centred in the parent, and SetTopBarType recomputes its width for header
		// type 1.
		LP_TEXT = new LayoutParams(TOOLBAR_TEXT_WIDTH,LayoutParams.MATCH_PARENT);
		LP_TEXT.addRule(RelativeLayout.CENTER_IN_PARENT,-1);

		LP_CLICKABELIMG = new LayoutParams(TOOLBAR_IMG_WIDTH,LayoutParams.MATCH_PARENT);
		LP_CLICKABELIMG.addRule(RelativeLayout.RIGHT_OF,mTextView.getId());
		LP_CLICKABELIMG.width = 0;

		// The right group chains from the right edge: font size aligns right, refresh sits left of
		// it, find left of refresh, and message left of find. A zero-width member collapses and
		// the rest close up.
		LP_MSGBTN = new LayoutParams(TOOLBAR_BTN_WIDTH, LayoutParams.MATCH_PARENT);
		LP_MSGBTN.addRule(RelativeLayout.LEFT_OF, mImageFind.getId());
		LP_MSGBTN.width = 0;
		LP_MSGBTN.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()), 0, MARGIN_RIGHT, 0);

		LP_FINDBTN = new LayoutParams(TOOLBAR_BTN_WIDTH,TOOLBAR_BTN_WIDTH);
		LP_FINDBTN.addRule(RelativeLayout.LEFT_OF,mJycxFreshBtn.getId());
		LP_FINDBTN.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		LP_FINDBTN.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()), 0, MARGIN_RIGHT, 0);
		
		LP_JYCXFRESHBTN = new LayoutParams(TOOLBAR_MIDBTN_WIDTH,TOOLBAR_BTN_WIDTH);
		LP_JYCXFRESHBTN.addRule(RelativeLayout.LEFT_OF,mFontSizeBtn.getId());
		LP_JYCXFRESHBTN.width = 0;
		LP_JYCXFRESHBTN.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		LP_JYCXFRESHBTN.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()), 0, MARGIN_RIGHT, 0);

		LP_FONTSIZEBTN = new LayoutParams(TOOLBAR_BTNFONTSIZE_WIDTH,LayoutParams.MATCH_PARENT);
		LP_FONTSIZEBTN.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_FONTSIZEBTN.width = 0;
		LP_FONTSIZEBTN.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()), 0, MARGIN_RIGHT, 0);


		mLogo.setLayoutParams(LP_ICON);
		mBackBtn.setLayoutParams(LP_BACKBTN);
		mZdyBtn1.setLayoutParams(LP_ZDYBTN1);
		mZdyBtn2.setLayoutParams(LP_ZDYBTN2);
		mTextView.setLayoutParams(LP_TEXT);
		mMsgBtn.setLayoutParams(LP_MSGBTN);
		mImageFind.setLayoutParams(LP_FINDBTN);
		mJycxFreshBtn.setLayoutParams(LP_JYCXFRESHBTN);
		mFontSizeBtn.setLayoutParams(LP_FONTSIZEBTN);
		mClickableImg.setLayoutParams(LP_CLICKABELIMG);
	}
	

	@Override
	public View InitView(Handler handler,Context context)
	{
		super.InitView(handler,context);
		// Stores the handler and creates the layout the children attach to. The header contributes
		// its own view through GetShowView, not itself.
		mHandler = handler;
		mlayout = new RelativeLayout(context);
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		SetShowView(mlayout);
		mlayout.addView(mLogo);
		mlayout.addView(mBackBtn);
		mlayout.addView(mZdyBtn1);
		mlayout.addView(mZdyBtn2);
		mlayout.addView(mTextView.GetShowView());
		mlayout.addView(mImageFind);
		mlayout.addView(mJycxFreshBtn);
		mlayout.addView(mFontSizeBtn);
		mlayout.addView(mClickableImg);


		return mlayout;
	}
	
	@Override
	public void ResetView()
	{
		super.ResetView();
		// Re-reads the background colour so a colour change shows; mlayout is null until InitView
		// has run.
		if(mlayout != null)
			mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
	}
	
	@Override
	public void SetToolbarType(int iType,int iStyEx)
	{

	}
	
	@Override
	public void SetToolBarText(String text)
	{
		// Returns with nothing changed for a missing header, null text, or when bNeedSetText is
		// false.
		if(mTextView == null)
			return;
		if(text==null)
			return;

		if(!bNeedSetText)
			return;

		// Measures the text at normal size and shrinks it to 0.9 times if it would overflow the
		// scaled title width. With a normal size of 16 and a title width of 250, text measuring
		// 300 is drawn at 14.4 and text measuring 200 at 16. The else branch truncates to int, so
		// 16.5 becomes 16.
		float fSize = getTextPaint(tdxAppFuncs.getInstance().GetNormalSize() * 1.0f).measureText(text);

		if(fSize > TOOLBAR_TEXT_WIDTH)
			mTextView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.9f);
		else
			mTextView.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*1.0));

		mTextView.setText(text);
	}
	
	@Override
	public void SetGridheaderType(int iType,long lStyle)
	{
		// Type 2 places the arrow image right of the title and pulls it back over the title's
		// right edge with a negative left margin equal to its width. Because TOOLBAR_IMG_WIDTH is
		// scaled from 0, both values are 0 here.
		if(iType == 2){
			LP_CLICKABELIMG.width = TOOLBAR_IMG_WIDTH;
			LP_CLICKABELIMG.leftMargin = -TOOLBAR_IMG_WIDTH;
			LP_TEXT.width = TOOLBAR_TEXT_WIDTH;

		}
		else{
			LP_CLICKABELIMG.width = 0;
			LP_CLICKABELIMG.rightMargin = 0;

		}
		// SetTopBarType reads this type through GetType, so call this first if the title width is
		// to be recomputed there.
		mTextView.SetType(iType, lStyle);
	}

	@Override
	public void SetTopBarType(int topbarFlag){

		// Every button starts hidden with no margin, and the switch then widens only the buttons a
		// flag needs. Nothing below widens the logo again, so it is hidden for every flag.
		LP_ICON.width = 0;
		LP_BACKBTN.width = 0;
		LP_BACKBTN.leftMargin = 0;
		LP_ZDYBTN1.width = 0;
		LP_ZDYBTN1.leftMargin = 0;
		LP_ZDYBTN2.width = 0;
		LP_ZDYBTN2.leftMargin = 0;
		LP_FINDBTN.width = 0;
		LP_FINDBTN.rightMargin = 0;
		LP_MSGBTN.width = 0;
		LP_MSGBTN.rightMargin = 0;
		LP_JYCXFRESHBTN.width = 0;
		LP_JYCXFRESHBTN.rightMargin = 0;
		LP_FONTSIZEBTN.width = 0;
		LP_FONTSIZEBTN.rightMargin = 0;

		// Flags not listed, and flags 24 and 32, leave all buttons hidden. Flag 2 relabels both
		// text buttons but widens only the first; flag 16 relabels and shows only the second.
		switch (topbarFlag){
			case 2:
				mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
				mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("同步"));
				LP_ZDYBTN1.width = TOOLBAR_ZDYBTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 3:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 4:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 5:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FONTSIZEBTN.width = TOOLBAR_BTNFONTSIZE_WIDTH;
				break;
			case 6:
			case 7:
			case 10:
				LP_MSGBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 8:
			case 9:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_MSGBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 11:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 12:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FONTSIZEBTN.width = TOOLBAR_BTNFONTSIZE_WIDTH;
				break;
			case 13:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_MSGBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 14:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 15:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 16:
				mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
				LP_ZDYBTN2.width = TOOLBAR_ZDYBTN_WIDTH;
				break;
			case 22:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 24:
				LP_BACKBTN.width = 0;
				break;
			case 32:
				LP_BACKBTN.width = 0;
				break;
			case 33:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 34:
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 38:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			default:
				break;
		}

		//刷新按钮始终隐藏
		LP_JYCXFRESHBTN.width = 0;
		// Only visible buttons get margins, so hidden ones take no space at all.
		if (LP_BACKBTN.width != 0)
			LP_BACKBTN.leftMargin = MARGIN_LEFT;
		if (LP_ZDYBTN1.width != 0)
			LP_ZDYBTN1.leftMargin = MARGIN_LEFT;
		if (LP_ZDYBTN2.width != 0)
			LP_ZDYBTN2.leftMargin = MARGIN_LEFT;
		if (LP_FINDBTN.width != 0)
			LP_FINDBTN.rightMargin = MARGIN_RIGHT;
		if (LP_MSGBTN.width != 0)
			LP_MSGBTN.rightMargin = MARGIN_RIGHT;
		if (LP_JYCXFRESHBTN.width != 0)
			LP_JYCXFRESHBTN.rightMargin = MARGIN_RIGHT;
		if (LP_FONTSIZEBTN.width != 0)
			LP_FONTSIZEBTN.rightMargin = MARGIN_RIGHT;

		// For header type 1 the title stays centred by reserving the wider side on both sides;
		// leftWidth sums the right-hand group and rightWidth the left-hand group. With button
		// width 110 and flag 3, the right side has find at 110 (refresh forced to 0) and the left
		// has back at 110, so on a 1080 screen the title gets 1080 - 220 = 860. Margins are not
		// counted.
		if(mTextView.GetType() == 1){
			int leftWidth = LP_MSGBTN.width+LP_FINDBTN.width+LP_JYCXFRESHBTN.width+LP_FONTSIZEBTN.width;
			int rightWidth = LP_ICON.width+LP_BACKBTN.width+LP_ZDYBTN1.width+LP_ZDYBTN2.width;
			if (leftWidth < rightWidth)
				leftWidth = rightWidth;
			LP_TEXT.width = tdxAppFuncs.getInstance().GetWidth()-leftWidth*2;
		}
		// mlayout must already exist, so InitView has to run before this call. requestLayout
		// applies the edited params.
		mlayout.requestLayout();
	}

	@Override
	public int onNotify(int iAction, tdxParam param, long Reserve)
	{
		switch (iAction)
		{
			case 1342177289:
			{
				// Needs exactly two parameters of types 0 and 3, and parses the first as an
				// integer; a non-numeric value throws NumberFormatException. A failed check
				// returns 0 without reaching super, and the parsed values are not kept.
				if(param.getParamNum() != 2)
					return 0;
				if(!(param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 3))
					return 0;
				Integer.parseInt(param.getParamByNo(0));
				String title = param.getParamByNo(1);
				if(title == null)
					return 0;

			}break;
			case 1342177362: {
				// Same pattern with two integer parameters; nothing is kept before falling through
				// to super.
				if (param.getParamNum() != 2)
					return 0;
				if (!(param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 0))
					return 0;
				Integer.parseInt(param.getParamByNo(0));
				Integer.parseInt(param.getParamByNo(1));
			}
			break;
			case 1342177373: {
				// A positive first parameter shows the sync bar popup; zero or a negative value
				// dismisses it if it is showing.
				if(param.getParamNum() != 2)
					return 0;
				if(!(param.getParamTypeByNo(0) == 0))
					return 0;
				int arg0 = Integer.parseInt(param.getParamByNo(0));

				if(arg0 > 0){
					// The bar and popup are built together once. The popup is as wide as the main
					// view and as tall as the top bar, and is focusable (the true argument), so it
					// takes focus while shown.
					if(mZxgSynBar == null) {
						mZxgSynBar = new UIPhoneZxgSynToolBar(mContext);
						mZxgSynBar.mViewType = 1074003968;
						View view = mZxgSynBar.InitView(mHandler,mContext);
						if(mZxgSynPW == null){
							mZxgSynPW = new PopupWindow(view, tdxAppFuncs.getInstance().GetMainViewWidth(),
									tdxAppFuncs.getInstance().GetTopBarHeight(), true);
							mZxgSynPW.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_secmenu"));
							mZxgSynPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
								@Override
								public void onDismiss() {

								}
							});
						}
						mZxgSynPW.setContentView(view);
					}

					// showAsDropDown anchors the popup just below the top bar layout, and the
					// isShowing check keeps repeated notifies from showing it again.
					if(!mZxgSynPW.isShowing()){
						mZxgSynPW.showAsDropDown(mlayout);
						mZxgSynPW.update();
					}
				}
				else{
					if(mZxgSynPW != null && mZxgSynPW.isShowing()){
						mZxgSynPW.dismiss();
					}
				}
			}break;
			default:break;
		}
		// Every case that passes its checks, and every other action, ends in the superclass
		// handler, whose result is returned.
		return super.onNotify(iAction, param, Reserve);
	}
}
