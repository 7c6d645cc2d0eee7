/*
 * Builds a settings-style row inside a RelativeLayout: a left icon, a title, a red flag text, a
 * right-aligned small text and an arrow indicator, each sized and spaced by multiples of
 * tdxAppFuncs.GetVRate(). The class extends View, but all children live in the inner layout, so
 * callers must put GetShowView() into their hierarchy rather than this object. The setters change
 * the children's content after construction. A tap on the row that the arrow does not take is
 * forwarded to the listener registered through SetOntdxLeftImageIndicateListener.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxLeftImageIndicate extends View {
	private Context mContext = null;					//activity
	private UIViewBase mOwnerView = null;				//页面view	
	/**
	 * The view that is actually shown; every child is added here and GetShowView returns it.
	 */
	private RelativeLayout mLayout = null;              // 整体布局
	private TextView mTextView = null;                  // 标题文本框
	private TextView mTextFlagView = null;              // new标志
	private TextView mTextSmView = null;                // 小文本框（标签、描述）
	private ImageButton mBntIndicate = null;            // 指示器
	private ImageButton mLeftImage = null;              // 左侧图片
	
	public tdxLeftImageIndicate(Context context, UIViewBase owerview) {
		super(context);
		mContext = context;
		mOwnerView = owerview;
		
		//布局大小位置
		mLayout = new RelativeLayout(mContext);
		// Icon square. Margins are VRate multiples truncated to int, so with a rate of 1.5 the
		// left margin is (int)22.5 = 22 px.
		RelativeLayout.LayoutParams layoutimage = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(33), tdxAppFuncs.getInstance().GetValueByVRate(33));
		layoutimage.setMargins(
				(int) (tdxAppFuncs.getInstance().GetVRate() * 15),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 3),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		// The title takes only its text width and fills the row height, so its CENTER_VERTICAL
		// gravity centres the text in the row.
		RelativeLayout.LayoutParams layoutmiddle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutmiddle.setMargins(
				(int) (tdxAppFuncs.getInstance().GetVRate() * 3),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		RelativeLayout.LayoutParams layoutnewImg = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetVRate() * 30), RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutnewImg.setMargins(
				(int) (tdxAppFuncs.getInstance().GetVRate() * 15),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 3),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		// The small text has a fixed width of 120 units and right gravity, so its text ends next
		// to the arrow whatever its length.
		RelativeLayout.LayoutParams layoutsmall = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetVRate() * 120), RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutsmall.setMargins(
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 3),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		RelativeLayout.LayoutParams layoutIndecate = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetVRate() * 12), (int)(tdxAppFuncs.getInstance().GetVRate() * 18));
		layoutIndecate.setMargins(
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 15),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		//左侧图标，用于表示不同数据
		mLeftImage = new ImageButton(mContext);
		// Child ids 1 to 5 only need to be unique inside mLayout; the RIGHT_OF and LEFT_OF rules
		// below look children up by these values.
		mLeftImage.setId(1);
		// Not clickable, so a tap on the icon falls through to mLayout's listener.
		mLeftImage.setClickable(false);
		mLeftImage.setLayoutParams(layoutimage);
		
		//Title
		mTextView = new TextView(mContext);
		mTextView.setId(2);
		mTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		mTextView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.95f));
		mTextView.setText("");
		mTextView.setLayoutParams(layoutmiddle);
		
		//New标志
		mTextFlagView = new TextView(mContext);
		mTextFlagView.setId(3);
		mTextFlagView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTextFlagView.setTextColor(Color.RED);
		mTextFlagView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f));
		mTextFlagView.setText("");
		mTextFlagView.setLayoutParams(layoutnewImg);
		
		//描述文本
		mTextSmView = new TextView(mContext);
		mTextSmView.setId(4);
		mTextSmView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		mTextSmView.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		mTextSmView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.95f));
		mTextSmView.setText("");
		mTextSmView.setLayoutParams(layoutsmall);
		
		//指引符号
		mBntIndicate = new ImageButton(mContext);
		mBntIndicate.setId(5);
		mBntIndicate.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_right"));
		// Attaching a listener makes the arrow clickable, so a tap on it is handled by this empty
		// listener and is not reported to the row listener.
		mBntIndicate.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
			}});
		mBntIndicate.setLayoutParams(layoutIndecate);
		
		//控件布局
		layoutimage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutimage.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutIndecate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutIndecate.addRule(RelativeLayout.CENTER_VERTICAL);
		
		layoutmiddle.addRule(RelativeLayout.RIGHT_OF, mLeftImage.getId());
		// The flag sits between the title and the small text, so it follows the title's right edge
		// as the title text grows.
		layoutnewImg.addRule(RelativeLayout.RIGHT_OF, mTextView.getId());
		layoutnewImg.addRule(RelativeLayout.LEFT_OF, mTextSmView.getId());
		layoutsmall.addRule(RelativeLayout.LEFT_OF, mBntIndicate.getId());
		
		mLayout.addView(mLeftImage);
		mLayout.addView(mTextView);
		mLayout.addView(mTextFlagView);
		mLayout.addView(mBntIndicate);
		mLayout.addView(mTextSmView);
		
		//整体点击事件
		mLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// The listener is read at click time, so it may be registered or replaced after
				// construction; with none set, the tap does nothing.
				if (mOntdxLeftImageIndicateListener != null) {
					mOntdxLeftImageIndicateListener.onIndicateClick(v);
			    }
				
			}});
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BtnbackColor"));
	}
	
	/**
	 * Giving mLayout the same id lets a listener tell rows apart through the view it receives,
	 * since that view is mLayout.
	 */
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
	 * The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
	 */
	public float GetTextSize(float fValue)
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
	
	public void SetTextSm(String strText)
	{
		if (mTextSmView != null)
		{
			mTextSmView.setText(strText);
		}
	}
	
	public void SetLeftImage(String strImage)
	{
		if (mLeftImage != null)
		{
			// The drawable is looked up by resource name and set as the background, so it is
			// stretched to fill the 33-unit square.
			mLeftImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strImage));
		}
	}
	
	public void SetFlagText(String strText)
	{
		if (mTextFlagView != null)
		{
			mTextFlagView.setText(strText);
		}
	}
	
	public View GetShowView()
	{
		// The returned container is the piece to add to a parent; this wrapper object itself holds
		// none of the row's children.
		return mLayout;
	}
	
	//监听整体点击
	public interface OntdxLeftImageIndicateListener {
	    void onIndicateClick(View view);
	}
	private OntdxLeftImageIndicateListener mOntdxLeftImageIndicateListener = null;
	public void SetOntdxLeftImageIndicateListener(OntdxLeftImageIndicateListener listener) {
		mOntdxLeftImageIndicateListener = listener;
	}
}
