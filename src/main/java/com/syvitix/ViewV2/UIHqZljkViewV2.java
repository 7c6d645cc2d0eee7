/*
 * Stacks three children in a vertical layout: a title strip, a UIZdInfoView sized to a quarter of
 * the screen height, and a UIZljkView below it. Both views are bound to setcode 1 and code
 * "880005". onNotify routes one message id to SetHqInfo, which parses a small JSON object and
 * pushes three counts into the UIZdInfoView. Each call to tdxActivity asks the UIZljkView to
 * CheckSetState, once InitView has created it.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UIZdInfoView;
import com.syvitix.View.UIZljkView;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHqZljkViewV2 extends UIViewBase
{	
	//////////////////////////////////////////////////////////////////////////
	private tdxZdyTextView mTitleText = null ; 
	private UIZljkView mZljkView = null; 
	private UIZdInfoView mZdInfoView = null ;  
	
	public UIHqZljkViewV2( Context context )
	{
		super( context );
		
		mPhoneTobBarTxt = "主力监控" ; 
		mPhoneTopbarType = 23 ;   
		mbUseZdyTitle = true ; 		
	}
	
	@Override
	public View InitView(Handler handler , Context context)
	{	
		super.InitView( handler , context );
		
		LinearLayout main_layout = new LinearLayout( context ) ;
		main_layout.setOrientation( LinearLayout.VERTICAL ) ;
	
		int nBackColor = tdxColorSetV2.getInstance().GetLevel2( "BackColor" ) ;  
		main_layout.setBackgroundColor( nBackColor );  
		
		// 设置顶层的VIEW 
		SetShowView( main_layout ) ; 
	
		// The title height and padding are scaled with GetValueByVRate, and the font size with
		// GetFontSize1080_ASCII, so they follow the screen.
		int nTitleHight = tdxAppFuncs.getInstance().GetValueByVRate(32 ) ; 
		RelativeLayout.LayoutParams edit_layout = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT , nTitleHight );
		edit_layout.setMargins( 0 , 1 , 0 , 0 );        


		mTitleText = new tdxZdyTextView( mContext ) ;  
		mTitleText.SetPadding( tdxAppFuncs.getInstance().GetValueByVRate(10 ), 0  ) ;     
		mTitleText.setBackgroundColor( tdxColorSetV2.getInstance().GetDPJL( "TitleBackColor" ) ) ; 
		mTitleText.setTextColor( tdxColorSetV2.getInstance().GetDPJL( "TitleTxtColor" )  ) ; 		
		mTitleText.setText( "涨跌家数" ) ; 
		mTitleText.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII( 32 ) ); 
		mTitleText.setTextAlign( 257 ) ;
		
		mZdInfoView = new UIZdInfoView( context ); 
		mZdInfoView.InitControl( 1 , nNativeViewPtr , handler , context , this ) ; 
		mZdInfoView.SetZqInfo( 1, "880005" , "涨跌家数" );
		
		mZljkView = new UIZljkView( context ) ; 
		mZljkView.InitControl( 2 , nNativeViewPtr , handler , context , this ); 
		mZljkView.SetZqInfo( 1 , "880005" , "涨跌家数" ); 

		double dHeight = tdxAppFuncs.getInstance().GetHeight(); 
		// For example, a screen height of 1920 gives a 480-pixel summary view.
		LinearLayout.LayoutParams zdInfoParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT ,( int )( dHeight * 0.25 ) );
		LinearLayout.LayoutParams zljkParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT ,  -1 );
		
		main_layout.addView( mTitleText , edit_layout );
		main_layout.addView( mZdInfoView , zdInfoParam ); 
		main_layout.addView( mZljkView.GetAddView()      , zljkParam ) ; 
		
		return main_layout ;
	}	
	
	
	@Override
	public int onNotify(int messageid, tdxParam param,long lExtData)
	{
		// 涨跌家数数据
		if ( messageid == 268488765 )
			SetHqInfo( param );

		return super.onNotify( messageid , param, lExtData );
	}

	private void SetHqInfo( tdxParam param)
	{
		// Slot 1 holds JSON. Missing N, M or A default to 0, and malformed JSON is caught and only
		// logged.
		String ncontent = param.getParamByNo(1) ; 
		
		try 
		{
			JSONObject jsonObj = new JSONObject( ncontent) ;
			int nCountType = 0 ; 
			int AValBef = 0 ; 
			int ANum = 0 ; 
			
			nCountType = jsonObj.optInt( "N" , 0) ;
			AValBef = jsonObj.optInt( "M", 0 ) ;
			ANum = jsonObj.optInt( "A" , 0 ) ;
			
			if ( mZdInfoView != null )
			{
				// The arguments go in the order N, A, M, which differs from the order they are
				// read. The null check covers a message that arrives before InitView.
				mZdInfoView.SetHqInfo( nCountType ,  ANum ,  AValBef ); 
			}
		} 
		catch (JSONException e) 
		{ 
			e.printStackTrace();
		}  
	}	
	
	@Override
	public void setBundleData(Bundle bundle)
	{		
		super.setBundleData( bundle );
	}
	
	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
		
		// The check is skipped until InitView has created the view.
		if ( mZljkView != null )
			mZljkView.CheckSetState();
	}
	
	@Override
	public void ExitView()
	{
		super.ExitView();
	}	
}
