/*
 * A toolbar that shows a centered row of four equal-width page marker images and highlights one of
 * them as the current page. The constructor builds the four image buttons and their layout rules.
 * InitView must run afterwards to create the RelativeLayout and attach them. SetCurFlagNum then
 * swaps the drawables to move the highlight.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxImageButton;

//带邻标记的工具条
public class UIFlagBar extends UITopBar {

	/**
	 * These are used as view ids so the RIGHT_OF rules can point at the previous marker, so the
	 * four values must stay distinct.
	 */
	private static final int FLAG_A = 1 ;
	private static final int FLAG_B   = 2 ;
	private static final int FLAG_C  = 3 ;
	private static final int FLAG_D  = 4 ; 	
	/**
	 * This is an unscaled width, which is multiplied by the horizontal rate before use.
	 */
	private int TOOLBAR_FLAG_WIDTH = 16 ;//每个标记的宽度
	
		protected ImageView mFlagA = null ;
		protected ImageView mFlagB   = null ;
		protected ImageView mFlagC  = null ;
		protected ImageView mFlagD  = null ; 			

		protected RelativeLayout.LayoutParams LP_A = null ;
		protected RelativeLayout.LayoutParams LP_B   = null ;
		protected RelativeLayout.LayoutParams LP_C  = null ;
		protected RelativeLayout.LayoutParams LP_D  = null ;
		
		protected boolean bAddZxg = true ;
	
	public UIFlagBar(Context context, Handler mHandler) 
	{
		super(context, mHandler);	
		
		mFlagA = new tdxImageButton(context);
		mFlagA.setId(FLAG_A);
		// A zero alpha hides the button background so that only the marker drawable is visible.
		mFlagA.getBackground().setAlpha(0);
		mFlagA.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum")) ;
		
		mFlagB = new tdxImageButton(context);
		mFlagB.setId(FLAG_B);
		mFlagB.getBackground().setAlpha(0);
		mFlagB.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum")) ;
		
		mFlagC = new tdxImageButton(context);
		mFlagC.setId(FLAG_C);
		mFlagC.getBackground().setAlpha(0);
		mFlagC.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum")) ;
		
		mFlagD = new tdxImageButton(context);
		mFlagD.setId(FLAG_D);
		mFlagD.getBackground().setAlpha(0);
		mFlagD.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum")) ;
		
		int Width = (int)(TOOLBAR_FLAG_WIDTH*tdxAppFuncs.getInstance().GetHRate()) ;			
		// This centers the row of four markers: with a rate of 1.5 and a width of 720, Width is 24
		// and iLeft is (720-96)/2 = 312.
		int iLeft = (tdxAppFuncs.getInstance().GetWidth() - Width*4)/2 ;	
		// The margin is negative and is rounded to the nearest pixel, since the cast truncates
		// toward zero: a rate of 1.2 gives -5.3, which becomes -5.
		int iBottom = (int)(-4*tdxAppFuncs.getInstance().GetVRate()-0.5) ;//底部边距
		
		LP_A = new RelativeLayout.LayoutParams(Width,RelativeLayout.LayoutParams.MATCH_PARENT);	
		// Only A is anchored to the parent, so iLeft shifts the whole chain of B, C and D with it.
		LP_A.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		LP_A.setMargins(iLeft, 0, 0, iBottom);
		
		LP_B = new RelativeLayout.LayoutParams(Width,RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_B.addRule(RelativeLayout.RIGHT_OF, mFlagA.getId());
		LP_B.setMargins(0, 0, 0, iBottom);
		
		LP_C = new RelativeLayout.LayoutParams(Width,RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_C.addRule(RelativeLayout.RIGHT_OF, mFlagB.getId());
		LP_C.setMargins(0, 0, 0, iBottom);			

		LP_D = new RelativeLayout.LayoutParams(Width,RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_D.addRule(RelativeLayout.RIGHT_OF, mFlagC.getId());
		LP_D.setMargins(0, 0, 0, iBottom);	
		
		mFlagA.setLayoutParams(LP_A);
		mFlagB.setLayoutParams(LP_B);
		mFlagC.setLayoutParams(LP_C);
		mFlagD.setLayoutParams(LP_D);
	}

	@Override
	public int onNotify(int type, tdxParam para, long pView) 
	{
		return super.onNotify(type, para, pView);
	}

	@Override
	public View InitView(Handler mHandler, Context context) 
	{		
		super.InitView(mHandler, context);
		
		this.mHandler = mHandler;					

		mlayout = new RelativeLayout(context);
		
		SetShowView(mlayout) ;
								
		// Android views accept a single parent, so this method must run only once per instance.
		mlayout.addView(mFlagA) ;
		mlayout.addView(mFlagB) ;
		mlayout.addView(mFlagC) ;
		mlayout.addView(mFlagD) ;
		
		return mlayout ;
	}

	/**
	 * Only indexes 0 to 3 do anything. Flags marked earlier are reset to img_pagenum.
	 */
	public void SetCurFlagNum(int iNum)
	{
		// Any index outside 0 to 3 skips this reset and leaves the current highlight as it is.
		if(iNum >= 0 && iNum <= 3)
		{
			for(ImageView flag : new ImageView[]{mFlagA, mFlagB, mFlagC, mFlagD})
			{
				if(flag != null)
				{
					flag.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_pagenum")) ;
				}
			}
		}
		// For example, SetCurFlagNum(2) resets all four markers and then gives only C the
		// img_curpage drawable.
		switch(iNum)
		{
			case 0://左一
			{
				if(mFlagA != null)
				{
					mFlagA.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_curpage")) ;
				}
			}
			break ;
			
			case 1://左二
			{
				if(mFlagB != null)
				{
					mFlagB.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_curpage")) ;
				}
			}
			break ;
			
			case 2://左三
			{
				if(mFlagC != null)
				{
					mFlagC.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_curpage")) ;
				}
			}
			break ;
			
			case 3://左四
			{
				if(mFlagD != null)
				{
					mFlagD.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_curpage")) ;
				}
			}
			break ;
		}
	}
}
