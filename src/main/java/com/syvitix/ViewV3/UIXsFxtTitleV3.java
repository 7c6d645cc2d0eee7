/*
 * Shows one line of text naming the security that the similar-K-line results are matched against.
 * setBundleData builds the text from the "zqinfo" string, parsed by tdxGgxxUtil into name and
 * code. InitView creates the text view and shows whatever text is already stored, so either call
 * may come first.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;

/** Title part of the similar-K-line page: which security's recent K-line the results are similar to. */
public class UIXsFxtTitleV3 extends UIViewBase {
    private String mszText = "";
    private TextView mText;

    public UIXsFxtTitleV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "相似K线";
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        // Without "zqinfo" the previous text stays, which is empty at first.
        if (bundle != null && bundle.getString("zqinfo") != null) {
            tdxGgxxUtil g = new tdxGgxxUtil(bundle.getString("zqinfo"));
            mszText = g.mszZqmc + " " + g.mszZqdm + " 近期K线走势的相似走势";
            // Before InitView there is no view yet; the stored text is applied when InitView runs.
            if (mText != null) mText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszText));
        }
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mText = new TextView(context);
        // The same scaled value pads all four sides.
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(12);
        mText.setPadding(pad, pad, pad, pad);
        mText.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("TxtColor"));
        mText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszText));
        SetShowView(mText);
        return mText;
    }
}
