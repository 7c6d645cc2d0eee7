/*
 * Builds a configurable tab strip: each child of a base configuration item becomes a title tab,
 * and choosing a tab asks a listener for a content view, which is placed in the content area below
 * the strip. When editing is enabled, tabs can be reordered from a saved JSON list of IDs. A run
 * parameter can cap the visible tabs and push the rest into a grid popup behind a trailing tab,
 * and items flagged as "more" open their own dropdown list. initFixTabView must run first, because
 * it fills mListItemInfo and mTabList, which every later selection call indexes through the shared
 * mCurNo. While the page scrolls, the title row can move into an external floating container and
 * back, and nested tab views found on child views follow it.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxframework.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the top-float interface so a scrolling parent list can call AdjustTopZone with its
 * scroll position.
 */
public class tdxZdyFixTabViewV2 implements tdxZdyListViewV2.tdxZdyViewTopFloat{

	private Context mContext;
	/**
	 * Index of the highlighted tab in both mListItemInfo and mTabList; UpdateBtnState paints it.
	 * It equals mShowNum while an overflow item from the grid popup is shown.
	 */
	private int mCurNo = 0;


	/**
	 * Root vertical layout handed back to the caller; it holds mTheTopLayout followed by
	 * mContLayout.
	 */
	private LinearLayout mLayout;
	/**
	 * Horizontal row of tab views; it is moved between mTheTopLayout and an external float
	 * container.
	 */
	private LinearLayout mTheLayoutTitle;
	/**
	 * Slot inside mLayout that hosts the title row while it is not floating, so the row can be
	 * detached and reattached without changing mLayout's child order.
	 */
	private LinearLayout mTheTopLayout;
	/**
	 * Content area that holds the single child view of the selected tab.
	 */
	private LinearLayout mContLayout;

	/**
	 * Number of tabs shown directly; 0 means every item gets a tab and there is no overflow tab.
	 * When it is above 0, mTabList gets one extra entry at index mShowNum for the overflow tab.
	 */
	private int mShowNum = 0;
	private boolean mbCanEdit = false;
	/**
	 * Child items in display order: saved order first, then any remaining configured children.
	 * Index i here matches tab i in mTabList for the directly shown tabs.
	 */
	private ArrayList<tdxItemInfo> mListItemInfo;
	private ArrayList<tdxTextView> mTabList;
	/**
	 * Child views already created, keyed by the item's mstrID, so a view can be reused when its
	 * tab is chosen again.
	 */
	private HashMap<String, View> mTabViewList;

	private tdxFixTabListener mTheFixTabListener;

	/**
	 * When false, onClickItem releases any stored view for the item and asks the listener for a
	 * fresh one.
	 */
	private boolean mbCacheViewFlag = false;

	private int mBkgBackColor = 0;
	private int mBkgTitleSelColor = 0;
	private int mBkgTitleUnSelColor = 0;
	private int mTitleTxtSelColor = 0;
	private int mTitleTxtUnSelColor = 0;
	private int mBkgMoreBackColor = 0;
	private int mMoreTiteTxtColor = 0;
	private int mBtnDivbackColor;

	/**
	 * Set when the base item names an image; tab backgrounds then use drawables named that image
	 * plus "_sel" or "_unsel" instead of colors.
	 */
	private boolean mbTitleBkgUseImage = false;

	private tdxItemInfo mtheBaseItemInfo;
	private PopupWindow mPopupWindow;

	/**
	 * Bundle key that carries the float state into newly created child views and is read back in
	 * SetDefaultBundle.
	 */
	private static final String KEY_TOPFLOATSTAT ="topfloatstat";

	/**
	 * Number of cells per column in the grid popup, which also fixes the popup height at four
	 * cells.
	 */
	private static final int MOREROWNUM = 4;	//显示时，固定4行

	private boolean mbClickItemFlag = false; //用来判断是否是点了某个子项关闭的弹窗

	/**
	 * Set by AddToTopFloatViwe and cleared by ResetToNomal; onClickItem passes it to each new
	 * child view.
	 */
	private boolean mbTopFloatStat = false;  //true 表示已经浮动了。

	/**
	 * Saved before the overflow tab opens its popup; if the popup closes without a pick, the
	 * dismiss listener copies it back into mCurNo.
	 */
	private int mLastNo = 0; //更多的情况 第2次，点击其他的其他子项，点击Tab。例如自定义1点击自定义2 ，刷新右边的项，再次点击自定义1回退用到此。

	/**
	 * Tracks the child view currently shown in mContLayout and its item; onClickItem uses it to
	 * notify the old view and the new view.
	 */
	private CurChildViewHolder mCurChildViewHolder;
	
	private tdxSharedReferences mSharedReference;

	private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;

	/**
	 * Dropdown sizes in design units, read from the size set on each CreateMoreView2 call and
	 * scaled through GetValueByVRate.
	 */
	private float mPopWidth ;
	private float mPopHeight ;
	private float mPopTxtSize ;
	private float mDivHeight ;
	private tdxZdyFixTabViewV2 mSubFixTabView; //子FIXTAB


	/**
	 * Starts as this in the constructor, so onSubFixTabChanged reports this view unless a parent
	 * tab view has registered itself through SetPreFixTabView.
	 */
	private tdxZdyFixTabViewV2 mPreFixTabView; //排在前面的FIXTAB


	/**
	 * Plain pair of the shown child view and its item, exposed through GetCurChildViewHolder.
	 */
	public class CurChildViewHolder{

		public View curChildView;
		public tdxItemInfo curItemInfo;
	}


	/**
	 * Creates only empty containers; the tab strip and content area exist only after
	 * initFixTabView.
	 */
	public tdxZdyFixTabViewV2(Context content)
	{
		mContext = content;
		mTabList = new ArrayList<tdxTextView>();
		mTabViewList = new HashMap<String, View>();
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		mSharedReference = new tdxSharedReferences(mContext);

		mListItemInfo = new ArrayList<tdxItemInfo>();
		mPreFixTabView = this;
		mCurChildViewHolder = new CurChildViewHolder();
	}

	/**
	 * Rebuilds the whole strip for a base item and selects the tab matching theCurItemInfo,
	 * falling back to the first tab. It returns the root layout, which stays empty when the base
	 * item is null or has no children.
	 */
	public View initFixTabView(tdxItemInfo theBaseItemInfo, tdxItemInfo theCurItemInfo)
	{
		// Clears earlier tabs, cached views and items so repeated calls start from an empty state.
		mLayout.removeAllViews();
		mTabViewList.clear();
		mTabList.clear();
		mListItemInfo.clear();
		mCurNo = 0;


		if(theBaseItemInfo==null||theBaseItemInfo.mChildList==null||theBaseItemInfo.mChildList.size()==0)
		{
			return mLayout;
		}

		//增加不缓存的模式
		String strRunParam = theBaseItemInfo.getRunParamValue("NoCache");
		// NoCache "1" turns view reuse off, so each selection recreates its content view.
		if(TextUtils.equals(strRunParam, "1")){
			mbCacheViewFlag = false;
		}

		mtheBaseItemInfo = theBaseItemInfo;

		mShowNum = 0;
		// ShowNum limits the direct tabs: with 6 children, ShowNum 4 gives four tabs plus an
		// overflow tab for items 4 and 5. A value of 7 exceeds the child count and becomes 0, and
		// so does text that is not a number.
		strRunParam = mtheBaseItemInfo.getRunParamValue("ShowNum");
		if(strRunParam!=null&&!strRunParam.isEmpty()){
			try {
				mShowNum = Integer.parseInt(strRunParam);
				if(mShowNum>mtheBaseItemInfo.mChildList.size()){
					mShowNum = 0; //比原始的还大，表示不更多了。
				}
			} catch (Exception e) {
				mShowNum = 0;
			}
		}

		// Only the value "1" turns editing on; it enables the saved order and the settings cell in
		// the grid popup.
		strRunParam = mtheBaseItemInfo.getRunParamValue("CanEdit");
		if(strRunParam!=null){
			if(strRunParam.equals("1"))
			{
				mbCanEdit = true;
			}
		}



		// Must come after mtheBaseItemInfo is assigned, because ResetColorSet reads its color
		// domain and image name.
		ResetColorSet();


        //从配置读取所有的排序ID
        if(mbCanEdit){
            // The saved order is a JSON array of objects with an "ID" field, stored under the base
            // item's ID. Each ID is looked up in the global configuration, unknown IDs are
            // skipped, and repeated IDs are added once.
            String tempstr = mSharedReference.getStringValue(mtheBaseItemInfo.mstrID);
			if(tempstr!=null&&!tempstr.isEmpty()){
				try {
					JSONArray array = new JSONArray(tempstr);
					int nLength = array.length();
					for (int i = 0; i < nLength; i++) {
						JSONObject theObj = array.getJSONObject(i);
						if(theObj==null){
							continue;
						}
						//获取该子栏目的新排序ID
						String strId = theObj.optString("ID");
						tdxItemInfo tempItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strId);
						if(tempItemInfo==null){
							continue;
						}

						if(!mListItemInfo.contains(tempItemInfo)){
							mListItemInfo.add(tempItemInfo);
						}
					}


				}catch (JSONException e){
					e.printStackTrace();
				}
			}

        }


		// Appends configured children that the saved order did not place, so saved positions win
		// and new children go to the end. Example: children A, B, C with saved [C, A] give C, A,
		// B.
		int size = mtheBaseItemInfo.mChildList.size();
		for (int i = 0; i < size; i++) {
			tdxItemInfo tempChildItemInfo = mtheBaseItemInfo.mChildList.get(i);
			if(!mListItemInfo.contains(tempChildItemInfo)){
				mListItemInfo.add(tempChildItemInfo);
			}
		}


		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// params (weight 0.95) is used for the overflow tab container and params1 (weight 1) for
		// ordinary tabs in the horizontal row.
		params.weight = 0.95f;

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params1.weight = 1.0f;

		// The title row is 42 scaled units high; the loop below raises it to 60 when any item
		// title, including an overflow item's title, has more than five characters.
		final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(42));




		//标题超过5个字时，加大标题栏高度
		int nlengthTitle = 0;
		for (int i = 0; i < mListItemInfo.size(); i++) {
			nlengthTitle = mListItemInfo.get(i).mstrTitle.length();
			if (nlengthTitle > 5) {
				params2.height = tdxAppFuncs.getInstance().GetValueByVRate(60);
			}

		}



		mTheLayoutTitle =new LinearLayout(mContext);
		mTheLayoutTitle.setBackgroundColor(mBkgBackColor);

		int nNum = mListItemInfo.size();
		// Only the first mShowNum items get direct tabs; the rest appear in the grid popup.
		if(mShowNum!=0){
			nNum = mShowNum;
		}

		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(0);

		boolean bFoundDefaultSel = false;
		for (int i = 0; i < nNum; i++) {
			final tdxItemInfo theChildItemInfo = mListItemInfo.get(i);

			// Only the first matching item among the direct tabs becomes the initial selection; if
			// nothing matches, mCurNo stays 0.
			if(bFoundDefaultSel==false&&IsSameTdxItem(theCurItemInfo, theChildItemInfo)){
				mCurNo = i;
				bFoundDefaultSel = true;
			}

			final tdxTextView tempTxtView = new tdxTextView(mContext,0);
			// The tag holds the tab position, which the click handler reads back as the new
			// mCurNo.
			tempTxtView.setTag(i);
			tempTxtView.setGravity(Gravity.CENTER);
			tempTxtView.setPadding(nPadding, 0, nPadding, 0);
			tempTxtView.setText(theChildItemInfo.mstrTitle);
			tempTxtView.SetCommboxFlag(true);

			tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));

			//设置更多的指引
			if(theChildItemInfo.IsMore()) //btnentry
			{
				tempTxtView.append(GetSpannableString());
			}else if(theChildItemInfo.IsBtnEntry())
			{
				tempTxtView.setText("");
				tempTxtView.setBackground(GetLayerDrawable(theChildItemInfo.mstrImage));
			}

			tempTxtView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Order matters: a "more" item with children opens its dropdown, and an entry
					// item notifies the listener while the current selection stays in place. Any
					// other tab becomes selected, then the "more" titles and the overflow label
					// are reset, because choosing a direct tab replaces a title set by an earlier
					// popup pick.
					int index = (Integer)v.getTag();

					if(theChildItemInfo.IsMore()
							&&theChildItemInfo.mChildList!=null
							&&theChildItemInfo.mChildList.size()>0){
						CreateMoreView2(v,theChildItemInfo);
						return ;
					}

					if(theChildItemInfo.IsBtnEntry()){ //btnentry
						if(mTheFixTabListener!=null){
							tdxItemInfo theCurChildItemInfo = null;
							if(mListItemInfo!=null&&mCurNo>=0&&mCurNo<mListItemInfo.size()){
								theCurChildItemInfo = mListItemInfo.get(mCurNo);
							}
							mTheFixTabListener.onEntryClick(v,theChildItemInfo,theCurChildItemInfo,"");
						}
						return;
					}

					int sNum = mCurNo;
					mCurNo = index;
					UpdateSelNo(v, index, sNum, true);
					ResetTabMoreViewTitle();
					if(mShowNum>0){
						// Index mShowNum is the overflow tab, which exists because mShowNum is
						// above 0.
						mTabList.get(mShowNum).setText("更多");
					}
				}
			});

			// Entry tabs get a fixed width of 50 scaled units, while ordinary tabs share the
			// remaining width.
			if(theChildItemInfo.IsBtnEntry()){ //btnentry
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						tdxAppFuncs.getInstance().GetValueByVRate(50), LinearLayout.LayoutParams.MATCH_PARENT);

				mTheLayoutTitle.addView(tempTxtView,params3);
			}else{
				mTheLayoutTitle.addView(tempTxtView,params1);
			}


			mTabList.add(tempTxtView);
		}

		// The overflow tab is a RelativeLayout with a label and an arrow image. Both carry tag
		// nNum, which equals mShowNum, so a click calls UpdateSelNo with index mShowNum and opens
		// the grid popup; mLastNo keeps the previous tab for the case where the popup closes
		// without a pick.
		if(mShowNum>0){
			final RelativeLayout tempLayout = new RelativeLayout(mContext);
			tempLayout.setTag(nNum);

			final tdxTextView tempTxtView = new tdxTextView(mContext,0);
			tempTxtView.setPadding(nPadding, 0, nPadding, 0);
			tempTxtView.setTag(nNum);

			tempTxtView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			tempTxtView.setId(View.generateViewId());
			tempTxtView.setText("更多");
			tempTxtView.SetCommboxFlag(true);
			tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));

			tempLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer)v.getTag();
					int sNum = mCurNo;
					mLastNo = mCurNo;
					mCurNo = index;
					UpdateSelNo(v, index, sNum,true);
				}
			});

			ImageView tempImageView = new ImageView(mContext);
			tempImageView.setId(View.generateViewId());
			Bitmap tempBitmap = tdxAppFuncs.getInstance().GetCachePic("img_zk");
			tempImageView.setImageBitmap(tempBitmap);

			RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams paramsp = new RelativeLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(20), RelativeLayout.LayoutParams.MATCH_PARENT);

			// The label fills the space left of the arrow; the arrow is 20 scaled units wide with
			// 5-unit margins.
			paramst.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			paramsp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			paramst.addRule(RelativeLayout.LEFT_OF,tempImageView.getId());

			paramsp.topMargin = paramsp.bottomMargin =tdxAppFuncs.getInstance().GetValueByVRate(5) ;
			paramsp.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(5) ;
			tempLayout.addView(tempImageView,paramsp);

			tempLayout.addView(tempTxtView,paramst);
			mTheLayoutTitle.addView(tempLayout,params);

			// Tying the label to its container lets UpdateBtnState color the whole container
			// instead of only the label.
			tempTxtView.setTag(R.id.tag_more,tempLayout);
			// Added last, so the overflow label sits at index mShowNum in mTabList.
			mTabList.add(tempTxtView);
		}

		mTheTopLayout =new LinearLayout(mContext);

		mTheLayoutTitle.setLayoutParams(params2);
		mTheTopLayout.addView(mTheLayoutTitle);
		mLayout.addView(mTheTopLayout,params2);


		mContLayout = new LinearLayout(mContext);
		mContLayout.setMinimumHeight(tdxAppFuncs.getInstance().GetValueByVRate(300));

		LinearLayout.LayoutParams paramst1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mLayout.addView(mContLayout,paramst1);

		//初始化原生模块要同步调用。
		if(theBaseItemInfo.IsNativeFunc())
		{
			//原生的模块初始化的时候，要第一次显示
			UpdateSelNo(null, mCurNo, -1,false);
		}else{
			tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
				@Override
				public void run() {
					UpdateSelNo(null, mCurNo, -1,false);
				}
			});
		}


		return mLayout;
	}

	/**
	 * 获取带背景的图片
	 */
	private LayerDrawable GetLayerDrawable(String strImage){

		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(45);	//默认高度
		int nWidth = tdxAppFuncs.getInstance().GetValueByVRate(50);		//默认宽度

		if(mTheLayoutTitle!=null&&mTheLayoutTitle.getLayoutParams()!=null)
		{
			nHeight = mTheLayoutTitle.getLayoutParams().height;
		}


		String strSelectedImage = "";
		if(mtheBaseItemInfo!=null){
			strSelectedImage = mtheBaseItemInfo.mstrImage+"_unsel";
		}

		int margin = tdxAppFuncs.getInstance().GetValueByVRate(19.5f);

		int vinset = (int) (nHeight - margin) /2;
		int hinset = (int) (nWidth - margin) /2;

		Drawable[] layers = new Drawable[2];
		layers[0] = tdxAppFuncs.getInstance().GetResDrawable(strSelectedImage);
		layers[1] = tdxAppFuncs.getInstance().GetResDrawable(strImage);
		LayerDrawable layerDrawable = new LayerDrawable(layers);

		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		layerDrawable.setLayerInset(1, hinset, vinset, hinset, vinset);
		return layerDrawable;
	}

	/**
	 * Two items match when both run tags are "GGFXT" and their FXTZQ parameters are equal.
	 * Otherwise they match when both original IDs are non-empty and equal. If only one item has
	 * the GGFXT tag, the ID comparison decides, and a null argument never matches.
	 */
	private boolean IsSameTdxItem(tdxItemInfo tdx1,tdxItemInfo tdx2)
	{
		if(tdx1==null||tdx2==null)
			return false;

		String strTag1 = tdx1.mstrRunTag;
		String strID1 = tdx1.mstrOriginalID;
		String strZqdm1 = tdx1.getRunParamValue("FXTZQ");

		String strTag2 = tdx2.mstrRunTag;
		String strID2 = tdx2.mstrOriginalID;
		String strZqdm2 = tdx2.getRunParamValue("FXTZQ");

		if(!TextUtils.isEmpty(strTag1)&&strTag1.contentEquals("GGFXT")
				&&!TextUtils.isEmpty(strTag2)&&strTag2.contentEquals("GGFXT")){ //个股个性化的指标

			if(strZqdm1!=null&&strZqdm2!=null){
				if(strZqdm1.contentEquals(strZqdm2))
					return true;
			}
		}else{
			if(!TextUtils.isEmpty(strID1)&&!TextUtils.isEmpty(strID2)&&strID1.contentEquals(strID2)){
				return true;
			}
		}
		return false;
	}


	/**
	 * Puts each "more" tab back to its configured title plus the indicator glyph, undoing a title
	 * set by a dropdown pick in CreateMoreView2.
	 */
	private void ResetTabMoreViewTitle()
	{
		if(mListItemInfo==null||mTabList==null){
			return ;

		}

		tdxItemInfo theChildItemInfo;
		tdxTextView tempTxtView;
		int nCount= tdxStaticFuns.MIN(mListItemInfo.size(), mTabList.size());
		for(int i=0;i<nCount;i++){
			theChildItemInfo = mListItemInfo.get(i);
			tempTxtView = mTabList.get(i);

			if(theChildItemInfo==null||tempTxtView==null){
				continue;
			}

			if(TextUtils.isEmpty(theChildItemInfo.mstrTitle)){
				continue;
			}

			if(theChildItemInfo.IsMore()) //btnentry
			{
				tempTxtView.setText(theChildItemInfo.mstrTitle);
				tempTxtView.append(GetSpannableString());
			}

		}

	}

	/**设置跟多指引，使用T表示
	 *
	 * @return
	 */
	private SpannableString GetSpannableString()
	{
		SpannableString ss = new SpannableString("T");    //这里的T就是会被drawable替代的占位符
		ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
			@Override
			public Drawable getDrawable() {
				Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("lab_popmenu");
				drawable.setBounds(
						0,
						-(int) (tdxAppFuncs.getInstance().GetVRate()* 12),
						(int) (tdxAppFuncs.getInstance().GetVRate() * 12),
						(int) (tdxAppFuncs.getInstance().GetVRate()* 0));
				return drawable;
			}
		}, 0, 1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return ss;
	}

	public View GetShowView()
	{
		return mLayout;
	}

	public CurChildViewHolder GetCurChildViewHolder()
	{
		return mCurChildViewHolder;
	}

	//外部传入一个bundle参数，目前只有仅个功能
	public void SetDefaultBundle(Bundle defaultBundle){

		if(defaultBundle==null){
			return ;
		}

		if(defaultBundle.containsKey(KEY_TOPFLOATSTAT)){
			mbTopFloatStat = defaultBundle.getBoolean(KEY_TOPFLOATSTAT);
			if(mbTopFloatStat){
				mTheTopLayout.removeAllViews();
			}
		}

	}

	/**
	 * Builds a one-column dropdown of a "more" item's children, each row a text cell followed by a
	 * divider, sized from the item's size domain. Titles longer than 8 characters shrink by 5 and
	 * those of 5 to 8 characters by 3; for example, PopTxtSize 30 with a 6-character title gives
	 * 27.
	 */
	public void CreateMoreView2(final View fromView,final tdxItemInfo theItemInfo){
		final LinearLayout tempMoreLayout = new LinearLayout(mContext);
		tempMoreLayout.setOrientation(LinearLayout.VERTICAL);

		if(fromView==null||theItemInfo==null||theItemInfo.mChildList==null||theItemInfo.mChildList.size()==0)
		{
			return;
		}

		mPopWidth = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain,"PopWidth");
		mPopHeight = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain,"PopHeight");
		mDivHeight =  tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain,"DivHeight");


		mPopTxtSize = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain,"PopTxtSize");

		int popupHeight = tdxAppFuncs.getInstance().GetValueByVRate(mPopHeight) ;
		int popupWidth = tdxAppFuncs.getInstance().GetValueByVRate(mPopWidth) ;


		tdxItemInfo tempItemInfo ;
		for(int i=0;i<theItemInfo.mChildList.size();i++){
			tempItemInfo = theItemInfo.mChildList.get(i);
			tdxTextView tempTxtView = new tdxTextView(mContext,0);
			tempTxtView.setGravity(Gravity.CENTER);
			tempTxtView.setPadding(0, 0, 0, 0);

			tempTxtView.setTag(i);
			tempTxtView.setText(tempItemInfo.mstrTitle);
			tempTxtView.SetCommboxFlag(true);

			tempTxtView.setBackgroundColor(mBkgMoreBackColor);
			tempTxtView.setTextColor(mMoreTiteTxtColor);
			tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mPopTxtSize));

			if (tempItemInfo.mstrTitle.length() > 8) {
				tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mPopTxtSize - 5));
			} else if (tempItemInfo.mstrTitle.length() > 4) {
				tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mPopTxtSize - 3));
			}

			tempTxtView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// mbClickItemFlag is set before dismiss so the dismiss listener keeps the new
					// mCurNo. The repaint and onClickItem then show the picked child, and the
					// owning tab's title becomes the child's title plus the glyph.
					int index = (Integer)v.getTag();
					tdxItemInfo tempItemInfo = theItemInfo.mChildList.get(index);

					mbClickItemFlag = true;
					// The position is looked up in mListItemInfo, which holds the tab order.
					mCurNo = mListItemInfo.indexOf(theItemInfo);

					if(mPopupWindow!=null){
						mPopupWindow.dismiss();
					}
					UpdateBtnState();
					onClickItem(tempItemInfo,true);

					//更新弹出菜单所在Tab的标题
					if(fromView==null||!(fromView instanceof tdxTextView))
					{
						return;
					}
					((tdxTextView) fromView).setText(tempItemInfo.mstrTitle);
					((tdxTextView) fromView).append(GetSpannableString());
				}
			});


			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(popupWidth,popupHeight);
			params.leftMargin  = tdxAppFuncs.getInstance().GetValueByVRate(3);
			tempMoreLayout.addView(tempTxtView,params);

			View tempView = new View(mContext);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					tdxAppFuncs.getInstance().GetValueByVRate(mDivHeight));
			tempView.setLayoutParams(params1);
			tempView.setBackgroundColor(mBtnDivbackColor);

			tempMoreLayout.addView(tempView,params1);

		}

		// The popup window is created once and shared with UpdateSelNo, so the dismiss listener
		// stays whichever path created the window first.
		if(mPopupWindow==null){
			mPopupWindow = new PopupWindow(mContext);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(mBkgMoreBackColor));
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

					if(mbClickItemFlag){
						mbClickItemFlag = false;
						return ;
					}

					mCurNo = mLastNo;
				}
			});
		}

		// Height is (row + divider) times the child count; for example, 3 children with 40-unit
		// rows and 1-unit dividers give 123.
		mPopupWindow.setHeight((popupHeight+tdxAppFuncs.getInstance().GetValueByVRate(mDivHeight))*theItemInfo.mChildList.size());

		mPopupWindow.setWidth(popupWidth);

		mPopupWindow.setContentView(tempMoreLayout);
		mPopupWindow.showAsDropDown(fromView,0,0);

	}

	/**
	 * Links a parent tab view, so onSubFixTabChanged reports the parent instead of this view.
	 */
	public void SetPreFixTabView(tdxZdyFixTabViewV2 preFixTabView){
		mPreFixTabView = preFixTabView;
	}

	/**
	 * Selects a tab from outside by item. The first matching position is used; when nothing
	 * matches, the last item's dropdown is searched and false is returned. A match past the direct
	 * tabs returns false, and an unforced match on the current tab returns true with no action.
	 * Otherwise performClick runs the same path as a user tap, which always forces a refresh.
	 */
	public boolean UpdateSel(tdxItemInfo theItemInfo,boolean benforce){
		if(mTabList==null||theItemInfo==null)
		{
			return false;
		}

		if(mListItemInfo==null||mListItemInfo.size()==0){
			return false;
		}

		int nCurIndex = -1;
		int count = mListItemInfo.size();
		for(int i=0;i<count;i++){
			tdxItemInfo curiteminfo = mListItemInfo.get(i);
			if(IsSameTdxItem(theItemInfo, curiteminfo)){
				nCurIndex = i;
				break;
			}
		}
		if(nCurIndex==-1){
			//点击更多
			UpdateSelMore2(theItemInfo,benforce);
			return false;
		}

		if(nCurIndex<0||nCurIndex>=mTabList.size())
		{
			return false;
		}

		if(!benforce&&mCurNo==nCurIndex)
		{
			return true;
		}

		tdxTextView tempTabView = mTabList.get(nCurIndex);
		tempTabView.performClick();
		return true;
	}

	//从WIZ点击的更多相关的 FIXTABITEM
	private void UpdateSelMore2(tdxItemInfo theItemInfo,boolean benforce){
		if(theItemInfo==null){
			return ;
		}

		if(mListItemInfo==null||mTabList==null){
			return ;
		}

		int nLastIndex = mListItemInfo.size()-1;
		tdxItemInfo lastItemInfo=null;
		if(0<=nLastIndex&&nLastIndex<mListItemInfo.size()){
			lastItemInfo = mListItemInfo.get(nLastIndex);
		}else{
			lastItemInfo = null;
		}

		if(lastItemInfo==null){
			return ;
		}

		if(!lastItemInfo.IsMore()||lastItemInfo.mChildList==null){
			return ;
		}

		tdxItemInfo curItemInfo = null;
		for(int i=0;i<lastItemInfo.mChildList.size();i++){
			tdxItemInfo tempItemInfo = lastItemInfo.mChildList.get(i);
			if(IsSameTdxItem(theItemInfo,tempItemInfo) ){
				curItemInfo = tempItemInfo;
				break;
			}
		}

		if(curItemInfo ==null){
			return ;
		}

		if(0<=nLastIndex&&mTabList.size()>nLastIndex){
			mCurNo = nLastIndex;
		}else{
			return ;
		}

		UpdateBtnState();
		onClickItem(curItemInfo,true);
		tdxTextView tempTabView = mTabList.get(mCurNo);
		if(tempTabView!=null){
			tempTabView.setText(curItemInfo.mstrTitle);
			tempTabView.append(GetSpannableString());
		}

	}

	/**
	 * Clears mSubFixTabView first, because only the new content view may set it again. Index
	 * mShowNum opens the grid popup unless nLastNo is -2, which marks a pick from that grid.
	 * Example: with mShowNum 4, picking the first grid item calls this with 4 and -2, so item 4 is
	 * shown instead of the popup opening again.
	 */
	private void UpdateSelNo(View v, final int nCurNo,int nLastNo,boolean benforce){
		//板块那边传来的TAB_KEY可能下面没有，所以暂时得判断一下

		if(mListItemInfo==null||mListItemInfo.size()<nCurNo){
			return ;
		}

		mSubFixTabView = null;
		UpdateBtnState();

		if(mShowNum!=0&&mShowNum==nCurNo&&!(mShowNum==nCurNo&&nLastNo==-2)){
			if(v!=null){
				if(mPopupWindow==null){
					mPopupWindow = new PopupWindow(mContext);
					mPopupWindow.setFocusable(true);
					mPopupWindow.setBackgroundDrawable(new ColorDrawable(mBkgMoreBackColor));
					mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {

							if(mbClickItemFlag){
								mbClickItemFlag = false;
								return ;
							}
							// A close without a pick restores the earlier tab and shows its
							// content again; v is null here, so no popup opens.
							mCurNo = mLastNo;
							UpdateSelNo(null, mCurNo, nCurNo, false);
						}
					});

				}


				View moreView = CreateMoreView();
				mPopupWindow.setContentView(moreView);
				mPopupWindow.showAsDropDown(v,0,0);
			}

		}else{
			onClickItem(mListItemInfo.get(nCurNo),benforce);
		}
	}

	/**
	 * Paints every tab by comparing its index with mCurNo. The overflow label is painted through
	 * its container, found by the tag_more tag. Unselected entry tabs get their empty text and
	 * layered image back, because the selected paint replaced their background.
	 */
	private void UpdateBtnState(){

		tdxTextView tempTxtView;
		int nCount = mTabList.size();
		for(int i=0;i<nCount;i++){
			tempTxtView = mTabList.get(i);

			if(i==mCurNo){
				tempTxtView.setTextColor(mTitleTxtSelColor);

				View tempLayout = (View)tempTxtView.getTag(R.id.tag_more);
				if(tempLayout!=null){
					if(mbTitleBkgUseImage){
						tempLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mtheBaseItemInfo.mstrImage+"_sel"));
					}else{
						tempLayout.setBackgroundColor(mBkgTitleSelColor);
					}

				}
				else{
					if(mbTitleBkgUseImage){
						tempTxtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mtheBaseItemInfo.mstrImage+"_sel"));
					}else{
						tempTxtView.setBackgroundColor(mBkgTitleSelColor);
					}

				}

			}else{
				tempTxtView.setTextColor(mTitleTxtUnSelColor);

				View tempLayout = (View)tempTxtView.getTag(R.id.tag_more);
				if(tempLayout!=null){
					if(mbTitleBkgUseImage){
						tempLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mtheBaseItemInfo.mstrImage+"_unsel"));
					}else{
						tempLayout.setBackgroundColor(mBkgTitleUnSelColor);
					}
				}
				else{
					if(mbTitleBkgUseImage){
						tempTxtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mtheBaseItemInfo.mstrImage+"_unsel"));
					}else{
						tempTxtView.setBackgroundColor(mBkgTitleUnSelColor);
					}
				}

				//未选中的情况 看看是不是“+”
				if(mListItemInfo!=null&&i<mListItemInfo.size()){
					tdxItemInfo tempItemInfo = mListItemInfo.get(i);
					if(tempItemInfo!=null&&tempItemInfo.IsBtnEntry()){
						tempTxtView.setText("");
						tempTxtView.setBackground(GetLayerDrawable(tempItemInfo.mstrImage));
					}
				}	

			}

		}
	}

	/**
	 * Reuses the view stored for the item ID, or, when caching is off, releases it and asks the
	 * listener for a new one with the float state in the bundle. A reused view is detached from
	 * its old parent first, because a view can have only one parent.
	 */
	private void onClickItem(tdxItemInfo curItemInfo, boolean bclick) {
		if(curItemInfo==null){
			return ;
		}

		if(mTheFixTabListener==null||mContLayout==null)
			return ;

		View hView = mTabViewList.get(curItemInfo.mstrID);

		if(!mbCacheViewFlag&&hView!=null){
			ReleaseCacheView(hView);
			hView = null;
		}

		if(hView==null)
		{
			Bundle defaultBundle = new Bundle();
			defaultBundle.putBoolean(KEY_TOPFLOATSTAT,mbTopFloatStat);
			hView = mTheFixTabListener.onCreateView(curItemInfo,defaultBundle,bclick);
			mTabViewList.put(curItemInfo.mstrID, hView);
		}else{
			if(hView.getParent()!=null&&hView.getParent() instanceof ViewGroup)
			{
				((ViewGroup)hView.getParent()).removeView(hView);
			}

		}

		if(hView == null)
			return ;

		mContLayout.removeAllViews();

		// The outgoing view's ZdyTabAddViewListener gets 2 and the incoming view's gets 1, so both
		// learn about the swap.
		if(mCurChildViewHolder.curChildView!=null){
			Object object=mCurChildViewHolder.curChildView.getTag(R.id.tdx_zdytab_addview);
			if(object!=null&&object instanceof ZdyTabAddViewListener){
				((ZdyTabAddViewListener) object).onAddViewChanged(2);
			}
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams paramst1 ;
		// A view without layout params fills the width and wraps its height; a view with its own
		// params keeps them.
		if(hView.getLayoutParams()==null){
			mContLayout.addView(hView,params);
		}else{
			paramst1 =  new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mContLayout.addView(hView);
		}
		mCurChildViewHolder.curChildView = hView;
		mCurChildViewHolder.curItemInfo = curItemInfo;
		if(mCurChildViewHolder.curChildView!=null){
			Object object=mCurChildViewHolder.curChildView.getTag(R.id.tdx_zdytab_addview);
			if(object!=null&&object instanceof ZdyTabAddViewListener){
				((ZdyTabAddViewListener) object).onAddViewChanged(1);
			}
		}

		// A nested tab view stored in the content view's tag becomes mSubFixTabView and gets this
		// view as its predecessor, so float calls cascade down to it.
		Object tempFixView = hView.getTag();
		if(tempFixView!=null&&tempFixView instanceof tdxZdyFixTabViewV2){
			mSubFixTabView = (tdxZdyFixTabViewV2)tempFixView;
			mSubFixTabView.SetPreFixTabView(this);
		}

		mTheFixTabListener.onSubFixTabChanged(mPreFixTabView,bclick);
	}

	/**
	 * Builds the overflow grid as columns of four cells laid side by side. The cell count is the
	 * overflow item count plus one settings cell when editing is enabled, and nRow, the column
	 * count, rounds it up to whole columns. Columns fill in reverse: with mShowNum 2 and 12 items,
	 * the first column holds items 10 and 11, the next holds 6 to 9, and the last holds 2 to 5.
	 */
	private View CreateMoreView()
	{
		LinearLayout tempMoreLayout = new LinearLayout(mContext);

		int nNum = mListItemInfo.size()-mShowNum;

		if(this.mbCanEdit){
			nNum += 1;
		}

		int nRow = (nNum+MOREROWNUM-1)/MOREROWNUM;

		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(45);
		int nWidth = tdxAppFuncs.getInstance().GetValueByVRate(75);
		for(int i=0;i<nRow;i++){
			LinearLayout tempLineLayout = new LinearLayout(mContext);
			tempLineLayout.setOrientation(LinearLayout.VERTICAL);
			for(int j=0;j<MOREROWNUM;j++){
				int nIndx = mShowNum+(nRow-1-i)*MOREROWNUM+j;
				if(nIndx>=mListItemInfo.size()){
					//如果是可以编辑的情况，最后一个要显示编辑按钮
					if(this.mbCanEdit&&nIndx==mListItemInfo.size()){
						//底部增加编辑按钮。;
						final RelativeLayout tempLayout = new RelativeLayout(mContext);

						final tdxTextView tempTxtView = new tdxTextView(mContext,0);
						tempTxtView.setText("设置");
						tempTxtView.setId(View.generateViewId());
						tempTxtView.SetCommboxFlag(true);

						tempTxtView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0, 0, 0);
						tempTxtView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

						tempTxtView.setBackgroundColor(mBkgMoreBackColor);
						tempTxtView.setTextColor(mMoreTiteTxtColor);
						tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));

						tempLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Closes the popup and opens the FIXTABEDIT configuration item
								// with this base item's ID. This view is stored as the base item's
								// callback object so the editor can reach it.
								if(mPopupWindow!=null){
									mPopupWindow.dismiss();
								}

								if(mTdxZdyListViewClickProcess==null){
									mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
								}

								Bundle defaultBundle = new Bundle();
								defaultBundle.putString("FixTabEditID", mtheBaseItemInfo.mstrID);

								//传递回调事件
								mtheBaseItemInfo.mCallBackObject = tdxZdyFixTabViewV2.this;
								tdxItemInfo theNewItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("FIXTABEDIT");
								if(theNewItemInfo!=null){
									mTdxZdyListViewClickProcess.onClickZdyListItem(theNewItemInfo,defaultBundle);
								}

							}
						});

						ImageView tempImgView = new ImageView(mContext);
						tempImgView.setId(View.generateViewId());
						Bitmap tempBitmap = tdxAppFuncs.getInstance().GetCachePic("img_set");
						tempImgView.setImageBitmap(tempBitmap);

						RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(
								tdxAppFuncs.getInstance().GetValueByVRate(45), RelativeLayout.LayoutParams.MATCH_PARENT);
						RelativeLayout.LayoutParams paramsp = new RelativeLayout.LayoutParams(
								tdxAppFuncs.getInstance().GetValueByVRate(18), RelativeLayout.LayoutParams.MATCH_PARENT);

						paramst.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
						paramsp.addRule(RelativeLayout.RIGHT_OF,tempTxtView.getId());

						paramsp.topMargin = paramsp.bottomMargin =tdxAppFuncs.getInstance().GetValueByVRate(5) ;
						tempLayout.addView(tempTxtView,paramst);
						tempLayout.addView(tempImgView,paramsp);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth,nHeight);
						tempLineLayout.addView(tempLayout,params);

					}
					continue;
				}

				tdxItemInfo tempItemInfo = mListItemInfo.get(nIndx);
				tdxTextView tempTxtView = new tdxTextView(mContext,0);
				tempTxtView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				tempTxtView.setPadding(0, 0, 0, 0);

				tempTxtView.setTag(nIndx);
				tempTxtView.setText(tempItemInfo.mstrTitle);
				tempTxtView.SetCommboxFlag(true);

				tempTxtView.setBackgroundColor(mBkgMoreBackColor);
				tempTxtView.setTextColor(mMoreTiteTxtColor);
				tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));

				if (tempItemInfo.mstrTitle.length() > 8) {
					tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25));
				} else if (tempItemInfo.mstrTitle.length() > 4) {
					tempTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
				}


				tempTxtView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Marks the pick so the dismiss listener keeps the selection, highlights
						// the overflow tab through mCurNo = mShowNum, and shows the item through
						// the -2 marker. The overflow label then shows the item's title.
						int index = (Integer)v.getTag();
						tdxItemInfo tempItemInfo = mListItemInfo.get(index);

						mbClickItemFlag = true;

						int nLastIndex = mCurNo;
						mCurNo = mShowNum;

						if(mPopupWindow!=null){
							mPopupWindow.dismiss();
						}
						UpdateSelNo(v, index, -2,true);
						mTabList.get(mShowNum).setText(tempItemInfo.mstrTitle);			
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth,nHeight);
				params.leftMargin  = tdxAppFuncs.getInstance().GetValueByVRate(3);
				tempLineLayout.addView(tempTxtView,params);

			}

			LinearLayout.LayoutParams paramst = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			tempMoreLayout.addView(tempLineLayout,paramst);
		}

		// Height is four cells and width is one 75-unit column per nRow.
		if(mPopupWindow!=null){
			mPopupWindow.setHeight(nHeight*MOREROWNUM);
			mPopupWindow.setWidth(nWidth*nRow);
		}
		return tempMoreLayout;
	}

	/**
	 * Reads the tab colors from the base item's color domain and the popup colors from that domain
	 * plus "More". Image backgrounds are enabled when the base item has an image name; nothing
	 * happens before a base item is set.
	 */
	public void ResetColorSet() {

		if(mtheBaseItemInfo ==null){
			return ;
		}

		mBkgBackColor= tdxColorSetV2.getInstance().GetTdxColorSet(mtheBaseItemInfo.mColorDomain,"BackColor");
		mBkgTitleSelColor= tdxColorSetV2.getInstance().GetTdxColorSet(mtheBaseItemInfo.mColorDomain,"BtnbackColor_Sel");
		mBkgTitleUnSelColor= tdxColorSetV2.getInstance().GetTdxColorSet(mtheBaseItemInfo.mColorDomain,"BtnbackColor");
		mTitleTxtSelColor= tdxColorSetV2.getInstance().GetTdxColorSet(mtheBaseItemInfo.mColorDomain,"BtnTxtColor_Sel");
		mTitleTxtUnSelColor= tdxColorSetV2.getInstance().GetTdxColorSet(mtheBaseItemInfo.mColorDomain,"BtnTxtColor");

		//popupwindow
		mBkgMoreBackColor= tdxColorSetV2.getInstance().GetTdxColorSet(mtheBaseItemInfo.mColorDomain+"More","BackColor");
		mMoreTiteTxtColor= tdxColorSetV2.getInstance().GetTdxColorSet(mtheBaseItemInfo.mColorDomain+"More","BtnTxtColor_Sel");
		mBtnDivbackColor=  tdxColorSetV2.getInstance().GetTdxColorSet(mtheBaseItemInfo.mColorDomain+"More","BtnDivbackColor");

		if(mtheBaseItemInfo.mstrImage!=null&&!mtheBaseItemInfo.mstrImage.isEmpty()){
			mbTitleBkgUseImage = true;
		}
	}

	public void SetFixTabListener(tdxFixTabListener theFixTabListener){
		mTheFixTabListener = theFixTabListener;
	}

	/**
	 * onCreateView supplies each tab's content, onEntryClick handles entry tabs,
	 * onSubFixTabChanged follows every content swap, and IsGgroupUnit decides whether
	 * ReleaseCacheView keeps a view's unit.
	 */
	public interface tdxFixTabListener {

		View onCreateView(tdxItemInfo theChildItemInfo, Bundle defaultBundle,boolean bclick);
		void onEntryClick(View v,tdxItemInfo theChildItemInfo, tdxItemInfo theCurChildItemInfo, String StrFxtKey);
		void onSubFixTabChanged(tdxZdyFixTabViewV2 tdxZdyFixTabView,boolean bclick);
		boolean IsGgroupUnit(Object obj);
	}


	@Override
	public void AdjustTopZone(int mMainScrollY, LinearLayout child, boolean benforce)
	{
		// Compares the parent scroll offset with this layout's top and bottom. Inside that span,
		// the title row moves into the float container; outside it, while floating or when forced,
		// the row leaves the container if the container's tag shows it owns the container, and it
		// returns home.
		int sTop = mLayout.getTop();
		int sBottom = mLayout.getBottom();

		int[] location1 = new int[2];
		int[] location2 = new int[2];
		child.getLocationInWindow(location1);
		mLayout.getLocationInWindow(location2);

		int ntop1 = location1[1];
		int ntop2 = location2[1];

		int nch = child.getTop();
		int nbh = child.getBottom();
		// nch and nbh both end up as the container's height.
		nch = nbh-nch;
		nbh = child.getHeight();

		if(mMainScrollY>=sTop&&mMainScrollY<sBottom){

			//当前在视野里面
			if(!mbTopFloatStat||benforce){
				//加入到视野
				child.removeAllViews();
				AddToTopFloatViwe(child);
			}
		}

		if(mbTopFloatStat||benforce){
			if(mMainScrollY>=sBottom||mMainScrollY<sTop){
				//已经不在视野了，或者在后面。
				Object temp = child.getTag(R.id.tdxFixTabFloat);
				if(temp!=null&&temp==mTheLayoutTitle){
					//移出视野
					child.removeAllViews();
				}
				ResetToNomal();
			}
		}

		if(!mbTopFloatStat&&child.getVisibility()==View.VISIBLE){
			// As this layout's top nears the container from below, the container is scrolled up
			// out of its way. Example: container top 100, height 50 and layout top 130 give a
			// scroll of 100 + 50 - 130 = 20.
			if((ntop2<nch+ntop1)&&ntop2>ntop1){
				//一直要在视野里面
				child.scrollTo(0, ntop1+nbh-ntop2);
			}else{
				if(child.getScrollY()!=0){
					child.scrollTo(0, 0);
				}
			}
		}
	}

	/**
	 * The row is removed from mTheTopLayout before it is added to the container, because a view
	 * can have only one parent. The container tag records this row as the owner, and nested tab
	 * views append their rows below it without changing the tag.
	 */
	public void AddToTopFloatViwe(LinearLayout child)
	{
		mbTopFloatStat = true;
		mTheTopLayout.removeAllViews();

		child.setTag(R.id.tdxFixTabFloat, mTheLayoutTitle);
		child.addView(mTheLayoutTitle);

		child.scrollTo(0, 0);

		if(mSubFixTabView!=null){
			mSubFixTabView.AddToTopFloatViwe(child,true);
		}

	}

	/**
	 * Nested variant: the tag is set only when btrue is false, and the same flag is passed on down
	 * the chain.
	 */
	public void AddToTopFloatViwe(LinearLayout child,boolean btrue){
		mbTopFloatStat = true;
		mTheTopLayout.removeAllViews();

		if(!btrue){
			child.setTag(R.id.tdxFixTabFloat, mTheLayoutTitle);
		}
		child.addView(mTheLayoutTitle);
		
		if(mSubFixTabView!=null){
			mSubFixTabView.AddToTopFloatViwe(child,btrue);
		}
	}

	/**
	 * Puts the title row back into its slot and clears the float state for this view and every
	 * nested tab view.
	 */
	public void ResetToNomal()
	{
		mbTopFloatStat = false;
		mTheTopLayout.removeAllViews();
		mTheTopLayout.addView(mTheLayoutTitle);

		if(mSubFixTabView!=null){
			mSubFixTabView.ResetToNomal();
		}

	}

	//释放IView对象
	protected void ReleaseCacheView(View vRelease){
		if(vRelease == null)
			return ;

		Object uiunit = vRelease.getTag(R.id.tdxUIUnit);
		if(uiunit!=null){
			boolean bIsGgFxt = false; //当前项是否是个股FXT。

			if(mTheFixTabListener!=null){
				bIsGgFxt = mTheFixTabListener.IsGgroupUnit(uiunit); //调用外部接口检测看是否是个股需要的
			}

			if(!bIsGgFxt){
				if(uiunit instanceof UIViewBase  ){
					//释放IView为主的unit
					((UIViewBase) uiunit).ExitView();
					((UIViewBase) uiunit).RemoveFromParent();
				}else if(uiunit instanceof baseContrlView){
					((baseContrlView) uiunit).ReleaseContrl();
				}else if(uiunit instanceof String) {
					if(TextUtils.equals((String) uiunit, "WrapViewLayout") && vRelease instanceof ViewGroup){
						ViewGroup viewGroup = (ViewGroup) vRelease;
						int nCount = viewGroup.getChildCount();
						for(int i=0;i<nCount;i++){
							View v = viewGroup.getChildAt(i);
							ReleaseCacheView(v);
						}
					}
				}
			}
		}
	}

}
