/*
 * Builds and shows a full-screen dropdown popup: the top band holds a V3HqggMoreCtrl grid and the
 * rest is a translucent gray mask. InitInfo works out how many items go in a row and how tall the
 * top band must be. InitView reads those values, and it runs only once, when ShowPopWindow first
 * creates the window, so InitInfo must come first for its height to take effect. SetData and
 * SetViewOemListener pass through to the grid and do nothing until the view exists. Every way of
 * closing the popup reaches OnClosePopListener.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV2.tdxHpPopWindow;
import com.syvitix.javaControlV3.V3HqggMoreCtrl;

import org.json.JSONObject;

public class V2HqggMorePop
{
	private tdxHpPopWindow mPopupView;
	private Context mContext;
	private V3HqggMoreCtrl mHqggMoreCtrl;
	private LinearLayout mLayout;
	private int mBackColor; 
	/**
	 * Height of the grid band in pixels. It stays at the scaled 150 from the constructor unless
	 * InitInfo finds more items than the start position.
	 */
	private int mTopHeight;
	private int mOneRowShowNum = 3;	//1行显示的个数
	private OnClosePopListener mOnClosePopListener;
	
	public V2HqggMorePop(Context iContext)
	{
		mContext = iContext;
		mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
		mTopHeight = tdxAppFuncs.getInstance().GetValueByVRate(150);
	}
	/**
	 * Reads BreedType, ItemNum and StartPos from a JSON string. If the string is not valid JSON,
	 * the exception is swallowed and the earlier row count and height stay in place.
	 */
	public void InitInfo(String sInfo)
	{
		if (sInfo == null)
		{
			return;
		}

		try {
			JSONObject ojson = new JSONObject(sInfo);
			String sBreedType = ojson.optString("BreedType");
			
			mOneRowShowNum = GetOneRowShowNum(sBreedType);
			if (mOneRowShowNum <= 0)
			{
				mOneRowShowNum = 3;
			}
			
			int iItemNum = ojson.optInt("ItemNum", 0);
			// StartPos ends up as 11 or 13, since any value other than 11 becomes 13. Only the
			// items past that position are counted.
			int iStartPos = ojson.optInt("StartPos", 11);
			if (iStartPos != 11)
			{
				iStartPos = 13;
			}
			
			iItemNum = iItemNum - iStartPos;
			if (iItemNum > 0)
			{
				int iItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(35);
				
				// Rows are items divided by items per row, rounded up. For example, ItemNum 20
				// with StartPos 11 leaves 9 items, which is 3 rows of 3, or 5 rows (4 full plus 1)
				// with 2 per row.
				int iRowNum = (iItemNum / mOneRowShowNum);
				if (iItemNum % mOneRowShowNum > 0)
				{
					iRowNum = iRowNum + 1;
				}
				mTopHeight = iRowNum * iItemHeight;
				mTopHeight += tdxAppFuncs.getInstance().GetValueByVRate(10);
				// Two-per-row layouts get an extra scaled 5, plus one scaled 15 for 3 to 5 rows or
				// two for more than 5. So 5 rows comes to 5*35+10+5+15 in scaled units.
				if(mOneRowShowNum == 2)
				{
					mTopHeight += tdxAppFuncs.getInstance().GetValueByVRate(5);	//新的间隙
					if(5 < iRowNum)
					{
						mTopHeight += 2*tdxAppFuncs.getInstance().GetValueByVRate(15);	//新的间隙
					}
					else if(2 < iRowNum)
					{
						mTopHeight += tdxAppFuncs.getInstance().GetValueByVRate(15);	//新的间隙
					}
				}
			}
			
		} catch (Exception e) {
		}
		
	}
	
	//获取1行显示几个
	private int GetOneRowShowNum(String iBreedType)
	{
		// Looks up the breed type under RANK in the user's syscfg ini file. Only a stored 2 gives
		// 2; any other value, or an empty type, gives 3.
		int iOneRowShowNum = 3;
		if(TextUtils.isEmpty(iBreedType))
		{
			return iOneRowShowNum;
		}
		String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqpzxx.ini";
		int iRet = tdxAppFuncs.getInstance().GetPrivateProfileInt("RANK", iBreedType, 3, sPath);
		if(2 == iRet)
		{
			return 2;
		}
		return iOneRowShowNum;
	}
	
	public void SetData(String sData)
	{
		if (mHqggMoreCtrl != null)
		{
			mHqggMoreCtrl.SetOneRowShowNum(mOneRowShowNum);
			mHqggMoreCtrl.SetData(sData);
		}
	}
	
	public void SetViewOemListener(UIViewBase.tdxViewOemListener iViewOemListener)
	{
		if (mHqggMoreCtrl != null)
		{
			mHqggMoreCtrl.SetViewOemListener(iViewOemListener);
		}
	}
	
	public View InitView(Context iContext)
	{		
		mLayout = new LinearLayout(iContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout iMoreLayout = new LinearLayout(iContext);
		LinearLayout iLayout = new LinearLayout(iContext);
		
		//更多
		iMoreLayout.setBackgroundColor(mBackColor);
		
		// A press inside a grid button stores the down event as the view's tag, and ProcessOnClick
		// later receives that same view. A press elsewhere in the band dismisses the popup.
		// Returning false lets the click still be delivered.
		iMoreLayout.setOnTouchListener(new View.OnTouchListener()
		{						
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) 
			{
				if (arg1 == null)
				{
					return false;
				}
				
				int intAction = arg1.getAction();
				if (intAction == MotionEvent.ACTION_DOWN)
				{
					if ((mHqggMoreCtrl != null) && (mHqggMoreCtrl.IsInBtnRect(arg1)))
					{
						if (arg0 != null)
						{
							arg0.setTag(arg1);
						}
					}
					else
					{
						if (mPopupView != null)
						{
							mPopupView.dismiss();
						}
					}
				}
				
				return false;
			}
		});
		
		iMoreLayout.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				if (mHqggMoreCtrl != null)
				{
					mHqggMoreCtrl.ProcessOnClick(arg0);
				}
			}
		});
		
		//蒙层
		iLayout.setBackgroundColor(Color.rgb(80, 80, 80));
		
		iLayout.setAlpha(0.45f);
		// Any press on the mask closes the popup.
		iLayout.setOnTouchListener(new View.OnTouchListener()
		{			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) 
			{
				if (arg1 == null)
				{
					return false;
				}
				
				int intAction = arg1.getAction();
				if (intAction == MotionEvent.ACTION_DOWN)
				{
					if (mPopupView != null)
					{
						mPopupView.dismiss();
					}
				}
				
				return false;
			}
		});
		
		// The grid gets the row count here and again in SetData, so a later InitInfo can change
		// the grid layout even though the band height is already fixed.
		mHqggMoreCtrl = new V3HqggMoreCtrl(iContext);
		mHqggMoreCtrl.SetOneRowShowNum(mOneRowShowNum);
		iMoreLayout.addView(mHqggMoreCtrl);
		
		// The grid band takes mTopHeight and the mask fills the rest of the window.
		LinearLayout.LayoutParams iParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTopHeight);
		LinearLayout.LayoutParams iParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout.addView(iMoreLayout, iParam1);
		mLayout.addView(iLayout,iParam2);
		
		return mLayout;
	}
	
	public void ShowPopWindow(View iAnchor, int iYOffset)
	{
		if (iAnchor == null)
		{
			return;
		}
			
		// The window is built once and reused. Later calls only show it again, so a changed
		// mTopHeight does not resize it.
		if (mPopupView == null)
		{
			mPopupView = new tdxHpPopWindow(mContext);
			mPopupView.setContentView(InitView(mContext));
			mPopupView.setOutsideTouchable(true);
			mPopupView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			mPopupView.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			mPopupView.setFocusable(true);
			// The window's own background is transparent, so the gray tint comes only from the
			// mask.
			mPopupView.setBackgroundDrawable(new ColorDrawable(0x00000000));
			mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {	
				
				@Override
				public void onDismiss() 
				{
					if (mOnClosePopListener != null)
					{
						mOnClosePopListener.ClosePop();
					}
				}
			});
		}
		
		// Shows the popup below the anchor, shifted down by iYOffset.
		mPopupView.showAsDropDown(iAnchor, 0, iYOffset);
	}
	
	public void ClosePopWindow()
	{
		if (mPopupView != null)
		{
			mPopupView.dismiss();
		}
	}
	
	public void SetOnClosePopListener(OnClosePopListener iListener)
	{
		mOnClosePopListener = iListener;
	}

	/**
	 * Called from the window's dismiss listener, so it fires however the popup closes.
	 */
	public interface OnClosePopListener
	{
		void ClosePop();
	}
	
}
