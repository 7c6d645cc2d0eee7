/*
 * Shows a full tick list for one security. setBundleData parses the "zqinfo" JSON into code, name
 * and setcode, and builds the title as "name code". InitView hands those values to a UITickView
 * inside a RelativeLayout, so bundle data must arrive first; otherwise the view gets "", "" and 0.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.UITickView;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHqTickViewV2 extends UIViewBase
{
	private String mszCode = "" ; 
	private String mszName = "" ; 
	private int mSetcode = 0 ; 

	private UITickView mTickView = null ; 
	
	public UIHqTickViewV2( Context context )
	{
		super( context );
		mPhoneTobBarTxt = "详细分笔" ; 
		mPhoneTopbarType = 23 ;  
		mbUseZdyTitle = true ; 
		
		if ( tdxFrameCfgV3.getInstance() != null )
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID( "HQPM" ) ; 				
	}
	
	@Override
	public View InitView( Handler handler , Context context )
	{
		super.InitView( handler , context );
		
		RelativeLayout relLayout = new RelativeLayout( context ) ; 
		
		relLayout.setBackgroundColor( tdxColorSetV2.getInstance().GetGGKColor( "BackColor" ) ); 
		
		SetShowView( relLayout ) ; 
		
		mTickView = new UITickView( context ) ; 
		// The tick view is configured before InitControl: full ticks, no title row, and a cap of
		// 1000 ticks.
		mTickView.SetFullTick( true ); 
		mTickView.SetHasTickTitle( false );  
		mTickView.SetShowTickNum( 1000 );  
		mTickView.InitControl( 2 , nNativeViewPtr , handler , context , this );
		
		mTickView.SetZqInfo( mSetcode, mszCode , mszName ); 
		
		// A value of -1 is MATCH_PARENT, so the tick view fills the layout.
		RelativeLayout.LayoutParams relLayoutParam = new RelativeLayout.LayoutParams( -1 , -1 );
		
		relLayout.addView( mTickView.GetAddView() , relLayoutParam ) ; 	
		
		return relLayout ; 
	}
	
	@Override
	public void setBundleData( Bundle bundle )
	{
		super.setBundleData( bundle );
		
		// A null or empty bundle, or a missing "zqinfo", keeps the previous code, name and title.
		if ( bundle == null || bundle.isEmpty() )
			return ; 
		
		String szZqInfo = bundle.getString( "zqinfo" ) ; 
		if ( szZqInfo == null )
			return ; 
		
		try
		{
			JSONObject jZqObj = new JSONObject( szZqInfo ) ; 
			// Missing keys fall back to "" or 0. For example, ZQNAME "X" with ZQCODE "600000"
			// gives the title "X 600000".
			mszCode = jZqObj.optString( "ZQCODE" , "" ); 
			mszName = jZqObj.optString( "ZQNAME" , "" ); 
			mSetcode = jZqObj.optInt( "ZQSETCODE" , 0 ) ;
			
			mPhoneTobBarTxt = mszName + " " + mszCode ; 
		} 
		catch (JSONException e) 
		{
			
			e.printStackTrace();
		} 
	}
}
