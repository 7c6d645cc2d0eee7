package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;

/** Tab editor of a fixed tab strip (opened with FixTabEditID: the strip's item). */
public class UITdxFixTabEditView extends UITdxZdyTabEditView {
    public UITdxFixTabEditView(Context context) {
        super(context);
    }

    @Override
    protected String GetEditKey(Bundle bundle) {
        String sz = bundle.getString("FixTabEditID");
        return sz != null ? sz : super.GetEditKey(bundle);
    }
}
