/*
 * Loads the edited item's children in saved order with their saved visibility. Children that were
 * never saved are appended. The page then draws one row per child. The checkbox and move-up
 * handlers change two parallel lists that share indexes, and Fill redraws after each move.
 * ExitView writes these lists back as JSON and notifies the page, but only when the item was found
 * and has children.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Tab editor of a configured tab page: the tabs in their order, each with a shown/hidden box and a move-up
 * button. Leaving saves [{"ID","HideFlag"}] under the page's tab-edit key (read when the page builds its
 * tabs) and tells the page (ZDYTABEDIT with that key).
 */
public class UITdxZdyTabEditView extends UIViewBase {
    /**
     * Resolved in setBundleData. When it is null, Load leaves the lists empty and ExitView saves
     * nothing.
     */
    protected tdxItemInfo mEditItem;
    /**
     * mItems and mShown are parallel: index i in one matches index i in the other.
     */
    private final ArrayList<tdxItemInfo> mItems = new ArrayList<>();
    private final ArrayList<Boolean> mShown = new ArrayList<>();
    private LinearLayout mList;

    public UITdxZdyTabEditView(Context context) {
        super(context);
        mPhoneTobBarTxt = "编辑栏目";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    /** The key of the page whose tabs are edited in the bundle. */
    protected String GetEditKey(Bundle bundle) {
        return bundle.getString("tdxItemInfo");
    }

    protected String GetSaveKey() {
        // Needs mEditItem to be set. Load and ExitView call it only after checking that.
        return mEditItem.GetTabEditID();
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        // A null bundle means no key, so mEditItem stays null.
        String szKey = bundle == null ? null : GetEditKey(bundle);
        if (szKey != null && tdxFrameCfgV3.getInstance() != null)
            mEditItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szKey);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        ScrollView sv = new ScrollView(context);
        sv.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        sv.addView(mList);
        SetShowView(sv);
        // Load must run before Fill, because Fill draws only what Load put in the lists.
        Load();
        Fill();
        return sv;
    }

    private void Load() {
        mItems.clear();
        mShown.clear();
        if (mEditItem == null || mEditItem.mChildList == null)
            return;
        String sz = new tdxSharedReferences(mContext).getStringValue(GetSaveKey());
        try {
            // A missing or empty saved value is read as an empty list, so the configured order is
            // used.
            JSONArray a = new JSONArray(sz == null || sz.isEmpty() ? "[]" : sz);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                for (tdxItemInfo c : mEditItem.mChildList)
                    if (c.mstrID.equals(o.optString("ID")) && !mItems.contains(c)) {
                        mItems.add(c);
                        // A missing HideFlag reads as 0, so the child is shown.
                        mShown.add(o.optInt("HideFlag") == 0);
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Children with no saved entry follow in config order with their configured visibility.
        // Example: saved [{"ID":"b","HideFlag":1}] with children a, b, c gives b (hidden), a, c.
        for (tdxItemInfo c : mEditItem.mChildList)
            if (!mItems.contains(c)) {
                mItems.add(c);
                mShown.add(!c.IsHideItem());
            }
    }

    private void Fill() {
        mList.removeAllViews();
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(12);
        for (int i = 0; i < mItems.size(); i++) {
            final int n = i;
            LinearLayout row = new LinearLayout(mContext);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            CheckBox box = new CheckBox(mContext);
            box.setChecked(mShown.get(i));
            box.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mItems.get(i).mstrTitle));
            // Writes to the index captured when the row was built. Fill redraws after each move,
            // so the captured index stays correct.
            box.setOnCheckedChangeListener((b, checked) -> mShown.set(n, checked));
            row.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView up = new TextView(mContext);
            up.setText(tdxAppFuncs.getInstance().ConvertJT2FT("上移"));
            up.setPadding(pad, pad / 2, pad, pad / 2);
            // The first row keeps an invisible button so the rows line up, and it can never move
            // to index -1.
            up.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            up.setOnClickListener(v -> {
                // Swaps the row with the one above. For example, [a,b,c] with n=2 becomes [a,c,b].
                mItems.add(n - 1, mItems.remove(n));
                mShown.add(n - 1, mShown.remove(n));
                Fill();
            });
            row.addView(up);
            mList.addView(row);
        }
    }

    /** The edited order and visibility, as saved. */
    public String GetEditResult() {
        JSONArray a = new JSONArray();
        try {
            for (int i = 0; i < mItems.size(); i++)
                a.put(new JSONObject().put("ID", mItems.get(i).mstrID).put("HideFlag", mShown.get(i) ? 0 : 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return a.toString();
    }

    @Override
    public void ExitView() {
        // Saves and then notifies the page with the same key that it reads its tabs from.
        if (mEditItem != null && !mItems.isEmpty()) {
            new tdxSharedReferences(mContext).putValue(GetSaveKey(), GetEditResult());
            tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null, "ZDYTABEDIT", GetSaveKey());
        }
        super.ExitView();
    }
}
