/*
 * Hosts a ViewPager whose pages come from one of two sources: a fixed list filled by AddView, or,
 * once a MyAdpterListener is set, a count set by SetDynPageNum with each page built by the
 * listener. InitView must run first, since it creates the pager, attaches the shared adapter and
 * reports each selected page to the owner view. SetViewPagerScrollFlag can turn swiping off.
 * ExitView detaches the adapter and drops the listed pages.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Pages side by side that the user swipes through: either views added one by one (AddView) or a
 * number of pages made on demand by the adapter listener. The owner hears the page shown
 * through onViewActivity.
 */
public class tdxGuideView extends UIViewBase {
    /**
     * onInstantiateItem receives an empty FrameLayout tagged with its position and returns the
     * page, or null to use that frame. onDestroyItem receives the page's tag when it is a
     * UIViewBase, otherwise the removed view. onGetItemPosition answers the adapter's
     * getItemPosition.
     */
    public interface MyAdpterListener {
        View onInstantiateItem(View child, int position);

        void onDestroyItem(View container, Object child);

        int onGetItemPosition(Object o);
    }

    /** A pager whose swiping can be switched off. */
    private static class tdxViewPager extends ViewPager {
        boolean mbScroll = true;

        tdxViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With mbScroll false the pager neither intercepts nor consumes touches, so swiping
            // never starts while children still receive their touches.
            return mbScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mbScroll && super.onTouchEvent(ev);
        }
    }

    private tdxViewPager mViewPager;
    private final ArrayList<View> mPageList = new ArrayList<>();
    private MyAdpterListener mAdpterListener;
    private Object mUseCacheViewListener;
    private int mDynPageNum = 0;
    private boolean mbLoop = true;

    public tdxGuideView(Context context) {
        super(context);
    }

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // A listener switches the count to mDynPageNum and ignores mPageList; with five added
            // views and SetDynPageNum(3), three listener-built pages show.
            return mAdpterListener != null ? mDynPageNum : mPageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself, so pages made here match on the first
            // test.
            return view == object || (object instanceof UIViewBase && ((UIViewBase) object).GetShowView() == view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (mAdpterListener != null) {
                FrameLayout child = new FrameLayout(container.getContext());
                child.setTag(com.syvitix.tdxframework.R.id.loopviewpager_createposition, position);
                page = mAdpterListener.onInstantiateItem(child, position);
                if (page == null) {
                    page = child;
                }
            } else {
                page = mPageList.get(position);
            }
            // A view may have only one parent, so a page still attached elsewhere is detached
            // before addView, which would otherwise throw.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
            if (mAdpterListener != null) {
                mAdpterListener.onDestroyItem(container, v.getTag() instanceof UIViewBase ? v.getTag() : v);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Without a listener existing pages are never moved or rebuilt when the data changes.
            return mAdpterListener != null ? mAdpterListener.onGetItemPosition(object) : POSITION_UNCHANGED;
        }
    };

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mViewPager = new tdxViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOwnerView != null) {
                    // the owner's page switch (1342177365): the pager position, then the page's key (its position)
                    tdxParam param = new tdxParam();
                    param.setTdxParam(0, 0, String.valueOf(position));
                    param.setTdxParam(1, 0, String.valueOf(position));
                    mOwnerView.onNotify(1342177365, param, 0);
                }
            }
        });
        SetShowView(mViewPager);
        return mViewPager;
    }

    public ViewGroup GetViewGroup() {
        return mViewPager;
    }

    public void SetOwner(UIViewBase owner) {
        mOwnerView = owner;
    }

    public void AddView(View view) {
        if (view != null) {
            mPageList.add(view);
        }
    }

    public void SetMyAdpterListener(MyAdpterListener listener) {
        mAdpterListener = listener;
    }

    /** Kept for a pager that reuses its pages; the pages here are made fresh. */
    public void SetUseCacheViewListener(Object listener) {
        mUseCacheViewListener = listener;
    }

    public void SetDynPageNum(int nNum) {
        // A negative count becomes 0; the notify makes the pager reread getCount.
        mDynPageNum = Math.max(nNum, 0);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void SetCurPageItem(int nPage) {
        SetCurPageItem(nPage, false);
    }

    public void SetCurPageItem(int nPage, boolean bSmooth) {
        // Out-of-range pages are ignored, e.g. page 3 when there are three pages, as is any call
        // before InitView.
        if (mViewPager != null && nPage >= 0 && nPage < mAdapter.getCount()) {
            mViewPager.setCurrentItem(nPage, bSmooth);
        }
    }

    public int GetCurPageItem() {
        // Before InitView this reports 0, the same as the first page.
        return mViewPager != null ? mViewPager.getCurrentItem() : 0;
    }

    /** Makes every page again. */
    public void ResetViewPager() {
        if (mViewPager != null) {
            // Detaching and reattaching makes the pager destroy every current page and instantiate
            // each again through destroyItem and instantiateItem.
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(mAdapter);
        }
    }

    public void SetGuideViewLoopPagerFlag(boolean bLoop) {
        mbLoop = bLoop;
    }

    public void SetViewPagerScrollFlag(boolean bScroll) {
        if (mViewPager != null) {
            mViewPager.mbScroll = bScroll;
        }
    }

    @Override
    public void ExitView() {
        if (mViewPager != null) {
            // Detaching destroys the pager's pages, so the listener hears onDestroyItem before the
            // view exits.
            mViewPager.setAdapter(null);
        }
        mPageList.clear();
        super.ExitView();
    }
}
