/*
 * Wraps a single V3HqggFxtQjtjCtrl, created in the constructor, inside a RelativeLayout. The
 * control fills a content area painted with the quote back color, stacked above a thin divider
 * strip pinned to the bottom. SetData and SetHpMode pass straight through to the control, and
 * InitView builds the root view and returns it for a caller to place.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV3.V3HqggFxtQjtjCtrl;

import org.json.JSONObject;

public class V2FxtQjtjPop {
    private int mBackColor;

    private V3HqggFxtQjtjCtrl mQjtjCtrl = null;
    private RelativeLayout mLayout = null;

    private Context mContext = null;
    public V2FxtQjtjPop(Context context){
        mContext = context;
        mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
        mQjtjCtrl = new V3HqggFxtQjtjCtrl(context);
    }

    public void SetData(JSONObject json) {
        if(mQjtjCtrl != null) {
            mQjtjCtrl.SetData(json);
        }
    }

    public void SetHpMode() {
        if(mQjtjCtrl != null){
            mQjtjCtrl.SetHpMode();
        }
    }

    public View InitView(Context ctx) {
        // 主界面
        mLayout = new RelativeLayout(ctx);
        // Setting a click listener makes the root clickable, so taps on the panel are consumed
        // here instead of reaching views behind it.
        View.OnClickListener tml = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
        mLayout.setOnClickListener(tml);

        // 主要显示区域布局
        RelativeLayout contentLayout = new RelativeLayout(ctx);
        // Ids 1 and 2 let the ABOVE rule on lpMain refer to the divider.
        contentLayout.setId(1);
        contentLayout.setBackgroundColor(mBackColor);

        // 底部的分割线
        RelativeLayout mfgxItemLayout = new RelativeLayout(ctx);
        mfgxItemLayout.setId(2);

        Drawable fgxDrawable = tdxAppFuncs.getInstance().GetResDrawable("gg_qjtj_fgx");
        mfgxItemLayout.setBackgroundDrawable(fgxDrawable);

        // The control is created only once, and Android allows a view only one parent, so InitView
        // may attach it only while it has no parent.
        contentLayout.addView(mQjtjCtrl);

        RelativeLayout.LayoutParams lpMain = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams lpSplite = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(5.5f));

        contentLayout.setLayoutParams(lpMain);
        mfgxItemLayout.setLayoutParams(lpSplite);
        // Rules added after setLayoutParams still take effect, because each view holds these same
        // params objects.
        lpSplite.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpMain.addRule(RelativeLayout.ABOVE, mfgxItemLayout.getId());
        mLayout.addView(contentLayout);
        mLayout.addView(mfgxItemLayout);
        return mLayout;
    }
}
