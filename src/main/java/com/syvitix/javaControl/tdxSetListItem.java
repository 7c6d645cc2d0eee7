/*
 * Builds one settings-list row as a RelativeLayout: a left image, a title at the top, a subtitle
 * at the bottom below it, and a right image, with both texts placed between the two images. Sizes
 * and margins are base values scaled by the horizontal or vertical rate from tdxAppFuncs. The
 * layout params are kept as fields so the setters can change widths and heights in place, and
 * SetShowLeft and SetShowRight follow each change with requestLayout.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxSetListItem
{

    /**
     * These ids let RIGHT_OF, LEFT_OF and BELOW refer to siblings; they only need to be distinct
     * inside this layout.
     */
    private static final int TDXSETLISTITEM_LEFTIMG =1;
    private static final int TDXSETLISTITEM_TITLE =2;
    private static final int TDXSETLISTITEM_SUBTITLE =3;
    private static final int TDXSETLISTITEM_RIGHTIMG =4;
    private Context	mContext =null;
    private RelativeLayout mLayout = null;
    private tdxImageView   mLeftImg = null;
    private tdxTextView    mTitleTxt  = null;
    private tdxTextView    mSubTitleTxt = null;
    private tdxImageView   mRightImg = null;
    private LayoutParams   LP_LeftImg = null;
    private LayoutParams   LP_Title   = null;
    private LayoutParams   LP_SubTitle = null;
    private LayoutParams   LP_RightImg = null;
    private int            nLeftImg_Width = 55;
    private int            nRightImg_width = 0;
    private int            nSubTitle_high = 40;
    private int            mTitle_high = 55;

    public tdxSetListItem( Context PageContext , int nStyle )
    {
        mContext = PageContext;
        nLeftImg_Width = (int)(55 * tdxAppFuncs.getInstance().GetHRate());
        // The base width is 0, so the right image stays zero width even when SetShowRight(true)
        // restores this value.
        nRightImg_width = (int)(0 * tdxAppFuncs.getInstance().GetHRate());
        nSubTitle_high = (int)(40 * tdxAppFuncs.getInstance().GetVRate());
        mTitle_high = (int)(55 * tdxAppFuncs.getInstance().GetVRate()  );

        mLayout = new RelativeLayout(PageContext);

        mLeftImg = new tdxImageView(PageContext);
        mLeftImg.setId(TDXSETLISTITEM_LEFTIMG);
        mTitleTxt  = new tdxTextView(PageContext,1);
        mTitleTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTitleTxt.setId(TDXSETLISTITEM_TITLE);
        mTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetGridColor("TxtColor"));

        mSubTitleTxt = new tdxTextView(PageContext,1);
        mSubTitleTxt.setGravity(Gravity.LEFT);
        double size = tdxAppFuncs.getInstance().GetNormalSize();
        // Subtitle text is 80% of the normal size, truncated: 18 gives 14.
        mSubTitleTxt.setTextSize( (int)((double)size * 0.80)   );
        mSubTitleTxt.setId(TDXSETLISTITEM_SUBTITLE);
        mSubTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetGridColor("TxtColor"));

        mRightImg = new tdxImageView(PageContext);
        mRightImg.setId(TDXSETLISTITEM_RIGHTIMG);

        LP_LeftImg = new LayoutParams(nLeftImg_Width,LayoutParams.MATCH_PARENT);
        LP_LeftImg.setMargins(   (int)(tdxAppFuncs.getInstance().GetHRate() * 10.0f),
                                  (int)(tdxAppFuncs.getInstance().GetHRate() * 10.0f),
                                   0,
                                  (int)(tdxAppFuncs.getInstance().GetHRate() * 8.0f));
        mLeftImg.setLayoutParams(LP_LeftImg);
        LP_Title   = new LayoutParams(LayoutParams.MATCH_PARENT,mTitle_high);
        mTitleTxt.setLayoutParams(LP_Title);
        mTitleTxt.setText("");
        LP_SubTitle = new LayoutParams (LayoutParams.MATCH_PARENT,nSubTitle_high);
        mSubTitleTxt.setLayoutParams(LP_SubTitle);
        mSubTitleTxt.setText("");
        LP_RightImg = new LayoutParams( nRightImg_width,LayoutParams.MATCH_PARENT);
        mRightImg.setLayoutParams(LP_RightImg);

        LP_LeftImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT,        RelativeLayout.TRUE);
        LP_RightImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT ,     RelativeLayout.TRUE);
        LP_Title.addRule(RelativeLayout.ALIGN_PARENT_TOP ,          RelativeLayout.TRUE);
        LP_SubTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM ,    RelativeLayout.TRUE);

        // These rules read the ids set above, so setId must come before them.
        LP_Title.addRule(RelativeLayout.RIGHT_OF, mLeftImg.getId());
        LP_Title.addRule(RelativeLayout.LEFT_OF, mRightImg.getId());

        // The subtitle sits under the title and spans the same horizontal range between the two
        // images.
        LP_SubTitle.addRule(RelativeLayout.BELOW, mTitleTxt.getId());
        LP_SubTitle.addRule(RelativeLayout.RIGHT_OF, mLeftImg.getId());
        LP_SubTitle.addRule(RelativeLayout.LEFT_OF, mRightImg.getId());

        mLayout.addView(mLeftImg);
        mLayout.addView(mTitleTxt);
        mLayout.addView(mSubTitleTxt);
        mLayout.addView(mRightImg);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
    }


    public View GetShowView()
    {
        return mLayout;
    }
    
    public void SetShowLeft( boolean bShow )
    {
    	// Showing restores the scaled base width; hiding sets 0, so the title and subtitle, placed
    	// right of the image, move left.
    	if ( bShow )
    		LP_LeftImg.width = nLeftImg_Width;
    	else
    		LP_LeftImg.width = 0;
    	
    	mLayout.requestLayout();
    }
    
    public void SetShowRight( boolean bShow )
    {
    	if ( bShow )
    		LP_RightImg.width = nRightImg_width;
    	else
    		LP_RightImg.width = 0;
    	
    	mLayout.requestLayout();
    }

    public void SetTitle( String  strTitle )
    {
         mTitleTxt.setText(strTitle);
    }

    public void SetSubTitle( String strSubTitle )
    {
         mSubTitleTxt.setText(strSubTitle);
    }

	public void SetSubTitleGravity(int fd)
	{
		mSubTitleTxt.setGravity(fd);
	}

	public void SetSubTitleHeight(int n)
	{
		// Scaled like the other heights, so 30 at a vertical rate of 1.5 gives 45; no
		// requestLayout is made here, so the change shows at the next layout pass.
		LP_SubTitle.height = (int)( n* tdxAppFuncs.getInstance().GetVRate() );
	}

	public void setTextColor(int nColor){
		mTitleTxt.setTextColor(nColor);
		mSubTitleTxt.setTextColor(nColor);
	}

    public void SetLeftImg( String strResName )
    {
         // A null name or one shorter than three characters, such as "ab", collapses the left
         // image to zero width with a smaller left margin and hides the subtitle by giving it zero
         // height.
         if ( strResName==null || strResName.length()<3 )
         {
              LP_LeftImg.width = 0;
			  LP_LeftImg.setMargins(   (int)(tdxAppFuncs.getInstance().GetHRate() * 3.0f),
					  (int)(tdxAppFuncs.getInstance().GetHRate() * 10.0f),
					  0,
					  (int)(tdxAppFuncs.getInstance().GetHRate() * 0.0f));

			  LP_SubTitle.height = 0;
         }
         else
         {
             // The same name is passed as both arguments of SetResName.
             mLeftImg.SetResName(strResName,strResName);
         }
    }

}
