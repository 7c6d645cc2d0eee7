/*
 * Auto-scrolling carousel built on a ViewPager whose pages come from a BannerBaseAdapter: with
 * more than one item, the adapter adds an extra page at each end, and this view keeps the pager
 * off those extra pages. A single Runnable, posted on this view, advances one page every
 * mDelayTime ms while mLoop is true; touches, window attach and detach, and list updates stop or
 * restart it. Page changes are mapped back to real indices to move the BannerIndicator. Call
 * setAdapter before setList, since setList does nothing without an adapter.
 */
package com.alvezo.dfyy.widget.banner;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.DFViewPager;
import com.alvezo.dfyy.widget.indicator.BannerIndicator;

import java.util.List;
import java.util.Random;

/**
 * <pre>
 * Banner 轮播view
 * -----------------------------
 *  使用方式：设定adpater + 供数据
 * -----------------------------
 */
public class Banner<T> extends FrameLayout implements ViewPager.OnPageChangeListener{
    public DFViewPager mViewPager;
    public BannerIndicator mIndicatorLl;
    public BannerBaseAdapter<T> mAdapter;
    /**
     * Set only by reset(): true when there are at least two items; the runnable checks it on every
     * tick, so auto-scrolling stops by itself once the list shrinks to one item.
     */
    public boolean mLoop = false;
    /**
     * Milliseconds between automatic page advances; also the wait before scrolling resumes after a
     * touch ends.
     */
    public int mDelayTime = 3500;

    public Runnable mRunnable;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initRunnable(){
        if(mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mLoop) {
                        int realCount = mAdapter.getRealCount();
                        int curIndex = mViewPager.getCurrentItem();

                        // Page realCount + 1 repeats the first item; e.g. with 3 items (pages 0 to
                        // 4), at page 4 the pager jumps silently to page 1 and then animates to
                        // page 2.
                        if(curIndex == (realCount + 1)){//最后一张，走到第一张,第一张没有动画
                            mViewPager.setCurrentItem(1, false);
                            curIndex = 1;
                        }

                        ++curIndex;
                        mViewPager.setCurrentItem(curIndex, true);
                        // Reposts itself, so a single cycle keeps running until stopLoop removes
                        // it.
                        postDelayed(mRunnable, mDelayTime);
                    }
                }
            };
        }
    }
    private void initView(Context context){
        View root = LayoutInflater.from(context).inflate(R.layout.view_banner, this, true);
        mViewPager = root.findViewById(R.id.banner_viewpager);
        mIndicatorLl = root.findViewById(R.id.banner_indicator_ll);
        mViewPager.addOnPageChangeListener(this);

        initRunnable();
    }

    private void reset(){
        int realCount = mAdapter.getRealCount();
        mLoop = realCount > 1;
        mIndicatorLl.setIndicators(realCount, 0);
        mIndicatorLl.setVisibility(realCount > 1 ? VISIBLE : GONE);
        // Page 1 is the first real item when the end pages exist; with zero or one item the
        // adapter has no extra pages, so page 0 is used.
        mViewPager.setCurrentItem(realCount > 1 ? 1 : 0, false);
    }

    private void startLoop(){
        if(mLoop){
            // Removes any pending tick first, so repeated calls never queue two loops running at
            // once.
            stopLoop();
            postDelayed(mRunnable, mDelayTime);
        }
    }

    private void stopLoop(){
        if(mRunnable != null) {
            removeCallbacks(mRunnable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pauses auto-scrolling while a finger is down; lifting it or a cancel restarts
                // the full delay.
                stopLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mLoop) {
                    startLoop();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(mAdapter != null) {
            int indicatorIndex = mAdapter.getRealPosition(position);
            mIndicatorLl.setCurrentIndex(indicatorIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //开始拖动时，从首尾的附加页跳到对应的真实页
        if(state == ViewPager.SCROLL_STATE_DRAGGING){
            int realCount = mAdapter.getRealCount();
            int curIndex = mViewPager.getCurrentItem();
            // With one item or none there are no extra end pages to jump away from.
            if(realCount <= 1){
               return;
            }
            // Page 0 repeats the last item, so the drag continues from its real copy at page
            // realCount; page realCount + 1 maps back to page 1 the same way.
            if(curIndex == 0){
                mViewPager.setCurrentItem(realCount, false);
            }else if(curIndex == realCount + 1){
                mViewPager.setCurrentItem(1, false);
            }
        }


    }

    public void setAdapter(BannerBaseAdapter<T> adapter){
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        reset();
    }

    public void setList(List<T> list) {
        if (mAdapter != null) {
            stopLoop();
            mAdapter.setList(list);
            reset();
            startLoop();
        }

    }

    /**
     * 从随机position开始轮播
     */
    public void setListWithRandomStart(List<T> list){
        if (mAdapter != null) {
            stopLoop();
            mAdapter.setList(list);
            reset();
            //随机从中间的位置开始
            if(list != null && list.isEmpty() == false){
                Random random = new Random();
                // Gives a page from 1 to size, which covers the real pages and never the extra end
                // pages.
                int startIndex = random.nextInt(list.size()) + 1;
                LogUtil.d("banner", "startIndex="+startIndex);
                mViewPager.setCurrentItem(startIndex, false);
            }
            startLoop();
        }
    }

    public void setRoundRadius(final int radius){
        if(radius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Width and height are read each time the outline is requested, so the rounded
                    // clip follows later size changes; below API 21 or with a radius of zero or
                    // less nothing is set.
                    outline.setRoundRect(0, 0, getWidth(), getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }


}
