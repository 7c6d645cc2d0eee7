/*
 * Builds and drives one row of a list as a RelativeLayout with four slots: a left icon, a title
 * zone that stacks a title over an optional subtitle, a tip area, and a right icon. The
 * constructor reads scaled sizes in initEdge and then builds the empty container tree in
 * initLayout. initViewByItemInfo must then be called with a tdxItemInfo to fill the slots. The
 * click listener, ViewActivity and EixtView all read the stored item info. Touches swap the
 * background between the normal and pressed colours, and clicks go to a tdxListItemClickListener
 * behind a 200 ms debounce that is shared by every row.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.V3Segment;

/**
 * Keeps the views and layout params as fields so that setters, refresh and exit handling can reach
 * the controls created for the current item info.
 */
public class tdxListItem {
    /**
     * View ids let the RelativeLayout rules (RIGHT_OF, LEFT_OF, ABOVE) refer to sibling
     * containers, and they only need to be unique within each parent layout.
     */
    private final static int ID_LEFTIMG = 1;
    private final static int ID_TITLE = 2;
    private final static int ID_SUBTITLE = 3;
    private final static int ID_Tip = 4;
    private final static int ID_RIGHTIMG = 5;
    private final static int ID_TITLEZONE = 6;

    /**
     * The normal colour is opaque white and is restored on touch up or cancel; the pressed colour
     * starts at 0, which is a fully transparent ARGB value, until SetBackGroudColorSel is called.
     */
    private int mClr_Bkg = 0xffffffff;
    private int mClr_Bkg_Sel = 0;
    /**
     * Zero until initEdge runs in the constructor; initViewByItemInfo may replace it for subtitle
     * rows or rows with a size domain.
     */
    private int mCellHeight = 0;
    /**
     * These defaults are overwritten by initEdge before any layout uses them.
     */
    private int mLeftImgWidth = 20;
    private int mRightImgWidth = 20;
    private int mTitleWidth = 150;
    private tdxItemInfo mTheItemInfo;
    protected V3Segment mtheV3Segment;
    protected tdxTextView mTitleTextView;
    protected tdxTextView mSubTextView;
    protected tdxTextView mTipTextView;
    protected tdxEditText mTipEditView;
    /**
     * Holds the value the edit box last showed from the item info, so EixtView can skip notifying
     * when the user left it unchanged.
     */
    protected String mstrDefaultTipEdit = "";

    private tdxListItemClickListener mTheListItemClickListener;
    private tdxSizeSetV2.tdxFontInfo mFont_SubTitle;
    private tdxSizeSetV2.tdxFontInfo mFont_Tip;
    private Context mContext;

    private tdxImageView mTheImgView = null;
    private tdxImageView mTheRightImgView  = null;

    private RelativeLayout mLayout;

    private RelativeLayout mLayout_LeftImg;
    private RelativeLayout mLayout_TitleZone;
    private RelativeLayout mLayout_Title;
    private RelativeLayout mLayout_SubTitle;
    private RelativeLayout mLayout_Tip;
    private RelativeLayout mLayout_RightImg;
    /**
     * Kept as fields because initViewByItemInfo changes their heights, widths and margins after
     * initLayout has attached them.
     */
    private RelativeLayout.LayoutParams LP_LeftImg;
    private RelativeLayout.LayoutParams LP_TitleZone;
    private RelativeLayout.LayoutParams mLP_Title;
    private RelativeLayout.LayoutParams mLP_SubTitle;
    private RelativeLayout.LayoutParams LP_Tip;
    private RelativeLayout.LayoutParams LP_RightImg;

    protected UIViewBase mOwnerView;
    /**
     * An upper limit for the lock-time edit in EixtView; values of 1 or less, including the
     * default 0, apply no upper limit.
     */
    private int mJyLockTime = 0;

    public tdxListItem(Context context, UIViewBase pOwnerView)
    {
        mContext = context;
        mOwnerView = pOwnerView;
        mJyLockTime = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOCKTIME",0);
        // initEdge must run before initLayout, because the layout params are built from
        // mCellHeight and mTitleWidth.
        initEdge();
        initLayout();
    }

    /**
     * Stores the colour so the touch handler can restore it after a press, and applies it at once.
     */
    public void SetBackGroudColor(int color)
    {
        mClr_Bkg = color;
        mLayout.setBackgroundColor(color);
    }
    /**
     * Only stored here; it takes effect on the next ACTION_DOWN.
     */
    public void SetBackGroudColorSel(int color)
    {
        mClr_Bkg_Sel = color;
    }
    /**
     * The colour setters do nothing when the text view was never created, either before
     * initViewByItemInfo or when the matching text was empty.
     */
    public void SetTitleColor(int color)
    {
        if (mTitleTextView != null)
        {
            mTitleTextView.setTextColor(color);
        }
    }
    public void SetSubTitleColor(int color)
    {
        if (mSubTextView != null)
        {
            mSubTextView.setTextColor(color);
        }
    }
    public void SetTipColor(int color)
    {
        if (mTipTextView != null)
        {
            mTipTextView.setTextColor(color);
        }
    }

    public View GetShowView()
    {
        return mLayout;
    }

    /**
     * Applies the colour without storing it, so the next touch up or cancel puts back mClr_Bkg.
     */
    public void SetItemBackGroudColor(int mColor)
    {
        mLayout.setBackgroundColor(mColor);
    }

    public tdxItemInfo GetItemInfo()
    {
        return mTheItemInfo;
    }

    /**
     * Heights are scaled by the vertical rate and widths by the horizontal rate, and the int cast
     * truncates; for example, Height 50 with a VRate of 1.5 gives 75 px. The tip width is a fixed
     * 200 before scaling.
     */
    private void initEdge()
    {
        mCellHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mLeftImgWidth = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("IconWidth") * tdxAppFuncs.getInstance().GetHRate());
        mRightImgWidth = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X") * tdxAppFuncs.getInstance().GetHRate());
        mTitleWidth = (int) (200 * tdxAppFuncs.getInstance().GetHRate());
        mFont_SubTitle = tdxSizeSetV2.getInstance().GetSetting2FontInfo("FontFuncSub");
        mFont_Tip = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontDes");
    }

    private void initLayout()
    {
        mLayout = new RelativeLayout(mContext);
        // Returns false so the event still reaches the click listener; this handler only paints
        // the pressed highlight.
        mLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    mLayout.setBackgroundColor(mClr_Bkg_Sel);
                    mLayout.invalidate();
                }
                else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    mLayout.setBackgroundColor(mClr_Bkg);
                    mLayout.invalidate();
                }
                return false;
            }
        });

        mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Edit rows only move focus to the edit box, and skip both the debounce and the
                // listener. This needs initViewByItemInfo to have run, since it sets mTheItemInfo
                // and creates mTipEditView.
                if (mTheItemInfo.IsEditType())
                {//编辑输入框单独响应
                    mTipEditView.requestFocus();
                    return;
                }

                // mbClicking is static, so a click on any row blocks clicks on every row until the
                // posted runnable clears it 200 ms later.
                if (mbClicking)
                    return;

                mbClicking = true;
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mbClicking = false;
                    }
                }, 200);
                if (mTheListItemClickListener != null)
                {
                    mTheListItemClickListener.onListItemClick(mTheItemInfo);
                }
            }
        });

        // Horizontal order: the left icon sits at the parent's left and the right icon at the
        // parent's right. The tip sits left of the right icon, and the title zone fills the space
        // between the left icon and the tip.
        mLayout_LeftImg = new RelativeLayout(mContext);
        mLayout_LeftImg.setId(ID_LEFTIMG);

        mLayout_TitleZone = new RelativeLayout(mContext);
        mLayout_TitleZone.setId(ID_TITLEZONE);

        mLayout_Tip = new RelativeLayout(mContext);
        mLayout_Tip.setId(ID_Tip);

        mLayout_RightImg = new RelativeLayout(mContext);
        mLayout_RightImg.setId(ID_RIGHTIMG);

        LP_LeftImg = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mCellHeight);
        LP_TitleZone = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mCellHeight);
        LP_Tip = new RelativeLayout.LayoutParams(mTitleWidth, mCellHeight);
        LP_RightImg = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mCellHeight);

        LP_LeftImg.leftMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        LP_LeftImg.rightMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("SpaceIcon") * tdxAppFuncs.getInstance().GetHRate());

        // The Edge value is reduced by 4 before scaling; for example, Edge 20 with an HRate of 1.5
        // gives (20 - 4) * 1.5 = 24 px.
        LP_RightImg.rightMargin = (int) ((tdxSizeSetV2.getInstance().GetSettingEdge("Edge") - 4) * tdxAppFuncs.getInstance().GetHRate());
        LP_RightImg.leftMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("SpaceArrow") * tdxAppFuncs.getInstance().GetHRate());

        mLayout_LeftImg.setLayoutParams(LP_LeftImg);
        mLayout_TitleZone.setLayoutParams(LP_TitleZone);
        mLayout_Tip.setLayoutParams(LP_Tip);

        mLayout_RightImg.setLayoutParams(LP_RightImg);

        // -1 is RelativeLayout.TRUE, the value that verb-only rules such as ALIGN_PARENT_LEFT
        // expect.
        LP_LeftImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        LP_TitleZone.addRule(RelativeLayout.RIGHT_OF, mLayout_LeftImg.getId());
        LP_TitleZone.addRule(RelativeLayout.LEFT_OF, mLayout_Tip.getId());
        LP_Tip.addRule(RelativeLayout.LEFT_OF, mLayout_RightImg.getId());
        LP_RightImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        mLayout.addView(mLayout_LeftImg);
        mLayout.addView(mLayout_TitleZone);
        mLayout.addView(mLayout_Tip);
        mLayout.addView(mLayout_RightImg);

        mLP_Title = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLP_SubTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mLayout_Title = new RelativeLayout(mContext);
        mLayout_Title.setId(ID_TITLE);
        mLayout_Title.setLayoutParams(mLP_Title);

        mLayout_SubTitle = new RelativeLayout(mContext);
        mLayout_SubTitle.setId(ID_SUBTITLE);
        mLayout_SubTitle.setLayoutParams(mLP_SubTitle);

        // The title fills from the top down to the subtitle, and the subtitle is pinned to the
        // bottom. While the subtitle container has no child it wraps to zero height, so the title
        // gets the whole zone.
        mLP_Title.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        mLP_Title.addRule(RelativeLayout.ABOVE, mLayout_SubTitle.getId());
        mLP_SubTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        mLayout_TitleZone.addView(mLayout_Title);
        mLayout_TitleZone.addView(mLayout_SubTitle);
    }

    /**
     * Reloads both icons from the picture cache by name, and returns early if no item info has
     * been set. The left icon is only reloaded when the item has a non-empty image name.
     */
    public void ResetColorSet()
    {
        if (mTheItemInfo == null)
            return;
        if (mTheImgView != null && mTheItemInfo.mstrImage != null && !mTheItemInfo.mstrImage.isEmpty())
        {
            if (mTheItemInfo.mstrImage.isEmpty())
            {
                mTheImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("yht_tx"));
            } else {
                mTheImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(mTheItemInfo.mstrImage));
            }
        }
        if (mTheRightImgView != null)
        {
            mTheRightImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(mTheItemInfo.mstrImageRight));
        }
    }

    /**
     * Creates the child controls that the item info asks for and adds them to the containers built
     * in initLayout. The item's mstrImage, mstrTitle and mstrSubTitle must be non-null, because
     * isEmpty is called on each.
     */
    public void initViewByItemInfo(tdxItemInfo ItemInfo)
    {
        // A null item leaves the row empty and mTheItemInfo unset, so a later click or
        // ViewActivity would dereference null.
        if (ItemInfo == null)
            return;

        mTheItemInfo = ItemInfo;

        // subTitle
        if (!ItemInfo.mstrSubTitle.isEmpty())
        {
            // Rows with a subtitle take their height from the second settings table, and all four
            // slots are given that height.
            mCellHeight = (int) (tdxSizeSetV2.getInstance().GetSetting2Edge("Height") * tdxAppFuncs.getInstance().GetVRate());
            LP_LeftImg.height = mCellHeight;
            LP_TitleZone.height = mCellHeight;
            LP_Tip.height = mCellHeight;
            LP_RightImg.height = mCellHeight;
        }
        // This runs after the subtitle step, so a size domain overrides its height. It also
        // replaces the icon widths and fonts, but leaves mTitleWidth and the margins unchanged.
        if (ItemInfo.HasSizeDomain())
        {
            mCellHeight = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(ItemInfo.mSizeDomain, "Height") * tdxAppFuncs.getInstance().GetVRate());
            mLeftImgWidth = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(ItemInfo.mSizeDomain, "IconWidth") * tdxAppFuncs.getInstance().GetHRate());
            mRightImgWidth = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(ItemInfo.mSizeDomain, "Icon2X") * tdxAppFuncs.getInstance().GetHRate());
            mFont_SubTitle = tdxSizeSetV2.getInstance().GetTdxFontInfo(ItemInfo.mSizeDomain, "FontFuncSub");
            mFont_Tip = tdxSizeSetV2.getInstance().GetTdxFontInfo(ItemInfo.mSizeDomain, "FontDes");

            LP_LeftImg.height = mCellHeight;
            LP_TitleZone.height = mCellHeight;
            LP_Tip.height = mCellHeight;
            LP_RightImg.height = mCellHeight;
        }

        if (!ItemInfo.mstrImage.isEmpty())
        {
            mTheImgView = new tdxImageView(mContext);
            if (ItemInfo.mstrImage.isEmpty())
            {
                mTheImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("yht_tx"));
            } else {
                mTheImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(ItemInfo.mstrImage));
            }

            // The icon is a square mLeftImgWidth on each side, centred in a slot whose width wraps
            // it.
            RelativeLayout.LayoutParams imgrlp = new RelativeLayout.LayoutParams(mLeftImgWidth, mLeftImgWidth);
            imgrlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mLayout_LeftImg.addView(mTheImgView, imgrlp);
        } else
        {
            // With no icon, the spacing margin is dropped, so the title starts right after the
            // left Edge margin.
            LP_LeftImg.rightMargin = 0;
        }

        // title
        if (!ItemInfo.mstrTitle.isEmpty())
        {
            mTitleTextView = new tdxTextView(mContext, 1);
            mTitleTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(ItemInfo.mstrTitle));
            mTitleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mTitleTextView.setPadding(0, 0, 0, 0);

            // The title font comes from the second settings table when there is a subtitle, and
            // from the first table otherwise.
            if (!ItemInfo.mstrSubTitle.isEmpty())
            {
                mTitleTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSetting2FontInfo("FontFunc")));
            } else
            {
                mTitleTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc")));
            }

            RelativeLayout.LayoutParams titlerlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // In edit rows the title is only as wide as its text rather than filling the zone.
            if (ItemInfo.IsEditType())
            {
                titlerlp.width = LayoutParams.WRAP_CONTENT;
            }
            mLayout_Title.addView(mTitleTextView, titlerlp);
        }

        // subtitle
        if (!ItemInfo.mstrSubTitle.isEmpty())
        {
            mSubTextView = new tdxTextView(mContext, 1);
            mSubTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(ItemInfo.mstrSubTitle));
            mSubTextView.setGravity(Gravity.TOP | Gravity.LEFT);
            mSubTextView.setPadding(0, 0, 0, 0);
            mSubTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_SubTitle));
            // The subtitle is 45% of the cell height; for example, a 100 px cell gives a 45 px
            // subtitle.
            RelativeLayout.LayoutParams subtitlerlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mCellHeight * 0.45));
            if (ItemInfo.IsEditType())
            {
                subtitlerlp.width = LayoutParams.WRAP_CONTENT;
            }
            mLayout_SubTitle.addView(mSubTextView, subtitlerlp);
            if (mTitleTextView != null)
            {
                // With a subtitle below it, the title text is pushed to the bottom of its area so
                // the two lines sit next to each other.
                mTitleTextView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            }
        }

        // Read once here; it may be null, which the edit and tip branches check for.
        String strTips = ItemInfo.GetTipsCont(mContext, mOwnerView);
        if (ItemInfo.IsEditType())
        {
            mTipEditView = new tdxEditText(mContext, mOwnerView, tdxAppFuncs.getInstance().GetHandler());
            if (strTips != null)
            {
                mTipEditView.setText(strTips);
                mstrDefaultTipEdit = strTips;
            }

            mTipEditView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_Tip));
            mTipEditView.setBackgroundDrawable(null);
            mTipEditView.SetNoBackGround();
            mTipEditView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
            mTipEditView.setGravity(Gravity.CENTER);

            if (mTheItemInfo.mstrTipInfo.endsWith("#GetHqRefreshTime#") ||
                    mTheItemInfo.mstrTipInfo.endsWith("#GetJYLockTime#"))
            {//行情刷新和交易锁屏时间输入  只能输入数字
                // Both suffixes checked here match the two branches in EixtView, which parse this
                // text as an int.
                mTipEditView.SetTdxLen(6);
                mTipEditView.SetTdxType(1);
            }

            RelativeLayout.LayoutParams edittiprlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            edittiprlp.rightMargin = 0;
            mLayout_Tip.addView(mTipEditView, edittiprlp);
        }

        // A segment row sizes the tip slot to the segment's total width, which replaces
        // mTitleWidth. It adds 10 scaled pixels of top and bottom margin, and creates no right
        // icon, because that is only done in the else branch.
        if (ItemInfo.IsSegmentType())//段落控件
        {
            mtheV3Segment = new V3Segment(mContext);
            mtheV3Segment.SetItemID(ItemInfo.mstrID);

            RelativeLayout.LayoutParams vgrlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            vgrlp.rightMargin = 0;
            vgrlp.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
            vgrlp.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
            LP_Tip.width = mtheV3Segment.GetTotalWidth();
            mLayout_Tip.setGravity(Gravity.RIGHT);
            mLayout_Tip.addView(mtheV3Segment.GetShowView(), vgrlp);
        } else
        {
            // A non-edit row with no tip text hides the tip slot. RelativeLayout then resolves the
            // title zone's LEFT_OF rule through the hidden slot's own anchor, the right icon.
            if (!ItemInfo.IsEditType() && (strTips == null || strTips.isEmpty()))
            {
                mLayout_Tip.setVisibility(View.GONE);
            } else if (!ItemInfo.IsEditType())
            {
                mTipTextView = new tdxTextView(mContext, 1);
                mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strTips));
                mTipTextView.setPadding(0, 0, 0, 0);
                mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_Tip));
                RelativeLayout.LayoutParams tiprlp = null;
                // strTips is non-empty here, so one of the three length cases always sets tiprlp.
                // For example, "7" gives a 30x30 badge and "12" gives 35x30. "120" gives 40x30 and
                // is shown as "99+".
                if (ItemInfo.mstrID.equals("XXZX") || ItemInfo.mstrID.equals("XXZX_NEW"))//消息中心
                {
                    mLayout_Tip.getLayoutParams().width = (int) (120 * tdxAppFuncs.getInstance().GetVRate());
                    if (strTips.length() == 1)
                    {
                        int widthto = (int) (30 * tdxAppFuncs.getInstance().GetHRate());
                        int heightto = (int) (30 * tdxAppFuncs.getInstance().GetVRate());
                        tiprlp = new LayoutParams(widthto, heightto);
                        mTipTextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("xxzx_one_num"));
                    } else if (strTips.length() == 2)
                    {
                        int widthto = (int) (35 * tdxAppFuncs.getInstance().GetHRate());
                        int heightto = (int) (30 * tdxAppFuncs.getInstance().GetVRate());
                        tiprlp = new LayoutParams(widthto, heightto);
                        mTipTextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("xxzx_two_num"));
                    } else if (strTips.length() >= 3)
                    {
                        int widthto = (int) (40 * tdxAppFuncs.getInstance().GetHRate());
                        int heightto = (int) (30 * tdxAppFuncs.getInstance().GetVRate());
                        tiprlp = new LayoutParams(widthto, heightto);
                        mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("99+"));
                        mTipTextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("xxzx_more_num"));
                    }
                    mTipTextView.setGravity(Gravity.CENTER);
                    tiprlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    tiprlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                } else
                {
                    mTipTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tiprlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                }
                mLayout_Tip.setVisibility(View.VISIBLE);
                // All other rows use a full-size tip with its text right-aligned and vertically
                // centred.
                tiprlp.rightMargin = 0;
                mLayout_Tip.addView(mTipTextView, tiprlp);
            }
            // Note rows and segment rows get no right icon; every other row loads the bitmap named
            // by mstrImageRight.
            if (!ItemInfo.IsNoteType())//如果为note类型，不显示右侧箭头
            {
                mTheRightImgView = new tdxImageView(mContext);
                mTheRightImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(ItemInfo.mstrImageRight));
                RelativeLayout.LayoutParams imgrightlp = new RelativeLayout.LayoutParams(mRightImgWidth, mRightImgWidth);
                imgrightlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                imgrightlp.rightMargin = 0;
                mLayout_RightImg.addView(mTheRightImgView, imgrightlp);
            }
        }
        // Needed because the slot heights, widths and margins were changed on params that were
        // already attached.
        mLayout.requestLayout();
    }

    /**
     * Re-reads the item info into the views that exist. A null or empty tip keeps the previous tip
     * text, while the title and subtitle are always reset. For badge rows only the text changes,
     * to "99+" at three or more characters; the size and background picked in initViewByItemInfo
     * stay as they were. This needs mTheItemInfo to be set.
     */
    public void ViewActivity()
    {
        String strTips = mTheItemInfo.GetTipsCont(mContext, mOwnerView);
        if (strTips != null && !strTips.isEmpty())
        {
            if (mTipEditView != null)
            {
                mTipEditView.setText(strTips);
                mstrDefaultTipEdit = strTips;
            }
            if (mTipTextView != null)
            {
                mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
                        (mTheItemInfo.mstrID.equals("XXZX") || mTheItemInfo.mstrID.equals("XXZX_NEW"))
                                && strTips.length() >= 3 ? "99+" : strTips));
            }
        }
        if (mTitleTextView != null)
        {
            mTitleTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mTheItemInfo.mstrTitle));
        }

        if (mSubTextView != null)
        {
            mSubTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mTheItemInfo.mstrSubTitle));
        }

        if (mtheV3Segment != null)
        {
            mtheV3Segment.ResetView();
        }
    }

    /**
     * Acts only on edit rows. Empty text is treated as "0", and text that fails to parse leaves
     * nNum at 0, so both cases are raised to the minimum.
     */
    public void EixtView()
    {
        if (mTheItemInfo.IsEditType() && mTheItemInfo.mstrTipInfo != null)
        {
            if (mTipEditView != null)
            {
                String strContent = mTipEditView.getText().toString();
                if (strContent == null || strContent.isEmpty())
                {
                    strContent = "0";
                }
                int nNum = 0;
                try
                {
                    nNum = Integer.parseInt(strContent);
                } catch (Exception e)
                {

                }
                // The minimum here is 2, and the check runs before the change test. For example,
                // input "1" shows a toast, becomes 2, and notifies 16593 with "2" unless the
                // default was already "2".
                if (mTheItemInfo.mstrTipInfo.endsWith("#GetHqRefreshTime#"))
                {
                    if (nNum < 2)
                    {
                        tdxAppFuncs.getInstance().ToastTs("行情刷新时间最少2秒！");
                        nNum = 2;
                    }
                    if (!mstrDefaultTipEdit.equals("" + nNum))
                    {
                        tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16593, "" + nNum);
                    }
                }
                else if (mTheItemInfo.mstrTipInfo.endsWith("#GetJYLockTime#"))
                {
                    if (nNum < 1)
                    {
                        tdxAppFuncs.getInstance().ToastTs("交易锁屏时间最少1分钟！");
                        nNum = 1;
                    }
                    // The upper limit applies only when mJyLockTime is above 1. For example, with
                    // a limit of 30, input 45 shows a toast and becomes 30.
                    if (mJyLockTime > 1)
                    {
                        if (nNum > mJyLockTime)
                        {
                            tdxAppFuncs.getInstance().ToastTs("交易锁屏时间最多" + mJyLockTime + "分钟！");
                            nNum = mJyLockTime;
                        }
                    }

                    // Compares strings after parsing. With a default of "5", input "05" parses to
                    // 5, matches, and sends no notification.
                    if (!mstrDefaultTipEdit.equals("" + nNum))
                    {
                        tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16595, "" + nNum);
                    }
                }
            }
        }
    }

    // ------------------------touch operate-------------------------
    protected static boolean mbClicking = false;

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void SetTdxListItemClickListener(
            tdxListItemClickListener theListItemClickListener)
    {
        mTheListItemClickListener = theListItemClickListener;
    }

    // ------------------------interface define----------------------
    public interface tdxListItemClickListener
    {
        /**
         * Called on the click of a non-edit row with that row's item info, unless the shared
         * debounce flag is set.
         */
        void onListItemClick(tdxItemInfo pItemInfo);
    }
}
