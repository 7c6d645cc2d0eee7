/*
 * Builds a row with a left icon and a single-line title inside a RelativeLayout, which GetShowView
 * returns for the caller to place. The icon's LayoutParams are kept in a field, so
 * SetLeftImageMargins, SetIconSize and GetLeftImageLayoutParams can adjust the icon after
 * construction. SetItemInfo fills the title, icon and layout tag from one tdxItemInfo. A tap on
 * the row goes to the listener set with SetOntdxLeftImageTextListener, if one is set when the tap
 * happens.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxLeftImageText extends View {
	private Context mContext = null;					//activity
    private RelativeLayout mLayout = null;              // 整体布局
	private TextView mTextView=null;  //文本
	private ImageButton mLeftImage = null;              // 左侧图片
	/**
	 * This object is shared with mLeftImage, so changes made through the setters below alter the
	 * icon's size and placement on the next layout pass.
	 */
	private RelativeLayout.LayoutParams mLP_leftImagelayout; // mLeftImage布局参数

	public tdxLeftImageText(Context context) {
		super(context);
		mContext = context;
		
		//布局大小位置
		mLayout = new RelativeLayout(mContext);
		mLP_leftImagelayout = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(33), tdxAppFuncs.getInstance().GetValueByVRate(33));
		mLP_leftImagelayout.setMargins(
				(int) (tdxAppFuncs.getInstance().GetVRate() * 15),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 3),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		RelativeLayout.LayoutParams layoutmiddle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutmiddle.setMargins(
				(int) (tdxAppFuncs.getInstance().GetVRate() * 3),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		//左侧图标，用于表示不同数据
		mLeftImage = new ImageButton(mContext);
		mLeftImage.setId(1); 
		// Not clickable, so taps on the icon reach the row's listener.
		mLeftImage.setClickable(false);
		mLeftImage.setLayoutParams(mLP_leftImagelayout);
		
		//Title
		mTextView = new TextView(mContext);
		// A single line keeps a long title from growing the row's height; the title's width wraps
		// its content beside the icon.
		mTextView.setSingleLine();
		mTextView.setId(2);
		mTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"));
		mTextView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.95f));
		mTextView.setText("");
		mTextView.setLayoutParams(layoutmiddle);
		
		//控件布局
		mLP_leftImagelayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLP_leftImagelayout.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutmiddle.addRule(RelativeLayout.RIGHT_OF, mLeftImage.getId());
		
		mLayout.addView(mLeftImage);
		mLayout.addView(mTextView);
		
		//整体点击事件
		mLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if (mOntdxLeftImageTextListener != null) {
					mOntdxLeftImageTextListener.onLeftImageTextClick(v);
			    }
			}});
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("LabelColor"));
	}
	
	public void SetId(int id) {
		this.setId(id);
		mLayout.setId(id);
	}
	
	public void SetBackgroundColor(int color)
	{
		if (mLayout != null)
		{
			mLayout.setBackgroundColor(color);
		}
	}

	/**
	 * 设置字体大小
	 * @param txtSize 字体大小
	 */
	public void SetTextSize(float txtSize){
		// Unlike the constructor, this uses the given size as is, without the 0.95 factor applied
		// to GetNormalSize.
		mTextView.setTextSize(GetTextSize(txtSize));
	}

	// The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
	private float GetTextSize(float fValue)
	{
		return fValue;
	}
	
	public void SetText(String strText)
	{
		if (mTextView != null)
		{
			mTextView.setText(strText);
		}
	}
	public void SetTextColor(int nColor)
	{
		if (mTextView != null)
		{
			mTextView.setTextColor(nColor);
		}
	}

	/**
	 * 获取左图布局参数
	 * @return 左图布局参数
	 */
	public RelativeLayout.LayoutParams GetLeftImageLayoutParams(){
		return mLP_leftImagelayout;
	}
	
	public void SetLeftImage(String strImage)
	{
		if (mLeftImage != null){
			mLeftImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strImage));
		}
	}

	public void SetLeftImagePadding(int left, int top, int right, int bottom){
		if (mLeftImage != null) {
			mLeftImage.setPadding(left, top, right, bottom);
		}
	}

	public void SetLeftImageMargins(int left, int top, int right, int bottom){
		if (mLP_leftImagelayout != null) {
			mLP_leftImagelayout.setMargins(left, top, right, bottom);
		}
	}

	/**
	 * The argument order is height, then width. Both values go straight into the shared
	 * LayoutParams, in pixels.
	 */
	public void SetIconSize(int height, int width){
		if (mLP_leftImagelayout != null) {
			mLP_leftImagelayout.height = height;
			mLP_leftImagelayout.width = width;
		}
	}

	public View GetShowView()
	{
		return mLayout;
	}

	public void SetItemInfo(tdxItemInfo itemInfo) {
		// A null item leaves the row unchanged.
		if (itemInfo == null) {
			return;
		}

		// The row's tag becomes the item id, so the click listener can identify the item from the
		// view it receives.
		mLayout.setTag(itemInfo.mstrID);
		SetText(tdxAppFuncs.getInstance().ConvertJT2FT(itemInfo.mstrTitle));
		SetLeftImage(itemInfo.mstrImage);
	}

	//监听左侧ImageText点击
	public interface OntdxLeftImageTextListener {
	    void onLeftImageTextClick(View view);
	}
	private OntdxLeftImageTextListener mOntdxLeftImageTextListener = null;
	public void SetOntdxLeftImageTextListener(OntdxLeftImageTextListener listener) {
		mOntdxLeftImageTextListener = listener;
	}
}
