package com.alvezo.dfyy.widget.photoview;

/**
 * Drag-to-close of a PhotoView: the ratio runs from 1 (not dragged) down as the photo is pulled
 * away; onDragOut comes when it is let go far enough.
 */
public interface OnDragOutListener {
    void onDragOut();

    void onDragRatio(float ratio);
}
