package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/** A part that takes no room: it only keeps the security of the page for the parts' message flow. */
public class UIInvisibleAreaViewV3 extends UIHqggChildViewBase {
    public UIInvisibleAreaViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        View v = new View(context);
        v.setVisibility(View.GONE);
        SetShowView(v);
        return v;
    }
}
