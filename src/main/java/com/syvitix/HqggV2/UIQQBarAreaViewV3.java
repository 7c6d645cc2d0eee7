/*
 * Shows a one-line tappable title with " >" appended. The title comes from the item, or from
 * GetDefTitle when the item has none, which lets subclasses change only the default. A tap packs
 * the current security into a zqinfo bundle and asks tdxProcessHq to open the item named by
 * ItemID. The security is read from the base fields at tap time, so no SetZqInfo override is
 * needed.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Link bar of the detail page to the related derivatives (options of the security); its title and the
 * page it opens (run parameter ItemID) come from the item. A tap opens that page for the security.
 */
public class UIQQBarAreaViewV3 extends UIHqggChildViewBase {
    protected TextView mText;

    public UIQQBarAreaViewV3(Context context) {
        super(context);
    }

    /**
     * Default title used when the item's own title is empty. Subclasses override it.
     */
    protected String GetDefTitle() {
        return "相关期权";
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER_VERTICAL);
        // The padding of 12 is scaled by the screen rate, and the vertical padding is half of it;
        // for example, 24 horizontal gives 12 vertical.
        int nPad = tdxAppFuncs.getInstance().GetValueByVRate(12);
        mText.setPadding(nPad, nPad / 2, nPad, nPad / 2);
        mText.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("TxtColor"));
        String szTitle = mTdxBaseItemInfo != null && !mTdxBaseItemInfo.mstrTitle.isEmpty() ? mTdxBaseItemInfo.mstrTitle : GetDefTitle();
        // The chosen title goes through ConvertJT2FT before " >" is added.
        mText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szTitle) + " >");
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenRelated();
            }
        });
        SetShowView(mText);
        return mText;
    }

    private void OpenRelated() {
        // Without item info the ID is empty. A null from getRunParamValue is also caught by the
        // check below.
        String szItem = mTdxBaseItemInfo == null ? "" : mTdxBaseItemInfo.getRunParamValue("ItemID");
        // A tap does nothing until a security has arrived or when the item names no target.
        if (szItem == null || szItem.isEmpty() || mszCode.isEmpty())
            return;
        Bundle bundle = new Bundle();
        try {
            // Packs zqinfo as, for example, {"ZQCODE":"600000","ZQNAME":"…","ZQSETCODE":1}. If
            // this fails, the bundle is sent without it.
            bundle.putString("zqinfo", new JSONObject().put("ZQCODE", mszCode).put("ZQNAME", mszZqmc).put("ZQSETCODE", mSetcode).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tdxProcessHq.getInstance().OpenUIItemByID(szItem, bundle);
    }
}
