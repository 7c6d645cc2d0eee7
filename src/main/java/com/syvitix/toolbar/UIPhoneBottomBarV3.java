/*
 * Builds a row of equal-width bottom-bar buttons from the frame configuration items and keeps one
 * of them highlighted as the current menu. If item 0 has a non-empty image name, every button is
 * an image-and-text view; otherwise every button is a title-plus-subtitle text view. Each button
 * is wrapped in a FrameLayout with a hidden tip badge at its top right. InitView adds the wrappers
 * to a horizontal layout and then applies the selection after a short delay. Clicks go through
 * onClickImgBtn, which stores the id in the static mCurMenuId, recolours all buttons with
 * ResetAllBtn and hands the item to the custom list click processor.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxImageTxtView;
import com.syvitix.javaControl.tdxSubTxtView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import java.util.ArrayList;
import java.util.HashMap;

public class UIPhoneBottomBarV3 extends UIBottomBar
{
	/**
	 * Reassigned from tdxFrameCfg.mMapMainBarFuncId each time an instance is constructed.
	 */
	protected static HashMap<String, Integer> mMapMainBarFuncId;
	
	/**
	 * Static, so the colours that the constructor and ResetView fetch replace these defaults for
	 * every instance.
	 */
	private static int mUnselTextColor = Color.rgb(220,220,220);	//没选中文字颜色
	private static int mselTextColor = Color.rgb(255,255,255);  	//选中文字颜色
	
	/**
	 * Static, so the selection is shared by all instances. An empty value means no selection yet,
	 * which makes the constructor restore one from the configuration.
	 */
	protected static String mCurMenuId   = "";			//当前页面ID
	protected ArrayList<tdxImageTxtView> mImgTxtList=null;
	protected ArrayList<tdxSubTxtView> mSubTxtList=null;
	protected ArrayList<View>mBtnViewList =null;
	protected ArrayList<tdxTextView> mTipTxtViewList =null; //tips列表
	/**
	 * Item ids in button order. Index i here matches index i in the view lists and in the
	 * configuration, and ResetAllBtn relies on that.
	 */
	protected ArrayList<String>        mIDList     =null;
	protected int 						   mButtonNum  =0;  //按钮数
	protected int                          mUsetxt=0;       //0 使用图片，文字 1.只使用文字
	private LinearLayout mLayout=null;
	
	public static final String TM_JY        = "TM_JY";
	public static final String TM_ZXG_SC    = "TM_ZXG+SC";
	
	
	protected tdxZdyListViewClickProcess theZdyListViewClickProcess; //自定义列表单击对象
	protected tdxFrameCfgV3 mTdxFrameCfgV3;
	protected JyFuncManage mJyManage;
	
	protected tdxSizeSetV2.tdxFontInfo mFITxtSize;          //版本设置的尺寸
	protected tdxSizeSetV2.tdxFontInfo mFISubTxtSize;          //版本设置的尺寸
	
	protected tdxSizeSetV2.tdxFontInfo szBtm2FITxtSize; //底2字体
	
	public UIPhoneBottomBarV3(Context context)
	{
		super(context);
		mClassName = "com.syvitix.toolbar.UIPhoneBottomBarV3";
		theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
		mMapMainBarFuncId = tdxFrameCfg.mMapMainBarFuncId;
		if( tdxFrameCfgV3.getInstance()!= null )
		{
			mTdxFrameCfgV3 =tdxFrameCfgV3.getInstance();
		}
		//1.读取最后页面配置记录
		if( mCurMenuId !=null && mCurMenuId.isEmpty() )
		{
			mCurMenuId = tdxFrameCfgV3.getInstance().GetLastMenuId();
			if( mCurMenuId != null && mCurMenuId.isEmpty() )
			{
			    //使用配置第一个节点作为默认页面
				mCurMenuId = mTdxFrameCfgV3.GetFirstItemID();
			}
		}
			
		mJyManage =new JyFuncManage(context);
		//设置按钮的颜色，文字等
		//1.设置按钮颜色
		mUnselTextColor =tdxColorSetV2.getInstance().GetBottomBarColor("BtnTxtColor");
		mselTextColor =tdxColorSetV2.getInstance().GetBottomBarColor("BtnTxtColor_Sel");
		
		mFITxtSize = tdxSizeSetV2.getInstance().GetBottomBarFontInfo("Font");
		mFISubTxtSize = tdxSizeSetV2.getInstance().GetBottomBarFontInfo("Font2");
		szBtm2FITxtSize =tdxSizeSetV2.getInstance().GetBottomBar2FontInfo("Font");
		
		mImgTxtList =new ArrayList<tdxImageTxtView>();
		mTipTxtViewList =new ArrayList<tdxTextView>();
		mIDList = new ArrayList<String>();
		// ResetAllBtn and InitView both loop up to this count, so each list built below must hold
		// exactly this many entries.
		mButtonNum = mTdxFrameCfgV3.GetFrameBtnNum();
		tdxItemInfo itemInfo = mTdxFrameCfgV3.GetItemInfo(0);
		mUsetxt = 1;

		// Only item 0 decides the mode. A later item without an image still takes the image path.
		if( itemInfo!=null && itemInfo.mstrImage!=null && !itemInfo.mstrImage.isEmpty() )
		{
			mUsetxt = 0;
		}
		mBtnViewList = new ArrayList<View>();
		if( mUsetxt == 1 )//使用文字
		{
			mSubTxtList = new ArrayList<tdxSubTxtView>();
			for( int iLoop=0; iLoop < mButtonNum; iLoop++ )
			{
				itemInfo  = mTdxFrameCfgV3.GetItemInfo(iLoop);
				
				tdxSubTxtView item =new tdxSubTxtView(context);

				String strTxt = itemInfo.mstrTitle;
				strTxt =tdxAppFuncs.getInstance().ConvertJT2FT(strTxt);
				item.SetTextParam(strTxt,mFITxtSize.m_fSize);
				item.SetSubTextParam(itemInfo.mstrSubTitle, mFISubTxtSize.m_fSize);
				item.SetColor(mUnselTextColor);
				// The tag carries the item id, so the shared listener knows which button was
				// tapped.
				item.GetTxtView().setTag(itemInfo.mstrID);
				mIDList.add(itemInfo.mstrID);
				item.GetTxtView().setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Records the id as the last menu even when onClickImgBtn returned early
						// because the item was already current.
						String tag = (String) v.getTag();
						onClickImgBtn( tag );
						tdxFrameCfgV3.getInstance().RecordLastMenuId( tag );
					}
				});
				
				mSubTxtList.add(item);

				FrameLayout layout    = new FrameLayout(context);
				// The badge is 20 by 20 base units scaled by the screen rates. For example, with
				// an HRate of 1.5 it is 30 px wide and its right margin is (int)(5*1.5) = 7 px.
				FrameLayout.LayoutParams lp     = new FrameLayout.LayoutParams((int) (20 * tdxAppFuncs.getInstance().GetHRate()),
						(int) (20 * tdxAppFuncs.getInstance().GetVRate()));
				
				lp.gravity = Gravity.TOP | Gravity.RIGHT ;
				int vMargin = (int) (2 * tdxAppFuncs.getInstance().GetVRate());
				int hMargin = (int) (5 * tdxAppFuncs.getInstance().GetHRate());
				lp.setMargins(0, vMargin, hMargin, (int) (0.5 * tdxAppFuncs
						.getInstance().GetVRate()));
				
				tdxTextView tipView  = new tdxTextView(context,1);
				tipView.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext, "common_new_bg"));  
				tipView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(20));
				// The badge starts hidden and stays hidden unless something sets its visibility.
				tipView.setVisibility(View.INVISIBLE);
				FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				btnLp.gravity =Gravity.CENTER;
				
				layout.addView(item.GetTxtView(), btnLp);
				layout.addView(tipView, lp);

				mTipTxtViewList.add(tipView);
				mBtnViewList.add(layout);
			}
			
		}
		else
		{
			mImgTxtList =new ArrayList<tdxImageTxtView>();
			for( int iLoop=0; iLoop < mButtonNum; iLoop++ )
			{
				itemInfo  = mTdxFrameCfgV3.GetItemInfo(iLoop);
				tdxImageTxtView item =new tdxImageTxtView(context);
				String strTxt=itemInfo.mstrTitle;
				
				strTxt =tdxAppFuncs.getInstance().ConvertJT2FT(strTxt);
				item.SetTextParam(strTxt,szBtm2FITxtSize.m_fSize);
				item.SetColor(mUnselTextColor);
				// The selected image name is the base name plus "_sel", for example "home" becomes
				// "home_sel". ResetAllBtn switches between the two names.
				item.SetImageParam(itemInfo.mstrImage, itemInfo.mstrImage + "_sel");
				item.GetImageTxtView().setTag(itemInfo.mstrID);
				mIDList.add(itemInfo.mstrID);
				item.GetImageTxtView().setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						String tag = (String) v.getTag();
						onClickImgBtn( tag );
						tdxFrameCfgV3.getInstance().RecordLastMenuId( tag );
					}
				});
				
				mImgTxtList.add(item);
				
				FrameLayout layout    = new FrameLayout(context);
				FrameLayout.LayoutParams lp     = new FrameLayout.LayoutParams((int) (20 * tdxAppFuncs.getInstance().GetHRate()),
						(int) (20 * tdxAppFuncs.getInstance().GetVRate()));
				
				lp.gravity = Gravity.TOP | Gravity.RIGHT ;
				int vMargin = (int) (2 * tdxAppFuncs.getInstance().GetVRate());
				int hMargin = (int) (5 * tdxAppFuncs.getInstance().GetHRate());
				lp.setMargins(0, vMargin, hMargin, (int) (0.5 * tdxAppFuncs
						.getInstance().GetVRate()));
				
				tdxTextView tipView  = new tdxTextView(context,1);
				tipView.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext, "common_new_bg"));  
				tipView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(20));
				tipView.setVisibility(View.INVISIBLE);
				FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				btnLp.gravity =Gravity.CENTER;
				
				layout.addView(item.GetImageTxtView(), btnLp);
				layout.addView(tipView, lp);
				
				mTipTxtViewList.add(tipView);
				mBtnViewList.add(layout);
			}
			
		}
	}
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		mLayout=new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);
		//设置背景颜色
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("BtnbackColor"));
		tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
		SetShowView(mLayout);
        //创建用于设置元素属性的线形布局参数对象
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(-1, -2);
        //每个按钮占比相等
        btnParam.weight = (float)1;          
		
        for( int iLoop=0; iLoop < mButtonNum; iLoop++ )
		{
			mLayout.addView(mBtnViewList.get(iLoop), btnParam);
		}
	
		// The highlight is posted to mHandler 10 ms later instead of being applied immediately.
		mHandler.postDelayed( new Runnable()
    	{
			@Override
			public void run()
			{
				//1.读取当前页面配置记录
				ResetAllBtn( mCurMenuId );
			}
    		
    	},10);
		
		return mLayout;
	}
	
	
	@Override
	public void OnClickBtn(String strFxid) {
		// Uses the non-forced click, so tapping the current item again does nothing.
		onClickImgBtn(strFxid);
	}

	public void onClickImgBtn( String strID )
	{
		onClickImgBtn( strID,false );
	}
	@Override
	public void onClickImgBtn( String strID, boolean bReClick )
	{
		// An id with no configuration item is ignored, and the selection stays as it was.
		tdxItemInfo itemInfo= mTdxFrameCfgV3.FindTdxItemInfoByKey(strID);
		if( itemInfo == null )
		{
			return;
		}
		//同一个没点击过
		if(mCurMenuId.equals(strID) && !bReClick )
		{
			return;
		}
        // The selection is stored before ResetAllBtn and the click processor run.
        mCurMenuId =strID;
        //按钮状态重设
        ResetAllBtn( strID );
        //菜单解析显示
        theZdyListViewClickProcess.onClickZdyListItem( itemInfo );
        
        //发送通知出去给外层处理
        tdxAppFuncs.getInstance().SendSubscribeNotification("TdxBottomBarClick", strID);
	}

	@Override
	public void onClickImgBtn(String strID, Bundle bundle , boolean bReClick )
	{
		tdxItemInfo itemInfo= mTdxFrameCfgV3.FindTdxItemInfoByKey(strID);
		if( itemInfo == null )
		{
			return;
		}
		//同一个没点击过
		if(mCurMenuId.equals(strID) && !bReClick )
		{
			return;
		}
        mCurMenuId =strID;
        //按钮状态重设
        ResetAllBtn( strID );
        //菜单解析显示
        theZdyListViewClickProcess.onClickZdyListItem( itemInfo  ,bundle);
	}

    //设置按钮的状态
	protected void ResetAllBtn( String strID )
	{
		for( int iLoop=0; iLoop < mButtonNum; iLoop++ )
		{
			tdxItemInfo itemInfo=mTdxFrameCfgV3.GetItemInfo(iLoop);
			if( itemInfo == null)
			{
				// A missing configuration item skips the button and leaves its look unchanged.
				continue;
			}
			String strLoopID = mIDList.get(iLoop);
			if( mUsetxt == 1 )
			{
				if( strLoopID != null && strLoopID.equals(strID) )
				{
					mSubTxtList.get(iLoop).SetColor( mselTextColor );
				}
				else
				{
					mSubTxtList.get(iLoop).SetColor( mUnselTextColor );
				}
				String strTxt=itemInfo.mstrTitle;
				strTxt=tdxAppFuncs.getInstance().ConvertJT2FT(strTxt);
				mSubTxtList.get(iLoop).SetTextParam( strTxt, mFITxtSize.m_fSize );	//根据分辨率自动处理
				mSubTxtList.get(iLoop).SetSubTextParam( itemInfo.mstrSubTitle, mFISubTxtSize.m_fSize );	//根据分辨率自动处理
			}
			else
			{
				if( strLoopID != null && strLoopID.equals(strID) )
				{
					mImgTxtList.get(iLoop).SetColor( mselTextColor );
					mImgTxtList.get(iLoop).SetNormalResName(itemInfo.mstrImage + "_sel");
				}
				else
				{
					mImgTxtList.get(iLoop).SetColor( mUnselTextColor );
					mImgTxtList.get(iLoop).SetNormalResName(itemInfo.mstrImage);
				}
				
				String strTxt=itemInfo.mstrTitle;
				strTxt=tdxAppFuncs.getInstance().ConvertJT2FT(strTxt);
				mImgTxtList.get(iLoop).SetTextParam( strTxt, szBtm2FITxtSize.m_fSize );	//根据分辨率自动处理
			}
		}
	}
	@Override
	public void SetTipsCount(String strMenuID, int nConter)
	{
		// A null or empty menu id is ignored.
		if( strMenuID == null || strMenuID.isEmpty() )
		{
			return;
		}
		for( int iLoop=0; iLoop < mButtonNum; iLoop++ )
		{
		}
	}
	
	@Override
	public void ResetView()
	{
		super.ResetView();
		// Re-reads the static colours from the current colour set before the buttons are restyled
		// with the stored selection.
		mUnselTextColor = tdxColorSetV2.getInstance().GetBottomBarColor("BtnTxtColor");
		mselTextColor = tdxColorSetV2.getInstance().GetBottomBarColor("BtnTxtColor_Sel");
		if( mLayout != null )
			mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("BtnbackColor"));
		ResetAllBtn(mCurMenuId);
	}
	
	/**
	 * Gives other code the shared current menu id without needing an instance.
	 */
	public static String getCurMenuId()
	{
		return mCurMenuId;
	}
	
	@Override
	public void SoftClickBtnByFuncURI(String FuncURI) {
		
	}
	
}
