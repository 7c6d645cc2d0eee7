/*
 * Builds a title bar as a RelativeLayout over a menu bar background, with an OK button on the
 * left, a centered title and a Cancel button on the right. Both buttons send the same notify code
 * to the owner view, passing their own id, so the owner tells them apart by that id. The style
 * given to the constructor then removes the buttons that are not wanted. Callers place the layout
 * from getView and can later change the captions, the title text and the title color.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxTitleBar extends View{
	
	/**
	 * These values serve both as the button view ids and as the argument sent to the owner on a
	 * click.
	 */
	public static final int TDXTITLBAR_BTNOK = 1;
	public static final int	TDXTITLBAR_BTNCANCEL = 2;
	public static final int TDXTITLBAR_TVTITLE = 3;
	
//	Title bar显示样式 mystyle : TDXTITLBAR_STYLE_NONE 无按键 ， TDXTITLBAR_STYLE_OK 确定按键， 
// TDXTITLBAR_STYLE_CANCEL取消按键，TDXTITLBAR_STYLE_BOTH 有确定和取消按键
	public final static int TDXTITLBAR_STYLE_NONE	=	1;
	public final static int	TDXTITLBAR_STYLE_OK	=	2;
	public final static int TDXTITLBAR_STYLE_CANCEL=3;
	public final static int TDXTITLBAR_STYLE_BOTH=4;
	
	private UIViewBase	 mOwnerView = null;   //父控件
	protected RelativeLayout mlayout = null;
	
	protected tdxButton	mImageOK = null;
	protected tdxButton	mImageCancel = null;
	protected tdxTextView mTextTitle = null;
	
	protected RelativeLayout.LayoutParams LP_OK = null;					// LayParams
	protected RelativeLayout.LayoutParams LP_CANCEL = null;				// LayParams
	protected RelativeLayout.LayoutParams LP_TVTITLE = null;				// LayParams
	
	public tdxTitleBar(Context context,UIViewBase pOwnerView,int mystyle) 
	{
		super(context);
		
		mOwnerView = pOwnerView;
		
		//左边按钮
		mImageOK = new tdxButton(context);
		mImageOK.setId(TDXTITLBAR_BTNOK);  
		mImageOK.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// When there is no owner, the click is simply ignored.
				if(mOwnerView!=null)
				{
					//处理确定事件
					mOwnerView.SendNotify(1342177315, TDXTITLBAR_BTNOK, 0L, 0L);
				}
			}
		});
		
		
		//右边按钮
		mImageCancel = new tdxButton(context);
		mImageCancel.setId(TDXTITLBAR_BTNCANCEL);
		mImageCancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mOwnerView!=null)
				{
					//处理取消事件
					mOwnerView.SendNotify(1342177315, TDXTITLBAR_BTNCANCEL, 0L, 0L);
				}
			}
		});
		
		
		//中间标题
		mTextTitle = new tdxTextView(context,1);
		mTextTitle.setId(TDXTITLBAR_TVTITLE);
		
		
		//初始化控件大小及位置
		LP_OK = new RelativeLayout.LayoutParams(75, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_OK.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		
		LP_CANCEL = new RelativeLayout.LayoutParams(75, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_CANCEL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		
		LP_TVTITLE = new RelativeLayout.LayoutParams(160, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_TVTITLE.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		
		mImageOK.setLayoutParams(LP_OK);
		mImageOK.setText("确定");
		mImageOK.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mImageOK.SetResName("textbutton", "textbutton_p");
		
		mImageCancel.setLayoutParams(LP_CANCEL);
		mImageCancel.setText("取消");
		mImageCancel.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mImageCancel.SetResName("textbutton", "textbutton_p");


		
		mTextTitle.setLayoutParams(LP_TVTITLE);
		mTextTitle.setText("测试标题");
		
		//最后加入父控件
		mlayout = new RelativeLayout(context);
		// All three views are added first so that every style starts from the full set.
		// initTitleBar then removes the ones the style does not want.
		mlayout.addView(mImageOK);
		mlayout.addView(mTextTitle);
		mlayout.addView(mImageCancel);
		
		//设置背景
		mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_menu_bar"));
		
		// This must run after the views are added, because it removes children from mlayout.
		initTitleBar (mystyle);
	}

	public View getView() {
		return mlayout;
	}
	
	private void initTitleBar(int myStyle)
	{
		switch (myStyle)
		{
			case TDXTITLBAR_STYLE_OK:
			{
				mlayout.removeView(mImageCancel);
				break;
			}
			case TDXTITLBAR_STYLE_CANCEL:
			{
				mlayout.removeView(mImageOK);
				break;
			}
			case TDXTITLBAR_STYLE_BOTH:
			{
				break;
			}
			// Unknown style values fall through to the layout with no buttons.
			case TDXTITLBAR_STYLE_NONE:
			default:
			{
				mlayout.removeView(mImageCancel);
				mlayout.removeView(mImageOK);
			}
			
		}
	}
	
	/**
	 * A button removed by the style still takes the new caption but stays hidden.
	 */
	public void SetNegativeBtn(String szCaptionCancel) {
		if (szCaptionCancel != null)
			mImageCancel.setText(szCaptionCancel);
	}
	
	public void SetPositveBtn(String szCaptionOk) {
		if (szCaptionOk != null)
			mImageOK.setText(szCaptionOk);
	}
	
	public void SetTitle(String szTitle) {
		if (szTitle != null)
			mTextTitle.setText(szTitle);
	}
	
	public void SetTitleColor(int nColor) {
		mTextTitle.setTextColor(nColor);
	}
}
