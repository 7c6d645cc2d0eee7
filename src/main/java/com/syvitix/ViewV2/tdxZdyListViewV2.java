/*
 * Stacks configured parts in a vertical LinearLayout inside a tdxScollView, with a second
 * LinearLayout laid over the top of a FrameLayout to hold floating titles. initViewByTdxItemInfo
 * tears down the previous parts, then builds each visible child item. A FixTab item goes through
 * CreateFixTab, whose tdxZdyFixTabViewV2 listener builds tab contents on demand; any other item
 * goes straight through CreatePart, which creates a UIViewBase by view id and registers it with
 * the owner. On every scroll, each fixed tab strip adjusts the floating zone. mParts is the shared
 * registry that the broadcast methods walk, and ExitView empties it.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITdxZdyListView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.tdxframework.R;

import java.util.ArrayList;

/**
 * A configured page laid out as one scrolling column: each child item of the root becomes a part (the
 * view its item names) or a fixed tab strip (FixTab items) whose title floats at the top while its
 * content is scrolled through. Notifications, activation, refresh and exit are passed to the parts.
 */
public class tdxZdyListViewV2 {
    /** A part whose title can float at the top while it is scrolled through. */
    public interface tdxZdyViewTopFloat {
        /**
         * Receives the scroll offset and the shared floating layout. bEnforce is false when the
         * call comes from scrolling.
         */
        void AdjustTopZone(int nScrollY, LinearLayout floatLayout, boolean bEnforce);
    }

    public interface tdxZdyListViewScrollListener {
        /**
         * Called after every fixed tab strip has adjusted, with the new vertical offset.
         */
        void OnScrollListener(int scrollY);

        /**
         * Fired on ACTION_DOWN with the offset at that moment. onScrollStoped is fired on
         * ACTION_UP or ACTION_CANCEL, so it marks the finger lifting, not the end of any fling.
         */
        void onSCrollViewTouchDown(int scrollY);

        void onScrollStoped();
    }

    public interface tdxFixTabClickListener {
        /**
         * nIndex is the strip's position in mFixTabs, which counts nested strips in creation
         * order.
         */
        void OnFixTabClick(int nIndex, tdxItemInfo fixTabItemInfo, Bundle param);

        void onEntryClick(View entryView, tdxItemInfo listItemInfo, tdxItemInfo choiceItem, String jsonInfo);
    }

    public interface tdxSubFixTabChangedListener {
        void onSubFixTabChanged(tdxZdyFixTabViewV2 fixTabView, boolean isFirstCreate);
    }

    public tdxScollView mTheScollView;
    private final Context mContext;
    private final ITdxAppCoreInterface mAppCoreInterface;
    private final UIViewBase mOwner;
    private final FrameLayout mLayout;
    private final LinearLayout mList;
    /**
     * Added to the frame after the scroll view, so it is drawn over it at the top; the fixed tab
     * strips move their titles into it.
     */
    private final LinearLayout mTopFloat;
    /**
     * Holds every strip built, nested ones included, in creation order. The position in this list
     * is the nIndex reported to tdxFixTabClickListener and used by SetFixTabItem and
     * mInitFixTabItems.
     */
    private final ArrayList<tdxZdyFixTabViewV2> mFixTabs = new ArrayList<>();
    /**
     * Holds every UIViewBase built by CreatePart, tab contents included; only ExitView clears it.
     */
    private final ArrayList<UIViewBase> mParts = new ArrayList<>();
    private ArrayList<tdxItemInfo> mInitFixTabItems;
    private tdxZdyListViewScrollListener mScrollListener;
    private tdxFixTabClickListener mFixTabClickListener;
    private tdxSubFixTabChangedListener mSubFixTabChangedListener;
    private boolean mbFixTabWrap;
    /**
     * The page bundle from the last initViewByTdxItemInfo. Tab contents built later copy it as
     * their base data.
     */
    private Bundle mBundle;

    public tdxZdyListViewV2(Context context, ITdxAppCoreInterface appCore, UIViewBase owner) {
        mContext = context;
        mAppCoreInterface = appCore;
        mOwner = owner;
        mLayout = new FrameLayout(context);
        mTheScollView = new tdxScollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mTheScollView.addView(mList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mLayout.addView(mTheScollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTopFloat = new LinearLayout(context);
        mTopFloat.setOrientation(LinearLayout.VERTICAL);
        mLayout.addView(mTopFloat, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mTheScollView.setOnScrollListener(new tdxScollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Each strip decides from the offset whether its title belongs in the floating
                // layout.
                for (tdxZdyFixTabViewV2 ft : mFixTabs)
                    ft.AdjustTopZone(scrollY, mTopFloat, false);
                if (mScrollListener != null)
                    mScrollListener.OnScrollListener(scrollY);
            }
        });
        mTheScollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (mScrollListener != null) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN)
                        mScrollListener.onSCrollViewTouchDown(mTheScollView.getScrollY());
                    else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
                        mScrollListener.onScrollStoped();
                }
                // Returning false leaves the touch to the scroll view, so the listener only
                // observes it.
                return false;
            }
        });
    }

    public void SetTdxZdyListViewScrollListener(tdxZdyListViewScrollListener l) { mScrollListener = l; }

    public void SetTdxFixTabClickListener(tdxFixTabClickListener l) { mFixTabClickListener = l; }

    public void SetTdxSubFixTabChangedListener(tdxSubFixTabChangedListener l) { mSubFixTabChangedListener = l; }

    /** The tab first shown by each fixed tab strip, in order. */
    public void SetInitFixTabTdxItemInfoList(ArrayList<tdxItemInfo> list) { mInitFixTabItems = list; }

    /** Fixed tab strips take their content's height instead of filling the page. */
    public void setFixtabUseWrapLP() { mbFixTabWrap = true; }

    public void SetViewBackColor(int nColor) { mLayout.setBackgroundColor(nColor); }

    public View GetShowView() { return mLayout; }

    public tdxZdyFixTabViewV2 GetTdxZdyFixTabViewV2(int nIndex) {
        // An out-of-range index, negative ones included, gives null, which SetFixTabItem ignores.
        return nIndex >= 0 && nIndex < mFixTabs.size() ? mFixTabs.get(nIndex) : null;
    }

    /** Selects an item of the nIndex-th fixed tab strip. */
    public void SetFixTabItem(int nIndex, tdxItemInfo item, boolean bEnforce) {
        tdxZdyFixTabViewV2 ft = GetTdxZdyFixTabViewV2(nIndex);
        if (ft != null && item != null)
            ft.UpdateSel(item, bEnforce);
    }

    public void initViewByTdxItemInfo(tdxItemInfo root, Bundle bundle, UITdxZdyListView.tdxZdyListCreateViewListener listener) {
        mBundle = bundle;
        // Old parts are unregistered and exited before the rows are removed. mFixTabs is cleared
        // too, so strip indexes restart at 0.
        ExitView();
        mList.removeAllViews();
        mFixTabs.clear();
        // A null root or a null child list leaves the page empty, after the teardown above.
        if (root == null || root.mChildList == null)
            return;
        for (tdxItemInfo item : root.mChildList) {
            if (item.IsHideItem())
                continue;
            // Each part gets its own copy of the bundle, so one part's changes to it do not reach
            // another.
            View v = item.IsFixTab() ? CreateFixTab(item) : CreatePart(item, bundle == null ? null : new Bundle(bundle));
            // An item whose part cannot be built gets no row, and the listener is not told about
            // it.
            if (v == null)
                continue;
            mList.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (listener != null)
                listener.onCreatedView(item, v);
        }
    }

    private View CreateFixTab(final tdxItemInfo item) {
        final tdxZdyFixTabViewV2 ft = new tdxZdyFixTabViewV2(mContext);
        // The index is taken before the strip is added, so the first strip is 0 and a nested strip
        // built later from onCreateView takes the next free index.
        final int nIndex = mFixTabs.size();
        ft.SetFixTabListener(new tdxZdyFixTabViewV2.tdxFixTabListener() {
            @Override
            public View onCreateView(tdxItemInfo child, Bundle defaultBundle, boolean bClick) {
                // bClick tells a user tap apart from creation; only taps are reported.
                if (bClick && mFixTabClickListener != null)
                    mFixTabClickListener.OnFixTabClick(nIndex, child, defaultBundle);
                // A tab may itself be a strip; it is built recursively and joins mFixTabs.
                if (child.IsFixTab())
                    return CreateFixTab(child);
                // the tab's own data joins the page's (the security shown), which a tab made later needs too
                Bundle data = mBundle == null ? new Bundle() : new Bundle(mBundle);
                if (defaultBundle != null)
                    data.putAll(defaultBundle);
                return CreatePart(child, data);
            }

            @Override
            public void onEntryClick(View v, tdxItemInfo child, tdxItemInfo curChild, String szKey) {
                if (mFixTabClickListener != null)
                    mFixTabClickListener.onEntryClick(v, child, curChild, szKey);
            }

            @Override
            public void onSubFixTabChanged(tdxZdyFixTabViewV2 view, boolean bClick) {
                if (mSubFixTabChangedListener != null)
                    mSubFixTabChangedListener.onSubFixTabChanged(view, bClick);
            }

            @Override
            public boolean IsGgroupUnit(Object obj) {
                // True only for a UIViewBase that this page built.
                return obj instanceof UIViewBase && mParts.contains(obj);
            }
        });
        mFixTabs.add(ft);
        // The n-th strip gets the n-th initial item. When the list is null or shorter than that,
        // null is passed instead.
        tdxItemInfo init = mInitFixTabItems != null && nIndex < mInitFixTabItems.size() ? mInitFixTabItems.get(nIndex) : null;
        return ft.initFixTabView(item, init);
    }

    /** The part an item names: a detail-page part by its view id (run tag), any other item by its template. */
    private View CreatePart(tdxItemInfo item, Bundle bundle) {
        Bundle data = bundle == null ? new Bundle() : bundle;
        // GetCreateViewID is asked first; the two branches below replace or fill in its answer.
        int nViewId = item.GetCreateViewID(data);
        if (item.IsHqSubCtrl()) {
            try {
                // A detail-page sub-control must carry a numeric run tag. For example, " 1234 "
                // trims to 1234, while a tag that is not a number drops the item.
                nViewId = Integer.parseInt(item.mstrRunTag.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        } else if (nViewId == 0 && item.IsNativeFunc() && tdxFrameCfg.mMapMainBarFuncId.get(item.mstrRunTag) != null) {
            // a native function (GGFST, GGFXT ...) names its view as the modules registered it
            nViewId = tdxFrameCfg.mMapMainBarFuncId.get(item.mstrRunTag);
        }
        // Zero from every route means there is nothing to build.
        if (nViewId == 0)
            return null;
        UIViewBase part = UIViewManage.CreateViewBase(mContext, nViewId, data);
        if (part == null)
            return null;
        // The item, view id, app core, owner and data are all set before InitView, so they are in
        // place when the part builds its view.
        part.mTdxBaseItemInfo = item;
        part.mViewType = nViewId;
        part.mAppCoreInterface = mAppCoreInterface;
        part.SetOwnerViewBase(mOwner);
        part.setBundleData(data);
        View v = part.InitView(mOwner.mHandler, mContext);
        // A part that builds no view is dropped before registration, so the owner never sees it.
        if (v == null)
            return null;
        // registered once built: the page tells it the security and reads what its charts ask for
        mOwner.RegistChildView(part);
        // The tag lets code that holds only the view find its part.
        v.setTag(R.id.tdxUIUnit, part);
        mParts.add(part);
        // A part added while the owner is already active is activated at once, as ViewActivity
        // would have done.
        if (mOwner.mViewActivityFlag)
            part.tdxActivity();
        return v;
    }

    public void ResetColorSet(tdxItemInfo item) {
        // Strips are recoloured first, then parts. The background changes only when the item
        // carries a layout parameter.
        for (tdxZdyFixTabViewV2 ft : mFixTabs) ft.ResetColorSet();
        for (UIViewBase p : mParts) p.ResetColorSet();
        if (item != null && item.mViewLayoutParam != null)
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(item.mViewLayoutParam.mCLR_ViewBkg));
    }

    public void onNotify(int nType, tdxParam param, long lParam) {
        for (UIViewBase p : mParts) p.onNotify(nType, param, lParam);
    }

    public void ViewActivity() {
        for (UIViewBase p : mParts) p.tdxActivity();
    }

    public void ExitView() {
        // Each part is unregistered from the owner before it exits.
        for (UIViewBase p : mParts) {
            mOwner.RemoveChildView(p);
            p.ExitView();
        }
        mParts.clear();
    }

    public void onHqRefresh() {
        for (UIViewBase p : mParts) p.onHqRefresh();
    }

    public void ScrollToY(int y) {
        // Animated scroll to the absolute offset y; the horizontal position stays at 0.
        mTheScollView.smoothScrollTo(0, y);
    }
}
