/*
 * Shows a row of up to three equal-width tab buttons in a horizontal LinearLayout. All three are
 * created up front and shown or hidden by SetTabNum. A click maps the button id back to an index
 * and repaints the buttons with the selected or unselected background. It then sends that index to
 * the owner view through SendNotify. The selection starts at index 0 and is kept in nSelectedNo.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

/**
 * 功能：Tab控件实现
 */

public class tdxTab extends View{
	private final static int TDXTAB_BUTTONIDSTART = 0x01;
	private final static int TAB_MAXNUM = 3;

	protected UIViewBase  mOwnerView = null;   //父亲
	
	private int nTabNum = 1;                   //tab个数
	private int nSelectedNo = 0;
	private tdxTextView[] mTdxButtons = null;  //按钮
	private LinearLayout mLayout = null;

	public tdxTab(Context context, UIViewBase pOwnerView ) {
		super(context);
		
		mOwnerView = pOwnerView;
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		// All buttons share one LayoutParams object, and weight 1 splits the row evenly among the
		// buttons currently added.
		LinearLayout.LayoutParams LayParams =  //左边补齐，填满父控件
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
                    LinearLayout.LayoutParams.FILL_PARENT); 
		LayParams.setMargins(0, 0, 0, 0);
		LayParams.weight = 1;
		
		mTdxButtons = new tdxTextView[TAB_MAXNUM];  //缺省3个按键
		
		for (int i = 0; i < TAB_MAXNUM; i++)
		{
			mTdxButtons[i] =  new tdxTextView(context,1);
			// Ids start at 1, so ProcessClick recovers the index 0..2 by subtracting
			// TDXTAB_BUTTONIDSTART.
			mTdxButtons[i].setId(i+1);
			mTdxButtons[i].setLayoutParams(LayParams);
			mTdxButtons[i].setText("交易");
			// The tab flag must be set before setOnClickListener, so that tdxTextView skips its
			// combo box background, gravity and pressed-state handling.
			mTdxButtons[i].SetCommboxFlag(true);
			// 选中的按钮默认为第1个
			if(nSelectedNo == i)
			{
				mTdxButtons[i].setBackgroundDrawable(
						tdxAppFuncs.getInstance().GetResDrawable("bkg_zxtab_sel"));
			}
			else
			{
				mTdxButtons[i].setBackgroundDrawable(
						tdxAppFuncs.getInstance().GetResDrawable("bkg_zxtab_unsel"));
			}
			mTdxButtons[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessClick(v);
				}
			});
			
			mLayout.addView(mTdxButtons[i]);
		}
		
	}
	
	public View GetView() {
		return mLayout;
	}
	
	/**
	* 
	* @param szText
	* @param nPos        从0开始         
	*/
	public void SetTabText(String szText,int nPos)
	{
		//参数判断
		if (nPos < 0 || nPos >= TAB_MAXNUM) return;
		if (szText == null) return;
		
		mTdxButtons[nPos].setText(szText);      
	}
	
	public void SetTabNum(int nNum)
	{
		//参数判断
		if (nNum <= 0 || nNum > TAB_MAXNUM) return;
		
		// Buttons beyond nNum stay in the array and keep their text, so raising the count again
		// brings them back unchanged.
		mLayout.removeAllViews();
		for (int i = 0; i < nNum; i++)
			mLayout.addView(mTdxButtons[i]);
	}

	public void setId(int id) {
		super.setId(id);
		mLayout.setId(id);
	}

	protected void ProcessClick(View v) {
		int nNo = v.getId()-TDXTAB_BUTTONIDSTART;
		if(nNo < 0 || nNo >= TAB_MAXNUM)
		{
			return;
		}
			
		nSelectedNo = nNo;
		// The loop covers hidden buttons too, so their backgrounds are already correct when
		// SetTabNum shows them again.
		for (int i = 0; i < mTdxButtons.length; i++)
		{
			if(nSelectedNo == i)
			{
				mTdxButtons[i].setBackgroundDrawable(
						tdxAppFuncs.getInstance().GetResDrawable("bkg_zxtab_sel"));
			}
			else
			{
				mTdxButtons[i].setBackgroundDrawable(
						tdxAppFuncs.getInstance().GetResDrawable("bkg_zxtab_unsel"));
			}
		}
		if(mOwnerView!=null)
		{
			mOwnerView.SendNotify(1342177341, nSelectedNo, 0L, 0L);
		}
	}
}
