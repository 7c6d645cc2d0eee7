/*
 * Builds one cell of a grid menu by inflating a layout with an icon, a spacer and a caption, sized
 * from the screen width and the font height. Callers place the view from GetItemView; this View is
 * only the holder. SetMenuItemInfo must run first to set the command id, catalog flag, full-screen
 * flag and caption. OnGridViewClick then sends these to the owner view and, on pad style with the
 * full-screen flag set, also posts a message to the app handler.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ControlUtil.R;

public class tdxMenuItem extends View {
	private tdxMenuImageView mImage  = null;
	private TextView mText = null;
	private TextView mSapceText = null;
	private int   nClickId = -1;
	private int   mFullScreen = 0; //是否全屏显示，适用于平板
	private View  mLayoutView = null;
	private UIViewBase mOwnerView = null;
	private int   mIsCataLog = 0;
	private String mStrPic = null;
	private int   mUpdateFlag = 0;
	private boolean mbState = false;
	private int mImageSize = 0;
		
	public tdxMenuItem(Context context,UIViewBase ownerview) {
		super(context);
		mOwnerView = ownerview;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		mLayoutView = layoutInflater.inflate(R.layout.menuitem, null);
		mLayoutView.setClickable(false);
		
		mImage = (tdxMenuImageView)mLayoutView.findViewById(R.id.ItemImage); //设置图标
		mImage.setClickable(false);
		
		// One line of normal paint text sets the spacer height (30%) and the caption height
		// (122%).
		int itemheight=getFontHeight((int) tdxAppFuncs.getInstance().GetPaintNormalSize());
		// Icons take a quarter of the screen width less a scaled 30 px: a 1080 px width at rate 1
		// gives 270 - 30 = 240.
		int imagesize = tdxAppFuncs.getInstance().GetWidth() / 4 - (int) (30 * tdxAppFuncs.getInstance().GetHRate());
		mImageSize = imagesize;
		mImage.getLayoutParams().width = imagesize;
		mImage.getLayoutParams().height = imagesize;
		mImage.SetImageSize(imagesize);
		mSapceText = (TextView)mLayoutView.findViewById(R.id.SpaceText); //隔开哥间距
		mSapceText.setClickable(false);
		mSapceText.setTextColor(Color.WHITE);
		mSapceText.getLayoutParams().height = (int)(itemheight*(0.3));
		mText = (TextView)mLayoutView.findViewById(R.id.ItemText); //设置文字

		mText.setClickable(false);
		mText.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		mText.setTextSize(GetTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize()*0.75)));	
		mText.setSingleLine(true);
		mText.getLayoutParams().height = (int) (itemheight * (1.22));
		
	}
	
	// The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
	public float GetTextSize(float initfontsize)
	{
		return initfontsize;
	}
		
	/**
	 * The size goes to Paint unconverted, so it is in pixels. The result is the ceiling of descent
	 * minus top, and a negative size gives 0.
	 */
	public int getFontHeight(int targetsize)
	{
	     if (targetsize < 0)
	    	 return 0;
	     Paint paint  = new Paint();
	     paint.setTextSize(targetsize);
	     Paint.FontMetrics fontMetrics = paint.getFontMetrics();
	     int fontHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.top);
	     return 	fontHeight;
	}
	
	public void SetTextColor(int value)
	{
		mText.setTextColor(value);
	}
	
	public void SetSapceTxtHeight(int nHeight)
	{
		mSapceText.getLayoutParams().height = nHeight;
	}
	
	/**
	 * A null picture name keeps the current icon; the id and flags are always overwritten.
	 */
	public void SetMenuItemInfo(String mStrPic,int Id,String Remark,int mIsCataLog,int mFull,int mUpdateFlag)
	{
		if(mStrPic != null)
		{
			this.mStrPic = mStrPic;
			mImage.SetDrawPicName(mStrPic);
		}
		this.nClickId = Id;
		this.mFullScreen = mFull;
		this.mIsCataLog = mIsCataLog;
		this.mUpdateFlag = mUpdateFlag;
		if(Remark != null)
		{
			//菜单名称过长时截断处理
			if(7 < Remark.length())
			{
				Remark = Remark.substring(0,6)+"...";
				mText.setText(Remark);
			}else{
				mText.setText(Remark);
			}
		}
	}
	
	public View GetItemView()
	{
		return 	mLayoutView;
	}
	
	public int GetCatalogFlag()
	{
		return mIsCataLog;
	}
	
	public int GetClickId()
	{
		return nClickId;
	}
	
	/**
	 * True only on pad style with a positive full-screen flag.
	 */
	public boolean  isNeedFullScreen()
	{
		if(tdxAppFuncs.getInstance().IsPadStyle() && mFullScreen > 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Does nothing, not even the full-screen message, when there is no owner view.
	 */
	public void OnGridViewClick()
	{
		if(mOwnerView != null)
		{
			tdxParam txParam = new tdxParam();
			txParam.setTdxParam(0, 0, String.valueOf(nClickId));
			txParam.setTdxParam(1, 0, String.valueOf(mIsCataLog)); //参数1=1目录，=0-执行
			//点击Item的标题
			txParam.setTdxParam(2, 3, mText.getText().toString().trim());
			mOwnerView.SendNotify(1342177298, txParam, 0L);
			
			//需要设置全屏
			if(isNeedFullScreen()){
				Message msg = new Message();
				msg.what = 1342177321;
				tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);			
			}
			
		}
	}
    public void ResetImage() {}
}
