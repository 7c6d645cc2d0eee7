package com.syvitix.AndroidCore;

import android.content.Context;

/** The framework's gesture detector (the platform one, built on the frame's listeners). */
public class GestureDetector extends android.view.GestureDetector {
    public GestureDetector(Context context, android.view.GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
