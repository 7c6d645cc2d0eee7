/*
 * ViewGroup that places children left to right and wraps to a new line when the next child,
 * margins included, would pass the width inside the padding. onMeasure runs the wrapping once to
 * size itself from the widest line and the sum of line heights. onLayout repeats the same wrapping
 * against the actual width, stores each line's views and height in the shared lists, then
 * positions the children line by line. GONE children are skipped in both passes. Children must
 * carry MarginLayoutParams, which the generate methods supply for children inflated from XML or
 * added without params.
 */
package com.alvezo.dfyy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {
    /**
     * These lists are cleared and rebuilt on every onLayout call, and mLineViews is reassigned
     * during it, so they only reflect the most recent layout.
     */
    public List<List<View>> mAllViews = new ArrayList<>();//记录所有的views
    public List<Integer> mLineHeights = new ArrayList<>();//记录每一行的高度
    public List<View> mLineViews = new ArrayList<>();//记录当前行的views

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children added without params get margin-aware ones here, so the casts to MarginLayoutParams
     * in measure and layout succeed.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * 测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // A GONE last child must still close the current line, or the final line's width and
            // height would be left out.
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // measureChild subtracts only this layout's padding, not the child's margins, so a
            // child may measure as wide as the whole inner width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //如果当前行放不下（超过了父控件提供的宽度），宽取之前的行宽最大值，累加之前的行高
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // Worked example: with 300px inside the padding and children 120, 120 and 100
                // wide, the third gives 340 > 300, so the 240-wide first line is closed and the
                // third child starts a new line at 100.
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }
            // The last visible child closes the final line; there is no step after the loop to do
            // it.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // With EXACTLY the given width is kept; otherwise the widest line plus padding is used,
        // with no clamping to an AT_MOST limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = width + getPaddingLeft() + getPaddingRight();
        }

        // Height is likewise not clamped under AT_MOST; only EXACTLY replaces it.
        height += getPaddingTop() + getPaddingBottom();

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(widthSize, height);
    }

    /**
     * l,t,b,r相对于父控件布局的  相对于父控件布局的四个边的位置
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeights.clear();
        mLineViews.clear();

        // getWidth is the width actually assigned at layout, so the line breaks follow it even if
        // it differs from what was measured.
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //如果当前行放不下（超过了父控件提供的宽度）
            if (lineWidth + childWidth > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeights.add(lineHeight);

                mAllViews.add(mLineViews);

                // Reset to 0 rather than childWidth, because the child's width is added just
                // below, after the if.
                lineWidth = 0;
                lineHeight = childHeight;

                // A new list is needed because the old one is now held in mAllViews.
                mLineViews = new ArrayList<>();
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);

            mLineViews.add(child);
        }
        // The last line is closed after the loop; with no visible children this adds one empty
        // line of height 0, which the placement loop passes over.
        mLineHeights.add(lineHeight);
        mAllViews.add(mLineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        //得到总行数
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
            mLineViews = mAllViews.get(i);
            lineHeight = mLineHeights.get(i);

            for (int j = 0; j < mLineViews.size(); j++) {
                View child = mLineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Each child sits at its left and top margins from the line's top edge; shorter
                // children are not centred in the line.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // The next line starts back at the left padding and drops by the previous line's
            // tallest height, margins included.
            left = getPaddingLeft();
            top += lineHeight;
        }

    }
}
