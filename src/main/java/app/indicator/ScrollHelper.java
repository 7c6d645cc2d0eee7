/*
 * Turns pager scroll callbacks into per-item enter and leave progress, plus dispatchSelected and
 * dispatchDeselected calls, for a NavigatorScrollListener. The caller sets the item count with
 * reset, then keeps currentIndex and scrollState up to date through setCurrentIndex and
 * setScrollState while feeding onPageScrolled. While the pager moves, each call sends leave
 * progress to one page and enter progress to its neighbour, and forces any other item not at 1.0
 * to leave fully. When idle, it settles every item: non-current items are left fully, and the
 * current item is entered fully. selectedFlags and offsets record what was last sent, so repeated
 * callbacks are skipped.
 */
package app.indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * 功能：判断滚动状态与事件分发
 * <p>
 * 实现方案：(根据各项当时的选中情况：'未选中', '选中')
 * 1.起始位置: 0 --> 1(未选中, 选中)
 * 2.结束位置: 1 --> 2(选中, 未选中)
 * <p>
 * <p>
 * 1.上一位置(0) <--> 当前位置(0.1, 0.9) <--> 下一位置(1)
 * 2.onLeave(未选中, 选中), onEnter(选中, 未选中). 每次只做一种转换
 * <p>
 * 只要知道何时进入两页的中间状态，以及何时离开两页的中间状态，即可知道两页的绝对位置信息，进而判断出当前的状态是选中还是未选中
 */

public class ScrollHelper {

    /**
     * Set true by dispatchSelected and false by dispatchDeselected. Items that are already true
     * are not sent dispatchSelected again until reset clears the flags.
     */
    public SparseBooleanArray selectedFlags = new SparseBooleanArray();  // 记录位置i是否有过选中事件，避免重复回调
    /**
     * Holds the last leave percent of each item, or 1 minus its enter percent. A value of 1.0
     * means fully left, and a missing entry reads as 0.
     */
    public SparseArray<Float> offsets = new SparseArray<>(); // 记录各位置的偏移百分比

    public NavigatorScrollListener listener;
    public boolean followTouch;
    public int scrollState;
    public int currentIndex;
    public int lastIndex;
    public int totalCount;
    /**
     * Holds the previous index plus offset, which is used to detect the scroll direction and to
     * drop repeated values.
     */
    public float scrollOffset;

    public interface NavigatorScrollListener {

        public void onSelected(int index, int totalCount);

        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

        public void onDeselected(int index, int totalCount);

        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
    }

    public ScrollHelper() {
    }

    public void onPageScrolled(int currentIndex, float positionOffset, int positionOffsetPixels) {
        // For example, index 2 with offset 0.25 gives 2.25. If the previous value was 2.1, this
        // counts as left to right.
        float percent = currentIndex + positionOffset;                      // 转换为总的百分比
        boolean leftToRight = scrollOffset <= percent;                  // 是否从左向右滚动
        if (scrollState != ScrollState.STATE_IDLE) {
            if (percent == scrollOffset) {                              // 防止多次回调percent相同的值
                return;
            }

            boolean isManualHandleLeave = false;                        // 有的事件手动控制的(偏移量为0的直接选中情况)
            int nextIndex = currentIndex + 1;
            // An offset of exactly 0 while moving forward means the pager has landed on
            // currentIndex, so the previous page is the one leaving. For example, going from 1.9
            // to 2.0, item 1 leaves with 1.0 and item 2 enters with 1.0.
            if (positionOffset == 0.0f && leftToRight) {            //偏移量为0，直接选中
                nextIndex = currentIndex - 1;
                isManualHandleLeave = true;
            }
            for (int i = 0; i < totalCount; i++) {
                // This pushes any item other than the two involved, and not already fully left, to
                // 1.0, so items skipped by a fast fling do not stay half-highlighted.
                if (i != currentIndex && i != nextIndex && offsets.get(i, 0f) != 1.0f) { //处理某些drager失败的项
                    dispatchLeave(i, 1.0f, leftToRight, true);
                }
            }
            if (isManualHandleLeave) {
                positionOffset = 1.0f - positionOffset;
                dispatchLeave(nextIndex, positionOffset, true, false);
                dispatchEnter(currentIndex, positionOffset, true, false);
            } else {
                if (leftToRight) {
                    // 从左往右滚
                    dispatchLeave(currentIndex, positionOffset, true, false);
                    dispatchEnter(nextIndex, positionOffset, true, false);
                } else {
                    //否则，从右向左滚
                    positionOffset = 1.0f - positionOffset;
                    dispatchLeave(nextIndex, positionOffset, false, false);
                    dispatchEnter(currentIndex, positionOffset, false, false);
                }
            }
        }
        // 静止状态, 还原所有项
        else {
            // Every item except the current one is sent dispatchSelected once if it is not already
            // flagged, and is forced fully left.
            for (int i = 0; i < totalCount; i++) {
                if (i == this.currentIndex) {
                    continue;
                }
                if (!selectedFlags.get(i)) {
                    dispatchSelected(i);
                }
                // 判断某项是否强制还原到了原位置
                if (offsets.get(i, 0.0f) != 1.0f) {
                    dispatchLeave(i, 1.0f, false, true);
                }
            }
            // 强制更新当前项到选中状态
            dispatchEnter(this.currentIndex, 1.0f, false, true);
            dispatchDeselected(this.currentIndex);
        }
        // This is stored on every path except the repeated-value return.
        scrollOffset = percent;
    }

    private void dispatchLeave(int index, float leavePercent, boolean leftToRight, boolean forceDispatch) {
        // When touch following is off, the item is not lastIndex and the pager is not being
        // dragged, a leave only passes if it is forced or if it goes to a neighbour of
        // currentIndex that is not yet fully left. Otherwise every leave passes.
        if (!followTouch && index != lastIndex && scrollState != ScrollState.STATE_DRAGGING) {
            if ((index == currentIndex - 1 || index == currentIndex + 1) && offsets.get(index, 0.0f) != 1.0f) {
                // 处理某些drager失败的项
            } else if (!forceDispatch) { // 不强制执行
                return;
            }
        }

        if (listener != null) {
            listener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
        // The offset is recorded even when there is no listener, so the later checks against 1.0
        // still work.
        offsets.put(index, leavePercent);
    }

    private void dispatchEnter(int index, float enterPercentReverse, boolean leftToRight, boolean forceDispatch) {
        // An enter passes when touch following is on, the item is the current one, the pager is
        // dragging, or the call is forced.
        if (followTouch || index == currentIndex || scrollState == ScrollState.STATE_DRAGGING || forceDispatch) {
            if (listener != null) {
                listener.onEnter(index, totalCount, enterPercentReverse, leftToRight);
            }
            // The stored value is inverted, so a full enter of 1.0 records 0.
            offsets.put(index, 1.0f - enterPercentReverse);
        }
    }

    private void dispatchSelected(int index) {
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
        selectedFlags.put(index, true);
    }

    private void dispatchDeselected(int index) {
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
        selectedFlags.put(index, false);
    }

    public void setNavigatorScrollListener(NavigatorScrollListener listener) {
        this.listener = listener;
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Clears both caches, so every item gets fresh callbacks; call this whenever the item count
     * changes.
     */
    public void reset(int totalCount) {
        this.totalCount = totalCount;
        selectedFlags.clear();
        offsets.clear();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /**
     * The previous index is kept as lastIndex. The new index gets dispatchDeselected, and every
     * other item that is not yet flagged gets dispatchSelected.
     */
    public void setCurrentIndex(int index) {
        lastIndex = currentIndex;
        currentIndex = index;
        dispatchDeselected(index);
        for (int i = 0; i < totalCount; i++) {
            if (i == currentIndex) {
                continue;
            }
            if (!selectedFlags.get(i)) {
                dispatchSelected(i);
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
