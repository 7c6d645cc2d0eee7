/*
 * Hosts one UIZljkViewZszq that fills a vertical layout. InitView connects it to the native
 * pointer and handler, passes the current OEM listener, and requests its data at once. A listener
 * set later is forwarded by SetTdxViewOemListener. Each call to tdxActivity reloads with ReLoadZxg
 * and then runs CheckSetState.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UIZljkViewZszq;

public class UIHqZljkViewZSV2 extends UIViewBase
{
	private UIZljkViewZszq mZljkView = null; 
	
	public UIHqZljkViewZSV2( Context context )
	{
		super( context );
		
		mPhoneTobBarTxt = "异动雷达" ; 
		mPhoneTopbarType = 23 ;   
		mbUseZdyTitle = true ; 
	}
	
	@Override
	public View InitView( Handler handler , Context context )
	{
		super.InitView( handler , context ) ; 
		
		LinearLayout main_layout = new LinearLayout( context );
		main_layout.setOrientation( LinearLayout.VERTICAL ) ; 
		
		int nBackColor = tdxColorSetV2.getInstance().GetLevel2( "BackColor" ) ;  
		main_layout.setBackgroundColor( nBackColor );	
		
		SetShowView( main_layout ); 
	
		mZljkView = new UIZljkViewZszq( context ) ; 
		mZljkView.InitControl( 2 , nNativeViewPtr , handler , context , this );
		// Passes whatever listener is set at this moment. One set later is forwarded by
		// SetTdxViewOemListener.
		mZljkView.SetOemListener( mOemListener ); 
		mZljkView.ReqZjlkData() ; 
		
		LinearLayout.LayoutParams zljkParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , -1 );
		
		main_layout.addView( mZljkView.GetAddView() , zljkParam ); 
		
		return main_layout ; 
	}
   
	@Override
	public int onNotify( int messageid , tdxParam param , long lExtData )
	{
			
		return super.onNotify( messageid , param , lExtData );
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
		
		if ( mZljkView != null )
		{
			// ReLoadZxg runs before CheckSetState on each activation, and neither runs before
			// InitView.
			mZljkView.ReLoadZxg();
			mZljkView.CheckSetState();    
		}
	}	
	
	@Override
	public void ExitView()
	{
		super.ExitView();
	}
	
	@Override
	public void SetTdxViewOemListener( tdxViewOemListener oemListener )
	{
		super.SetTdxViewOemListener( oemListener );
		
		// A listener set before InitView is only stored; InitView passes it on when it creates the
		// view.
		if ( mZljkView != null )
			mZljkView.SetOemListener( mOemListener ) ; 
	}
}
