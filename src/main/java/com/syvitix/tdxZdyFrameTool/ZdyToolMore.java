/*
 * Builds a popup menu from the item's child list on each tap; the chosen child is handed, with the
 * stored security, to processItemClick.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.widget.PopupMenu;

import com.syvitix.FrameCfg.tdxItemInfo;

/** "More" button: a tap lists the item's children; the chosen one runs for the security shown. */
public class ZdyToolMore extends ZdyToolPublic {
    public ZdyToolMore(Context context) {
        super(context);
    }

    @Override
    protected void OnBtnClicked() {
        // An item with no children makes the tap do nothing.
        if (mItemInfo == null || mItemInfo.mChildList == null || mItemInfo.mChildList.isEmpty())
            return;
        PopupMenu menu = new PopupMenu(mContext, GetBtnView());
        for (int i = 0; i < mItemInfo.mChildList.size(); i++)
            menu.getMenu().add(0, i, i, appfuncs.ConvertJT2FT(mItemInfo.mChildList.get(i).mstrTitle));
        menu.setOnMenuItemClickListener(item -> {
            // The menu id of each entry is its list index, so it indexes the child list directly.
            tdxItemInfo child = mItemInfo.mChildList.get(item.getItemId());
            ZdyToolUtil.processItemClick(mContext, child, ZdyToolMore.this, mStkInfo);
            return true;
        });
        menu.show();
    }
}
