package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;

/**
 * Base of the configured pages (guide pages, lists): builds the view of one configured item (the view id
 * the item names, with the item's bundle) as a child of the page. With mbManageChildViewAuto the page
 * registers the child itself; pages that keep their own child cache turn it off.
 */
public class UITdxZdyView extends UIViewBase {
    protected boolean mbManageChildViewAuto = true;

    public UITdxZdyView(Context context) {
        super(context);
    }

    /**
     * The view of items[nPos] (its UIViewBase is the view's tag), activated when nPos is nActiveId;
     * null when the item names no view.
     */
    public View CreateZdyView(UIViewBase owner, Context context, tdxItemInfo guideItem, ArrayList<tdxItemInfo> items, int nPos, int nActiveId, Bundle bundle) {
        if (items == null || nPos < 0 || nPos >= items.size())
            return null;
        tdxItemInfo item = items.get(nPos);
        Bundle data = bundle == null ? new Bundle() : bundle;
        int nViewId = item.GetCreateViewID(data);
        if (nViewId == 0 && item.IsNativeFunc() && tdxFrameCfg.mMapMainBarFuncId.get(item.mstrRunTag) != null)
            // a native function (HQ, HQSC ...) names its view as the modules registered it
            nViewId = tdxFrameCfg.mMapMainBarFuncId.get(item.mstrRunTag);
        if (nViewId == 0)
            return null;
        UIViewBase child = UIViewManage.CreateViewBase(context, nViewId, data);
        if (child == null)
            return null;
        child.mTdxBaseItemInfo = item;
        child.mViewType = nViewId;
        child.SetOwnerViewBase(owner);
        child.setBundleData(data);
        if (mbManageChildViewAuto)
            owner.RegistChildView(child);
        View view = child.InitView(mHandler, context);
        if (view == null)
            return null;
        view.setTag(child);
        if (nPos == nActiveId)
            child.tdxActivity();
        return view;
    }

    /** The page shown for an item that names no view. */
    public View CreateNoDefiew(Context context) {
        android.widget.TextView t = new android.widget.TextView(context);
        t.setGravity(android.view.Gravity.CENTER);
        t.setText(com.syvitix.AndroidCore.tdxAppFuncs.getInstance().ConvertJT2FT("该功能暂未开放"));
        return t;
    }

    /** A page the view pager dropped: its view is exited and forgotten. */
    public void DestroyViewPagerItem(Object obj) {
        Object tag = obj instanceof View ? ((View) obj).getTag() : obj;
        if (tag instanceof UIViewBase) {
            UIViewBase child = (UIViewBase) tag;
            RemoveChildView(child);
            child.ExitView();
        }
    }
}
