/*
 * Drives one or more MagicIndicator instances with the same selected, scrolled and scroll-state
 * callbacks a pager would send, but without a pager. A selection always reports the new page as
 * selected first. A smooth selection then animates a float page position from where the indicators
 * currently are to the target, and reports each frame as a scroll. A direct selection jumps
 * straight to the target. A single shared ValueAnimator carries the animation, and its end
 * listener reports idle and clears it. getPositionData extends a list of tab boxes past either end
 * of the list.
 */
package app.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.indicator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 功能：协调多个indicator与viewpager的联动
 */

public class IndicatorCoordinator {

    /**
     * Every callback goes to every indicator in the order they were added, so adding the same
     * indicator twice makes it receive each event twice.
     */
    public List<MagicIndicator> indicators = new ArrayList<>();
    public int currentPosition;
    /**
     * Animation length in milliseconds. A new value only takes effect on the next animator,
     * because a running animator keeps the duration it was built with.
     */
    public int duration = 150;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public void addIndicator(MagicIndicator indicator) {
        this.indicators.add(indicator);
    }

    public IndicatorCoordinator() {

    }

    public IndicatorCoordinator(MagicIndicator indicator) {
        this.indicators.add(indicator);
    }

    public void selectItem(int index) {
        setCurrentItem(index, true);
    }

    public ValueAnimator animator;
    /**
     * This listener is removed before any cancel, so cancelling an animation to retarget it or to
     * jump never reports idle in the middle of a transition.
     */
    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            dispatchScrollState(ScrollState.STATE_IDLE);
            animator = null;
        }
    };
    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is split into a whole page and a fraction. Because the int cast
            // truncates toward zero, a negative value is shifted down by one page. For example,
            // -0.3 gives page 0 and offset -0.3, which becomes page -1 and offset 0.7, so the
            // offset stays in [0, 1). A value of 2.4 simply gives page 2 and offset 0.4.
            float value = (float) animation.getAnimatedValue();
            int position = (int) value;
            float positionOffset = value - position;
            if (value < 0) {
                position = position - 1;
                positionOffset = positionOffset + 1;
            }
            notifyScrolled(position, positionOffset, 0);
        }
    };

    public void setCurrentItem(int position, boolean smooth) {
        // Selecting the current position sends no callbacks at all.
        if (currentPosition == position) {
            return;
        }
        if (smooth) {
            // Settling is only reported when no animation is running, so retargeting during an
            // animation does not send a second settling state.
            if (animator == null || !animator.isRunning()) {
                dispatchScrollState(ScrollState.STATE_SETTLING);
            }
            dispatchSelected(position);
            float currentPositionOffset = currentPosition;
            if (animator != null) {
                // The new animation starts from the in-flight value so the indicators do not jump.
                // For example, if an animation from 0 to 3 is at 1.6 and position 1 is then
                // requested, the new animation runs from 1.6 to 1.
                currentPositionOffset = (float) animator.getAnimatedValue(); // 从当前动画位置继续
                animator.removeListener(animatorListener);
                animator.cancel();
                animator = null;
            }
            animator = new ValueAnimator();
            animator.setFloatValues(currentPositionOffset, position);
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        } else {
            dispatchSelected(position);
            if (animator != null && animator.isRunning()) {
                // currentPosition still holds the previous target at this point, so the indicators
                // are first settled on that page and only then moved to the new one.
                notifyScrolled(currentPosition, 0.0f, 0);
                animator.removeListener(animatorListener);
                animator.cancel();
                animator = null;
            }
            dispatchScrollState(ScrollState.STATE_IDLE);
            notifyScrolled(position, 0.0f, 0);
        }

        // This is updated only after all dispatching, so both branches above read the previous
        // target.
        currentPosition = position;
    }

    public void setInterpolator(Interpolator interpolator) {
        // Passing null restores the default accelerate-decelerate curve.
        if (interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

    /**
     * The callers here always pass 0 pixels, so only the position and the offset carry
     * information.
     */
    private void notifyScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : this.indicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    // 分发滚动事件
    private void dispatchScrollState(int state) {
        for (MagicIndicator indicator : this.indicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    // 分发选中事件
    private void dispatchSelected(int position) {
        for (MagicIndicator indicator : this.indicators) {
            indicator.onPageSelected(position);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The list must not be empty. An in-range index returns the list element itself. An
     * out-of-range index returns a new box copied from the nearest edge box and shifted by whole
     * widths of that box. For example, with 3 items, index 4 gives offset 2, so a last box with
     * left 200 and width 100 gives left 400. Index -1 gives offset -1, applied to the first box.
     */
    public static PositionData getPositionData(List<PositionData> dataList, int index) {
        PositionData result;
        if (index >= 0 && index <= dataList.size() - 1) {
            result = dataList.get(index);
        } else {
            result = new PositionData();
            PositionData referenceData; // 以最边上的为准，计算超出部分
            int offset;
            if (index < 0) {
                offset = index;
                referenceData = dataList.get(0);
            } else {
                offset = index - dataList.size() + 1;
                referenceData = dataList.get(dataList.size() - 1);
            }
            result.left = referenceData.left + offset * referenceData.width();
            // Only horizontal edges are shifted; the vertical edges are copied unchanged from the
            // reference box.
            result.top = referenceData.top;
            result.right = referenceData.right + offset * referenceData.width();
            result.bottom = referenceData.bottom;

            result.contentLeft = referenceData.contentLeft + offset * referenceData.width();
            result.contentTop = referenceData.contentTop;
            result.contentRight = referenceData.contentRight + offset * referenceData.width();
            result.contentBottom = referenceData.contentBottom;
        }
        return result;
    }
}
