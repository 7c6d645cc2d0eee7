/*
 * Pixel bounds of an indicator title and of its text. width() is right minus left, e.g. left 10
 * and right 70 give 60.
 */
package app.indicator.model;

/**
 * 指示器标题的位置：整体边界与内容(文字)边界
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }
}
