/*
 * Builds a vertical layout of a title bar over a tdxViewPager that fills the rest. The bar holds a
 * horizontally scrolling row of titles and a "more" button. The page count is the size of mTitles,
 * and pages come from the listener's onInstantiateItem. mPages tracks the live page views by
 * position, so GetViewBase can read the UIViewBase stored in a page's tag. Swiping or tapping a
 * title selects a page; this calls onScollChanged, stores mCurItem and recolours the titles.
 * Callers set the listener and add titles, then call NotifyDataSetChanged or SetCurrentItem to
 * build the title views and pages.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxViewPager;

import java.util.ArrayList;

/**
 * 顶部标题条+分页视图：页面由监听创建（页面视图的tag为其UIViewBase），
 * 点标题或滑动切换页面，右侧可有“更多”/固定按钮（点击以1342177420通知所属界面）。
 */
public class tdxGuideViewEx {
	public interface tdxGuideViewAdpterListener {
		int onGetItemPosition(Object o);

		View onInstantiateItem(int position);

		void onPause(View view);

		void onStart(View view);

		void onDestroyItem(Object o);

		void onScollChanged(int position);
	}

	protected final Context mContext;
	protected final LinearLayout mLayout;
	protected final LinearLayout mTitleRow;
	protected final TextView mMoreBtn;
	protected final tdxViewPager mViewPager;
	/**
	 * The size of this list is the adapter's page count and the number of title views.
	 */
	protected final ArrayList<String> mTitles = new ArrayList<String>();
	/**
	 * Image names are matched to titles by index; this list may be shorter, and "" means no icon.
	 */
	protected final ArrayList<String> mTitleImages = new ArrayList<String>();
	/**
	 * Holds only pages currently held by the pager; destroyed positions are removed.
	 */
	protected final SparseArray<View> mPages = new SparseArray<View>();
	protected tdxGuideViewAdpterListener mListener;
	protected UIViewBase mOwner;
	/**
	 * May be at or past the page count; it still picks the highlighted title, and the pager moves
	 * to it once enough pages exist.
	 */
	protected int mCurItem = 0;
	protected boolean mbGMGFlag = false;
	protected String mszColorDomain = "Setting", mszSizeDomain = "Setting";

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() { return mTitles.size(); }

		@Override
		public boolean isViewFromObject(View view, Object object) { return view == object; }

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Without a listener, or when it returns null, a blank View stands in so the pager
			// always has a view for each position.
			View v = mListener == null ? null : mListener.onInstantiateItem(position);
			if (v == null) v = new View(mContext);
			// A view can have only one parent, so a page the listener returns again is detached
			// from its old container before it is added.
			if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
			container.addView(v);
			// A later creation at the same position replaces the earlier entry.
			mPages.put(position, v);
			if (mListener != null) mListener.onStart(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// The entry is removed only if it is still this object, so a newer page at the same
			// position is kept.
			if (mPages.get(position) == object) mPages.remove(position);
			if (mListener != null) {
				// onPause is called before onDestroyItem for each removed page.
				mListener.onPause((View) object);
				mListener.onDestroyItem(object);
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// The default keeps existing pages on notifyDataSetChanged; the listener can return
			// POSITION_NONE to have a page rebuilt.
			return mListener == null ? POSITION_UNCHANGED : mListener.onGetItemPosition(object);
		}
	};

	public tdxGuideViewEx(Context context) {
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		HorizontalScrollView hs = new HorizontalScrollView(context);
		hs.setHorizontalScrollBarEnabled(false);
		mTitleRow = new LinearLayout(context);
		mTitleRow.setOrientation(LinearLayout.HORIZONTAL);
		hs.addView(mTitleRow);
		// Zero width with weight 1 lets the title scroller take all the width the button leaves.
		bar.addView(hs, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mMoreBtn = new TextView(context);
		mMoreBtn.setGravity(Gravity.CENTER);
		mMoreBtn.setText("更多");
		mMoreBtn.setPadding(20, 0, 20, 0);
		mMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only notifies the owner, with code 1342177420 and no data; with no
				// owner set, a tap does nothing.
				if (mOwner != null) mOwner.onNotify(1342177420, null, 0);
			}
		});
		bar.addView(mMoreBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The bar is 40 units high, scaled by GetValueByVRate.
		mLayout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(40)));
		mViewPager = new tdxViewPager(context);
		// The pager gets a unique id, because Android saves view state only for views that have
		// one.
		mViewPager.setId(View.generateViewId());
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The listener runs before mCurItem changes, so inside the callback GetCurViewBase
				// still returns the previous page.
				if (mListener != null) mListener.onScollChanged(position);
				mCurItem = position;
				UpdateTitles();
			}
		});
		mLayout.addView(mViewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	public View GetShowView() { return mLayout; }

	public void SetOwner(UIViewBase owner) { mOwner = owner; }

	public void SetTdxGuideViewAdpterListener(tdxGuideViewAdpterListener listener) { mListener = listener; }

	public void setCanTouchScroll(boolean flag) { mViewPager.setScanScroll(flag); }

	public void SetUseColorDomain(String colorDomain, String sizeDomain) {
		mszColorDomain = colorDomain;
		mszSizeDomain = sizeDomain;
	}

	public void setGMGFlag(boolean flag) { mbGMGFlag = flag; }

	public void SetNoMoreBtn() { mMoreBtn.setVisibility(View.GONE); }

	/**
	 * This only makes the button visible again; its text is set with SetFixBtnText.
	 */
	public void SetFixBtnType() { mMoreBtn.setVisibility(View.VISIBLE); }

	public void SetFixBtnText(String text) { mMoreBtn.setText(text); }

	public void SetMoreBtnText(String text) { mMoreBtn.setText(text); }

	/**
	 * Only the lists are cleared; NotifyDataSetChanged is needed before the pager and titles
	 * reflect the change.
	 */
	public void CleanGdTitleList() {
		mTitles.clear();
		mTitleImages.clear();
	}

	/**
	 * UpdateTitles rebuilds the removed title views from mTitles on its next call.
	 */
	public void CleanDynTitleList() { mTitleRow.removeAllViews(); }

	public void AddGdTitle(String title) { mTitles.add(title == null ? "" : title); }

	public void AddGdTitleImage(String image) { mTitleImages.add(image == null ? "" : image); }

	public void SetCurrentItem(int item) {
		mCurItem = item;
		// The pager moves only when the item exists, but mCurItem is kept; for example,
		// SetCurrentItem(2) with no titles, followed by three AddGdTitle calls and
		// NotifyDataSetChanged, then shows page 2.
		if (item < mAdapter.getCount()) mViewPager.setCurrentItem(item, false);
		UpdateTitles();
	}

	public void NotifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		// This lets a current item set before its pages existed take effect now.
		if (mCurItem < mAdapter.getCount() && mViewPager.getCurrentItem() != mCurItem) mViewPager.setCurrentItem(mCurItem, false);
		UpdateTitles();
	}

	public void ResetColorSet() {
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		UpdateTitles();
	}

	/** 退出时清掉全部页面（不再回调页面监听） */
	public void CleanFragment() {
		// The listener is dropped first, so pages destroyed by the following notifyDataSetChanged
		// get no callbacks.
		mListener = null;
		mTitles.clear();
		mTitleImages.clear();
		mAdapter.notifyDataSetChanged();
		mPages.clear();
	}

	public UIViewBase GetCurViewBase() { return GetViewBase(mCurItem); }

	public UIViewBase GetViewBase(int position) {
		View v = mPages.get(position);
		// Returns null when the page has not been built or its tag is not a UIViewBase.
		return v != null && v.getTag() instanceof UIViewBase ? (UIViewBase) v.getTag() : null;
	}

	protected void UpdateTitles() {
		while (mTitleRow.getChildCount() > mTitles.size()) mTitleRow.removeViewAt(mTitleRow.getChildCount() - 1);
		for (int i = 0; i < mTitles.size(); i++) {
			TextView tv;
			// Existing views are reused; each new view's click handler keeps its own index, and
			// that index stays valid because views are only trimmed from the end.
			if (i < mTitleRow.getChildCount()) {
				tv = (TextView) mTitleRow.getChildAt(i);
			} else {
				tv = new TextView(mContext);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(24, 0, 24, 0);
				final int pos = i;
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { mViewPager.setCurrentItem(pos, true); }
				});
				mTitleRow.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			tv.setText(mTitles.get(i));
			// A title without an image entry shows no icon.
			String img = i < mTitleImages.size() ? mTitleImages.get(i) : "";
			Drawable d = img.isEmpty() ? null : tdxAppFuncs.getInstance().GetResDrawable(img);
			tv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
			// The current item's title is red; every other title uses the theme's TxtColor.
			tv.setTextColor(i == mCurItem ? Color.rgb(0xE0, 0x30, 0x30) : tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		}
	}
}
