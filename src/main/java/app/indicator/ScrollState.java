/*
 * Integer scroll states shared by IndicatorCoordinator and ScrollHelper; their values line up with
 * ViewPager's own states.
 */
package app.indicator;

/**
 * 功能：ViewPager的scrollState定义
 */

public interface ScrollState {

    public final static int STATE_IDLE = 0;
    public final static int STATE_DRAGGING = 1; // =ViewPager.SCROLL_STATE_DRAGGING
    public final static int STATE_SETTLING = 2; // =ViewPager.SCROLL_STATE_SETTLING
}
