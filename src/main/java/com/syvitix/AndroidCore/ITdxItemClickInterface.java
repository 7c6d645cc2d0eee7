/*
 * Runs a tap on a configured item, optionally with a listener that hears from the page it creates,
 * and lets the app supply its own views by id through OnOemCreateViewListener.
 */
package com.syvitix.AndroidCore;

import android.os.Bundle;

import com.syvitix.FrameCfg.tdxItemInfo;

/** Runs a click on a configured item (opens its page). */
public interface ITdxItemClickInterface {
    interface OnOemCreateViewListener {
        UIViewBase onCreateView(int iViewId, Bundle bundle);
    }

    int onClickZdyListItem(tdxItemInfo itemInfo, Bundle bundle);

    int onClickZdyListItem(tdxItemInfo itemInfo, Bundle bundle, ITdxUIViewBase.tdxCreatorListener listener);

    void SetOnOemCreateViewListener(OnOemCreateViewListener listener);

    UIViewBase onOemClickZdyListItem(tdxItemInfo itemInfo, Bundle bundle);
}
