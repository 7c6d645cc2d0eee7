/*
 * Callback interface that reports a single boolean expanded or collapsed state change.
 */
package app.common.callback;

/**
 * 通知是否展开
 */
public interface OnExpandListener {
    void onExpandChanged(boolean expanded);
}
