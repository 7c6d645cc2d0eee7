/*
 * Builds a form row from three regions inside its own RelativeLayout: a caption on the left, a
 * caller-supplied view in the middle and an optional suffix on the right, either text or a button.
 * Callers place the container returned by GetLabelView, not this View. The middle region is laid
 * out right of the caption and left of the suffix, so it takes whatever width the suffix leaves.
 * SetLabelStyle builds the suffix, sets its width and then calls ReSetLayout. The shared mLP_Child
 * and mLP_View params only take effect when a child is next added with them, so their setters must
 * run before SetLabelStyle or SetLabelView. A click on the suffix notifies the owner view with
 * this control's id.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class tdxLabel extends View {
	/**
	 * Region ids, which exist only for the RIGHT_OF and LEFT_OF rules; they only need to differ
	 * within the container.
	 */
	private static final int TDXLABEL_LABEL = 1;
	private static final int TDXLABEL_VIEW = 2;
	private static final int TDXLABEL_SUFFIX = 3;
	
	public static final int TDXLABEL_NOSUFFIX = 1; //默认label不带后缀信息
	public static final int TDXLABEL_TEXT = 2;
	public static final int TDXLABEL_BTN = 3;
	
	public static final int TDXLABEL_SPINUPBTN_ID = 16;
	public static final int TDXLABEL_SPINDOWNBTN_ID = 32;
	
	private tdxZdyTextView mTxtLabel = null;
	private RelativeLayout mLayoutTdxLabel = null;
	private RelativeLayout mLayoutLabel = null;
	private RelativeLayout mLayoutView = null;
	private RelativeLayout mLayoutSuffix = null;
	/**
	 * Suffix width used when a style is given no name and no explicit width; AutoAdjust scales it
	 * by the horizontal rate.
	 */
	private int mDefualtSuffixWidth = 50;
	
	private UIViewBase mOwnerView = null;

	private int nLabelTextColor = Color.BLACK;
	private float nLabelTextSize = 12;
	
	/**
	 * Shared params for the suffix child, for the middle view and for the suffix region; editing
	 * them changes nothing until a view is added or laid out again with them.
	 */
	private LinearLayout.LayoutParams mLP_Child = null;
	private LinearLayout.LayoutParams mLP_View  = null;
	private RelativeLayout.LayoutParams mLP_Suffix = null;
	
	protected tdxImageButton mSpinUpBtn = null;
	protected tdxImageButton mSpinDownBtn = null;
	protected tdxTextView mSuffixText = null;

	private int mMarginV = 6;
	private int mMarginH = 10;
	private tdxButton aBtn = null;
	
	public tdxLabel(Context context,UIViewBase ownerview) {
		super(context);	
		
		// AutoAdjust runs first so the default suffix width is scaled; the label size it sets is
		// overwritten on the next line with 85% of the normal size.
		AutoAdjust();
		nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize()*0.85f;
		
		// Phone style drops every margin, so the regions and the suffix child sit edge to edge.
		if(tdxAppFuncs.getInstance().IsPhoneStyle())
		{
			mMarginV = 0;
			mMarginH = 0;
		}
		mLP_Child = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		mLP_Child.setMargins(mMarginH, mMarginV, mMarginH, mMarginV);
		mLP_View = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		
		mOwnerView = ownerview;
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutTdxLabel = new RelativeLayout(context);
		mLayoutTdxLabel.setLayoutParams(mLayoutParams);
		
		RelativeLayout.LayoutParams mLayoutLabelParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetLabelWidth(),tdxAppFuncs.getInstance().GetCtrlHeight());
		RelativeLayout.LayoutParams mLayoutViewParams  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight());
		// The suffix starts at zero width, so until SetLabelStyle runs the middle view reaches the
		// right edge.
		mLP_Suffix  = new RelativeLayout.LayoutParams(0,tdxAppFuncs.getInstance().GetCtrlHeight());
		mLayoutViewParams.setMargins(0, mMarginV, 0, mMarginV);
		mLP_Suffix.setMargins(0, mMarginV, 0, mMarginV);
		
		mLayoutLabel = new RelativeLayout(context);
		mLayoutLabel.setId(TDXLABEL_LABEL);
		mLayoutLabel.setLayoutParams(mLayoutLabelParams);
		mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);
		
		mLayoutView  = new RelativeLayout(context);
		mLayoutView.setId(TDXLABEL_VIEW);
		mLayoutView.setLayoutParams(mLayoutViewParams);
		mLayoutView.setGravity(Gravity.CENTER_VERTICAL);
		
		mLayoutSuffix= new RelativeLayout(context);
		mLayoutSuffix.setId(TDXLABEL_SUFFIX);
		mLayoutSuffix.setLayoutParams(mLP_Suffix);
		mLayoutSuffix.setGravity(Gravity.CENTER_VERTICAL);
				
		// -1 is RelativeLayout.TRUE, which pins the caption to the left edge and the suffix to the
		// right edge.
		mLayoutLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		mLayoutViewParams.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId());
		mLayoutViewParams.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId());
		mLP_Suffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		
		mTxtLabel = new tdxZdyTextView(context);
		
		mTxtLabel.setTextSize(nLabelTextSize);
		mTxtLabel.setPadding((int) (10* tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
		nLabelTextColor = tdxColorSetV2.getInstance().GetTopBarColor("TxtColor");
				
		mLayoutLabel.addView(mTxtLabel);	
		mLayoutTdxLabel.addView(mLayoutLabel);
		mLayoutTdxLabel.addView(mLayoutView);
		mLayoutTdxLabel.addView(mLayoutSuffix);
	}
	
	public void SetChildLayoutMargin(int mLeft,int mTop,int mRight,int mBottom)
	{
		mLP_Child.setMargins(mLeft, mTop, mRight, mBottom);
	}
	
	/**
	 * Only changes the height used for the suffix child the next time SetLabelStyle adds it.
	 */
	public void SetChildLayoutHeight(int mHeight)
	{
		mLP_Child.height = mHeight;
	}
	
	/**
	 * Sets all three regions to one height, plus the suffix child params, so the caption, view and
	 * suffix stay level.
	 */
	public void SetLabelHeight(int mHeight)
	{
		mLayoutLabel.getLayoutParams().height = mHeight;
		mLayoutView.getLayoutParams().height = mHeight;
		mLayoutSuffix.getLayoutParams().height = mHeight;
		mLP_Child.height=mHeight;
	}

	public void setLabelWidth(int mWidth )
	{
		mLayoutLabel.getLayoutParams().width =mWidth; 
	}
	
	/**
	 * Takes effect only when SetLabelView next adds a view with mLP_View.
	 */
	public void setViewWidth(int mWidth)
	{
		mLP_View.width = mWidth;
	}
	
	public void SetViewHeight(int mHeight){
		mLP_View.height = mHeight;
	}
	
	public void setTextColor(int mTextColor)
	{
		nLabelTextColor = mTextColor;
		mTxtLabel.setTextColor(nLabelTextColor);
	}
	
	public void setTextSize(float mTextSize)
	{
		nLabelTextSize = mTextSize;
		mTxtLabel.setTextSize(nLabelTextSize);
	}
	
	/**
	 * Removes every colon before display, so "Price:" becomes "Price". A null string leaves the
	 * caption unchanged.
	 */
	public void SetLabelText(String str)
	{
		if(str != null)
		{
			str = str.replace(":", "");
			mTxtLabel.setText(str);
			mTxtLabel.setTextColor(this.nLabelTextColor);
		}
	}
	
	public String GetLabelText()
	{
		if (mTxtLabel != null) {
			
			return  mTxtLabel.getText();
		}
		return "";
	}
	
	/**
	 * Replaces any previous middle view; a null view keeps the current one.
	 */
	public void SetLabelView(View aView)
	{
		if(aView != null)
		{
			mLayoutView.removeAllViews();
			mLayoutView.addView(aView, mLP_View);
		}
	}
	
	/**
	 * Applies the left offset to the middle region itself, so it gets space after the caption,
	 * then swaps in the view.
	 */
	public void SetLabelLayoutParamsView(View aView,int left)
	{
		if(aView != null)
		{
			RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams)mLayoutView.getLayoutParams();
			LParams.leftMargin = left;			
			mLayoutView.setLayoutParams(LParams);
			mLayoutView.removeAllViews();
			mLayoutView.addView(aView, mLP_View);
		}
	}
	
	public void CleanLabelView()
	{
		mLayoutView.removeAllViews();
	}
	
	public void SetLabelView(View aView,int mWidth){
		if(aView != null)
		{
			setViewWidth(mWidth);
			mLayoutView.removeAllViews();
			mLayoutView.addView(aView, mLP_View);
		}
	}
	
	/**
	 * Returns the container that holds all three regions; this is the object to add to a parent
	 * layout.
	 */
	public View GetLabelView()
	{
		return mLayoutTdxLabel;
	}
	
	public void SetBtnName(String mNormalName ,String mFocusName)
	{
		if(aBtn != null)
		{
			aBtn.SetResName(mNormalName, mFocusName);
		}
	}
	
	public void SetTextBkg(String mNormalName ,String mFocusName)
	{
		if(mSuffixText != null)
		{
			mSuffixText.SetCommBoxBkg(mNormalName, mFocusName);
		}
	}
	
	public void SetLabelStyle(int mStyle,String mName)
	{
		SetLabelStyle(mStyle, mName,-1,-1,-1);
	}
	public void SetLabelStyle(int mStyle,String mName,int m_Width,int mColor,int mTextSize)
	{
		// nLen estimates the name's width in pixels as one line height per character: a 20 px line
		// and a 3-character name give 60. It stays 0 when the name is null.
		int nLen=0;
		if(mName!=null)
		{
			Paint paint  = new Paint();
			// nLabelTextSize is sp (from GetNormalSize); the paint takes pixels.
			paint.setTextSize(nLabelTextSize * getResources().getDisplayMetrics().scaledDensity);
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			int labelheight = (int)Math.ceil(fontMetrics.descent - fontMetrics.top);
			nLen = labelheight * mName.length();
		}
		// Width, colour and text size use -1 to select the default. Because -1 is also the ARGB
		// value of opaque white, passing white picks the theme colour instead. A style outside the
		// three constants does nothing.
		switch(mStyle)
		{
		case TDXLABEL_NOSUFFIX:
			// Only the width goes to zero; any suffix child built earlier stays attached, so
			// GetSuffixText and GetBtnText still read it.
			mLayoutSuffix.getLayoutParams().width = 0;
			ReSetLayout();
			break;
		case TDXLABEL_TEXT:
		{
			// Each call builds a new suffix text view and replaces the old one, so text and
			// background set earlier are lost.
			mSuffixText = new tdxTextView(getContext(),1);
			mSuffixText.SetCommboxFlag(true);
			mSuffixText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOwnerView != null)
					{
						mOwnerView.SendNotify(1342177398, getId(), 0L, 0L);
					}
				}				
			});
			if(mTextSize == -1)
			{
				mSuffixText.setTextSize(nLabelTextSize);
			}else{
				mSuffixText.setTextSize(mTextSize);
			}
			if(mColor != -1)
			{
				mSuffixText.setTextColor(mColor);
			}else{
				mSuffixText.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("LabelTxtColor"));
			}
			
			if(mName != null)
			{
				mSuffixText.setText(mName);
			}
			// An explicit width wins; otherwise the estimated name width is used, or the default
			// width when there is no name.
			if(m_Width == -1)
			{
				if(mName == null)
				{
					mLayoutSuffix.getLayoutParams().width=mDefualtSuffixWidth;
				}else{
					mLayoutSuffix.getLayoutParams().width = nLen;
				}
			}else{
				mLayoutSuffix.getLayoutParams().width = m_Width;
			}
			mSuffixText.setSingleLine(true);
			mSuffixText.setGravity(Gravity.CENTER);
			// Resets the child margins to the stored values, which overrides any earlier
			// SetChildLayoutMargin call.
			mLP_Child.setMargins(mMarginH, mMarginV, mMarginH, mMarginV); //名称与edit之间间隙
			mLayoutSuffix.removeAllViews();
			mLayoutSuffix.addView(mSuffixText,mLP_Child);	
			ReSetLayout();
		}
		break;
		case TDXLABEL_BTN:
		{
			// Each call builds a new button, so a name set earlier through SetBtnName must be set
			// again.
			aBtn = new tdxButton(getContext());
			aBtn.setOnClickListener(new OnClickListener ()
			{
				@Override
				public void onClick(View arg0) {
					if(mOwnerView != null)
					{
						tdxParam tParam = new tdxParam();
						tParam.setTdxParam(0, 0, String.valueOf(getId()));
						// The button passes this control's id as a string in parameter slot 0,
						// where the text suffix above passes the id as a number.
						mOwnerView.onNotify(1342177308, tParam, 0L);
					}
				}
			});
			if(mName != null)
			{
				aBtn.setText(mName);
			}
			if(mColor != -1)
			{
				aBtn.setTextColor(mColor);
			}else{
				aBtn.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("LabelTxtColor"));
			}
			if(mTextSize == -1)
			{
				aBtn.setTextSize(nLabelTextSize-2);	//对齐样式
			}else{
				aBtn.setTextSize(mTextSize);
			}
			// With a name, the width is the larger of the name estimate and the control height,
			// plus 5. With a 40 px control height, nLen 60 gives 65 and nLen 30 gives 45.
			if(m_Width == -1)
			{
				if(mName == null)
				{
					mLayoutSuffix.getLayoutParams().width = mDefualtSuffixWidth;
				}else if(tdxAppFuncs.getInstance().GetCtrlHeight() < nLen){
					mLayoutSuffix.getLayoutParams().width = nLen+5;
				}else{
					mLayoutSuffix.getLayoutParams().width = tdxAppFuncs.getInstance().GetCtrlHeight()+5;
				}
			}else{
				mLayoutSuffix.getLayoutParams().width = m_Width;
			}
			mLP_Child.setMargins(mMarginH, mMarginV, mMarginH, mMarginV); //名称与BTN之间间隙
			mLayoutSuffix.removeAllViews();
			mLayoutSuffix.addView(aBtn,mLP_Child);
			ReSetLayout();
		}
		break;
		}
		
	}
	/**
	 * Removes and re-adds the three regions so the container lays them out again with the new
	 * suffix width.
	 */
	protected void ReSetLayout()
	{
		mLayoutTdxLabel.removeAllViews();
		mLayoutTdxLabel.addView(mLayoutLabel);
		mLayoutTdxLabel.addView(mLayoutView);
		mLayoutTdxLabel.addView(mLayoutSuffix);
	}
	
	public void SetSuffixText(String str)
	{
		if(mSuffixText != null)
		{
			mSuffixText.setText(str);
		}
	}
	
	public void SetSuffixBackGroundColor(int mColor)
	{
		if(mLayoutSuffix!= null)
		{
			mLayoutSuffix.setBackgroundColor(mColor);
		}
	}
	
	/**
	 * Returns the trimmed suffix text, or "" when no text suffix has been built.
	 */
	public String GetSuffixText()
	{
		String str = "";
		if(mSuffixText != null)
		{			
		    str = mSuffixText.getText().toString().trim();
		
		}
		return 	str;
	}
	
	/**
	 * Stores left as the horizontal margin and right as the vertical margin for later suffix
	 * children. Right is also applied at once as the suffix region's top and bottom margin, with
	 * left on both sides.
	 */
	public void  SetSuffixMargin(int left,int right){
		mMarginV = right;
		mMarginH = left;
		mLP_Suffix.setMargins(left, mMarginV, left, mMarginV);
	}
	
	public void SetBtnText(String str)
	{
		if(aBtn != null)
		{
			aBtn.setText(str);
		}
	}
	public String GetBtnText()
	{
		if(aBtn != null)
		{
			return aBtn.getText().toString().trim();
		}
		return "";
	}
	
	
	/**
	 * The compound assignment truncates back to int: 50 at a rate of 1.5 becomes 75, and 1.33
	 * gives 66.
	 */
	protected void AutoAdjust()
	{
		nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize();
		mDefualtSuffixWidth *= tdxAppFuncs.getInstance().GetHRate();
	}
	
	/**
	 * Background calls go to the container, since this View itself is never shown.
	 */
	@Override
	public void setBackgroundColor(int color)
	{
		mLayoutTdxLabel.setBackgroundColor(color);
	}
	
	@Override
	public void setBackground(Drawable mDrawable)
	{
		mLayoutTdxLabel.setBackgroundDrawable(mDrawable);
	}
	
	/**
	 * Giving the container the same id lets callers find it by that id; the click handlers send
	 * getId of this View.
	 */
	@Override
	public void setId(int id)
	{
		super.setId(id);
		mLayoutTdxLabel.setId(id);
	}
	

	//标签排布方式
	public void setLabelGravity(int mGravity)
	{		
		mTxtLabel.SetCommboxFlag(true);
		mTxtLabel.setTextAlign(mGravity);
	}
	
	//标签边界补偿
	public void setLabelMargin(int mLeft,int mTop,int mRight,int mBottom)
	{
		// The params are changed in place and take effect at the next layout pass of the
		// container.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLayoutLabel.getLayoutParams();
		lp.setMargins(mLeft, mTop, mRight, mBottom);
	}
	
	
}
