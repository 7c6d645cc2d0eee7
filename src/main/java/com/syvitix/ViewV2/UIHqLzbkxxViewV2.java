/*
 * Shows a grid of blocks with their change, speed and leading stock, sorted by one of two columns.
 * setBundleData and the configured item's run parameters fill the block type, sort column and
 * linkage mode. InitView reads those fields, so they must be set before it runs; it then builds a
 * mobileDgView and announces the block setup to the native side through OnViewNotify. When the
 * grid needs rows, it sends JAMSG_SETREQDATA. Replies come back through onNotify: the row total,
 * then JSON rows, which are parsed by tdxLzbkxxInfo into tdxHQGGInfo cells. A row click forwards
 * the visible rows to mOemListener as a GGVIEW message.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DGView.mobileDgView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.tdxHQGGInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqLzbkxxViewV2 extends UIViewBase
{    
	protected mobileDgView mDgView; 
	private tdxTextView mZdfTextView ; 
	private tdxTextView mZhangsuTextView ; 
	
	protected int mBlockType = 0 ; 
	protected int mSortType = 0 ; 
	/**
	 * setBundleData turns a null or empty value into "AB" whenever a bundle is given, and a
	 * HostType run parameter can then override it, so the empty case survives only when no bundle
	 * arrives.
	 */
	protected String mszFlphColType = ""; // AB 表示AH联动 HK 表示 H联动 空字符串表示不联动 
	
	/////////////////////////////////////////////////////////////////////
	private static final int COL_ZAF = 14 ; 
	private static final int COL_ZHANGSU = 46 ; 
	protected  static final String mHeadJsonInfo = "[[\"涨幅\",14,0],[\"涨速\",46,0],[\"领涨\",9001,0]]"; 
	protected static final String mHeadInfo[] = { "名称" , "涨幅" , "涨速" , "领涨" } ;  
	/**
	 * Starts on column 14. setBundleData switches to 46 when BKZhangsu is non-empty and not "0".
	 * InitView gives the value to the grid as its first sort column, and GetCientOperaInfoParam
	 * writes it back as BKZhangsu 0 or 1.
	 */
	private int mSortColID = COL_ZAF ;  
	
	private int mLastStartPos = 0 ; 
	
	/**
	 * IDs used with the native side: this class sends 1, 6 and 8 through OnViewNotify and handles
	 * 2 and 7 in onNotify.
	 */
	private static final int JAMSG_SETBLOCKTYPE = 1 ; 
	private static final int JAMSG_SETBLOCKINFO = 2 ; 
	private static final int JAMSG_GETNEXTPAGE = 3 ;  
	private static final int JAMSG_GETPREPAGE = 4 ;     
	private static final int JAMSG_SETPAGEINFO = 5 ;  	
	private static final int JAMSG_SETREQDATA = 6 ; 
	public static final int JAMSG_SETTOTALNUM = 7 ; 
	private static final int JAMSG_SETV2MODE = 8 ; 
	
	public UIHqLzbkxxViewV2( Context context )
	{
		super( context );
		mNativeClass = "CUIHqLzbkxxView" ; 
		// 设置标题
        mPhoneTobBarTxt = "" ;
        mPhoneTopbarType = 4 ; 		
		
		// These hooks run from the base constructor call chain, so an override in a subclass runs
		// before that subclass's own field initializers.
		LoadXtColorSet() ; 
		LoadXtFontAndEdgeSet() ; 
		
	    if ( tdxFrameCfgV3.getInstance() != null )
	    	mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID( "HQPM" ) ; 		
		
	    mbUseZdyTitle = true ; 
	}

	protected void LoadXtColorSet()
	{
		
	}
	
	protected void LoadXtFontAndEdgeSet()
	{
		
	}	
	
	@Override
	public void setBundleData(Bundle bundle)
	{
		// Bundle values are applied first; non-empty run parameters from mTdxBaseItemInfo then
		// override them. For example, bundle blocktype "3" with run parameter "5" ends as 5.
		super.setBundleData( bundle );
				
		if ( bundle != null )
		{
			String szBlockType = bundle.getString( "blocktype" ) ; 
			mBlockType = tdxTransfersDataTypeUtil.GetParseInt( szBlockType ) ; 
			
			mszFlphColType = bundle.getString( "flphcoltype" ) ;  	
			if ( mszFlphColType == null || mszFlphColType.isEmpty() )
				mszFlphColType = "AB" ; 
			
			mPhoneTobBarTxt = bundle.getString( "name" ) ; 
			
			String szZhangsu = bundle.getString( "BKZhangsu" ) ; 
			// For example, BKZhangsu "1" selects column 46, while "0", empty or missing keeps
			// column 14.
			if ( szZhangsu == null || szZhangsu.isEmpty() || szZhangsu.equals( "0" ) )
				mSortColID = COL_ZAF ; 
			else
				mSortColID = COL_ZHANGSU ; 
		}
		
		if ( mTdxBaseItemInfo != null)
		{
			String szBlockType = mTdxBaseItemInfo.getRunParamValue( "blocktype" ) ; 
			if ( szBlockType != null && ! szBlockType.isEmpty() )
				mBlockType = tdxTransfersDataTypeUtil.GetParseInt( szBlockType ); 
			
			String szHostType = mTdxBaseItemInfo.getRunParamValue( "HostType" ) ; 
			if (szHostType != null && ! szHostType.isEmpty() )
			{
				try 
				{
					int nHostType  = Integer.parseInt(szHostType); 
					// HostType "0" gives "AB" and any other integer gives "HK". A non-numeric
					// value is swallowed by the catch, so the bundle's value stays.
					if ( nHostType == 0 )
						mszFlphColType = "AB"; 
					else
						mszFlphColType = "HK"; 
				}
				catch( Exception e)
				{
					 
				}
			}
		}
	}
	
	@Override
	protected String GetCientOperaInfoParam()
	{	
		// Writes the state under the same keys setBundleData reads. The sort column is reduced to
		// BKZhangsu 1 for any column other than 14. On a JSON error the method returns "".
		JSONObject jsonObj = new JSONObject() ; 
		try 
		{
			jsonObj.put("name" , mPhoneTobBarTxt ) ; 
			jsonObj.put("blocktype" , mBlockType ) ; 
			jsonObj.put("flphcoltype" , mszFlphColType ) ;
			
			int BKZhangsu = 0 ; 
			if ( mSortColID != COL_ZAF )
				BKZhangsu = 1 ; 
			jsonObj.put("BKZhangsu" , BKZhangsu ) ; 
			return jsonObj.toString() ; 
		} 
		catch (JSONException e) 
		{	
			e.printStackTrace();
		} 

		return "" ; 
	}	
	
	@Override
	public String GetCachePageID()
	{
		if ( mTdxBaseItemInfo != null )
		{
			// Keys the cache by item id, sort type and block type; for example, id "A", sort 0 and
			// block 5 give "A_0_5".
			return mTdxBaseItemInfo.mstrID + "_" + mSortType + "_" + mBlockType ;
		}
		else
		{		
			return super.GetCachePageID() ; 
		}
	}
	
	@Override
	public View InitView( Handler handler , Context context )
	{
		super.InitView( handler , context ) ; 

		// 通知设置信息
		OnViewNotify( JAMSG_SETV2MODE , null )  ; 
		
		mDgView = new mobileDgView( context ) ; 
		mDgView.SetCanHScroll( false ); 
		mDgView.SetCanSortByCodeFlag( false ); 
		mDgView.SetColInfoArray( mHeadJsonInfo );  
		mDgView.SetColType( mSortColID ); 
		mDgView.SetSortType( 1 ); 
		
		tdxParam param = new tdxParam() ; 
		// Slot 0 carries the block type, slot 1 the sort type and slot 2 the linkage mode, all as
		// strings.
		param.setTdxParam( 0 , 0 , mBlockType + "" ) ; 
		param.setTdxParam( 1 , 0 , mSortType + "" ); 
		param.setTdxParam( 2 , 3 , mszFlphColType ); 
		
		OnViewNotify( JAMSG_SETBLOCKTYPE , param ) ; 
		
		mDgView.SetMobileDgInitedListener( new mobileDgView.mobileDgViewListenr()
		{
			@Override
			public void onClickItem( SparseArray<tdxHQGGInfo> arrMyZXG , int nStartPos , int nVisltCount , int nClickPos , int nRequestID )
			{
				if ( mOemListener == null )
					return ;
				
				tdxCallBackMsg ampmsg = null ; 			
				ampmsg = new tdxCallBackMsg( "GGVIEW" ) ; 
				
				JSONArray gpArr = new JSONArray();	
				
				int index = 0 ;
				int nClickJsonPos = 0 ; 
				// Only the visible window is exported, and null slots are skipped, so
				// nClickJsonPos counts only non-null rows. For example, start 10, count 5, row 11
				// missing and a click on 13: rows 10, 12 and 13 get indexes 0, 1 and 2, so the
				// click index is 2.
				for ( int i = nStartPos ; i < nStartPos + nVisltCount ; i++ )
				{
					tdxHQGGInfo ggInfo = arrMyZXG.get( i ) ; 
					if ( ggInfo == null )
						continue ; 
					
					if ( i == nClickPos )
						nClickJsonPos = index ; 
					index++ ; 
					
					JSONObject jObj = new JSONObject() ;
					try
					{
						jObj.put( "zqdm" , ggInfo.Code ); 
						jObj.put( "ZQNAME" , ggInfo.Name ) ; 
						jObj.put( "setcode" , ggInfo.setcode ); 
						jObj.put( "target" , 0 ) ; 
						jObj.put( "BEFROM" , "领涨行业" ); 
						
						gpArr.put( jObj ) ; 
					}
					catch( JSONException e)
					{		
						e.printStackTrace();
						// A failed row aborts the whole click, and no message is sent.
						return ;				
					} 			
				}
				
				// The parameter order is the row array, then the click index.
				ampmsg.SetParam( gpArr ) ; 
				ampmsg.SetParam( nClickJsonPos ) ; 
	
				mOemListener.onOemNotify( ampmsg.GetMsgObj() ) ; 				
			}

			@Override
			public void onReqDgData( int nStartPos , int nVisibleCount , int nSortType , int nSortOrder )
			{				
				tdxParam param = new tdxParam() ; 				
				
				param.setTdxParam( 0 , 0 , "" + nStartPos ); 
				param.setTdxParam( 1 , 0 , "" + nVisibleCount ); 								
				// Column 46 maps to "1" and every other column to "0". A negative nSortOrder gives
				// "1", and zero or positive gives "0"; for example, -1 gives "1".
				param.setTdxParam( 2 , 0 , nSortType == COL_ZHANGSU ? "1" : "0" ); 
				param.setTdxParam( 3 , 0 , nSortOrder >= 0 ? "0" : "1" ); 
				
				OnViewNotify( JAMSG_SETREQDATA , param ) ;
			}		
			
		});
		
		mDgView.initView();
		
		View view = mDgView.GetShowView();
		
		SetShowView( view ) ; 
		
		return view;
	}	
	
	@Override
	public int onNotify( int messageid , tdxParam param , long lExtData )
	{
		switch ( messageid )
		{
			case JAMSG_SETTOTALNUM:
				// Slot 0 must be numeric; parseInt throws otherwise.
				int nStkNum = Integer.parseInt(param.getParamByNo(0 )) ; 
				mDgView.SetMaxStkNum( nStkNum ); 
				break ; 
				
			case JAMSG_SETBLOCKINFO:
				{
					// Slot 0 is the first row index, and slot 1 is a JSON array of row arrays. Row
					// i is stored at nStartPos + i; for example, start 20 with 3 rows fills 20, 21
					// and 22, then sets range (20, 3). If parsing fails midway, the rows already
					// stored remain, but the range is not updated.
					int nStartPos = Integer.parseInt(param.getParamByNo(0 ) ); 
					String szCntent = param.getParamByNo( 1 ) ; 
					
					try
					{
						JSONArray jCotentArr = new JSONArray( szCntent );
						
						int ndataCount = jCotentArr.length() ; 
						for ( int i = 0 ; i < ndataCount ; i++ )
						{
							JSONArray dataObj = jCotentArr.getJSONArray(i) ; 
							tdxLzbkxxInfo lzbkInfoObj = new tdxLzbkxxInfo( dataObj ) ; 
							
							mDgView.SetHQGGInfo( nStartPos + i , lzbkInfoObj.ConverToHQGGInfo() );
						}
						
						mDgView.SetCurRecDataRange(nStartPos, ndataCount ); 
					} 
					catch (JSONException e) 
					{
						
						e.printStackTrace();
					}  					
				}
				break;
		}
		// Every message, handled or not, also goes to the base class.
		return super.onNotify( messageid , param , lExtData );
	}
	
	/**
	 * One block row in the order setcode, code, name, close, now, other, leading-stock setcode,
	 * code and name. Fields are defaulted first, so a short or bad array keeps the values parsed
	 * before the first failing index and defaults for the rest.
	 */
	protected class tdxLzbkxxInfo
	{
		public int mSetcode ; 
		public String mstrCode ; 
		public String mstrName ;  
		
		public double mdClose ; 
		public double mdNow ; 
		public double mdOther ; 
		
		public int mLzgSetcode ; 
		public String mstrLzgCode ; 
		public String mstrLzgName ;   
		
		
		//[1,"880818","稀有金属",3156.18,3016.31,0.1211,  ... ..] 
		public tdxLzbkxxInfo( JSONArray jObjList )			
		{
			mSetcode = 0 ; 
			mstrCode = "" ; 
			mstrName = "" ; 
			
			mdClose = 0 ; 
			mdNow = 0 ; 
			mdOther = 0 ; 

			mLzgSetcode = 0 ; 
			mstrLzgCode= "" ; 
			mstrLzgName = "" ; 			
			
			try
			{
				mSetcode = jObjList.getInt(0) ; 
				mstrCode  = jObjList.getString( 1 ) ; 
				mstrName = jObjList.getString( 2 ) ; 
				
				mdClose = jObjList.getDouble( 3  ) ; 
				mdNow = jObjList.getDouble( 4 ) ; 
				mdOther  = jObjList.getDouble( 5 ) ; 
							
				mLzgSetcode = jObjList.getInt( 6 ) ; 
				mstrLzgCode = jObjList.getString( 7 ) ; 
				mstrLzgName = jObjList.getString( 8 ) ; 
			}
			catch( JSONException e )
			{
				e.printStackTrace(); 
			}
		}
		
		public String getBkZdf()
		{
			// A close of about zero returns "" to avoid dividing by zero, and a zero "now" counts
			// as unchanged. With the sample row, close 3156.18 and now 3016.31 give (3016.31 -
			// 3156.18) / 3156.18 * 100 = "-4.43%".
			if ( Math.abs( mdClose - 0 ) < 0.00001 )
				return "" ; 
			
			double dCur = mdNow ; 
			if ( Math.abs( dCur - 0 ) < 0.00001 )
				dCur = mdClose ; 
			
			double dCalcZdf = ( dCur - mdClose )/mdClose*100; 
			
			return String.format( "%.2f%%" , dCalcZdf ) ; 
		}
		
		public String getBkZhangsu()
		{
			// mdOther is printed as a ready percentage; for example, 0.1211 gives "0.12%".
			return String.format( "%.2f%%" , mdOther ) ; 
		}
		
		public int GetBkZdfColor()
		{
			// Colours compare close with now using a 0.0001 dead band, so a now above close is
			// "Up", below is "Down", and otherwise "Level".
			if ( mdClose - mdNow < -0.0001 )
				return tdxColorSetV2.getInstance().GetGridColor( "Up" ) ; 
			else if ( mdClose - mdNow > 0.0001 )
				return tdxColorSetV2.getInstance().GetGridColor( "Down" ) ; 
			
			return tdxColorSetV2.getInstance().GetGridColor( "Level" )  ; 
		}
		
		public int GetBkZhangsuColor()
		{
			if ( mdOther > 0.0001 )
				return tdxColorSetV2.getInstance().GetGridColor( "Up" ) ; 
			else if ( mdOther < - 0.0001 )
				return tdxColorSetV2.getInstance().GetGridColor( "Down" ) ;
			return tdxColorSetV2.getInstance().GetGridColor( "Level" ) ;
		}
		
		public tdxHQGGInfo ConverToHQGGInfo()
		{
			tdxHQGGInfo ggInfo = new tdxHQGGInfo() ; 
			ggInfo.setcode = mSetcode ; 
			ggInfo.Code = mstrCode ; 
			ggInfo.Name = mstrName ; 
			
			ggInfo.ZAF = getBkZdf(); 
			ggInfo.CLR_ZAF = GetBkZdfColor() ; 
			ggInfo.Zhangsu = getBkZhangsu() ; 
			ggInfo.CLR_Zhangsu = GetBkZhangsuColor() ; 
			
			ggInfo.LZGCODE = mstrLzgCode ; 
			ggInfo.LZGNAME = mstrLzgName ;
			
			// The leading-stock cells always use the "Level" colour.
			ggInfo.CLR_LZGCODE = tdxColorSetV2.getInstance().GetGridColor( "Level" ) ; 
			ggInfo.CLR_LZGNAME = ggInfo.CLR_LZGCODE ; 
			
			return ggInfo ; 
		}
	}
}
