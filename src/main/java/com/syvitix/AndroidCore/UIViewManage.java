/*
 * Maps numeric view ids to page classes in one static registry shared by the whole process, and
 * builds pages from it by reflection through each class's public Context constructor. Concrete
 * managers supply the page stack, bars and notices through the abstract methods. This base keeps
 * only resident pages by item key, which ExitCacheView exits and forgets, and a duplicate-free
 * list of items to preload.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The page registry (view id -> class) and the page stack of the main frame; UIViewManageReal
 * keeps the stack.
 */
public abstract class UIViewManage {
    /**
     * Static, so one registration serves every manager; registering an id again replaces its
     * class.
     */
    private static final HashMap<Integer, Class<?>> sClassMap = new HashMap<>();
    /** Views that stay alive when they leave the stack (by item id). */
    protected final HashMap<String, UIViewBase> mResidentViewMap = new HashMap<>();
    protected final ArrayList<tdxItemInfo> mPreLoadItemList = new ArrayList<>();

    public static void RegisterClass(int nViewId, Class<?> cls) {
        sClassMap.put(nViewId, cls);
    }

    public static Class<?> GetRegisterClass(int nViewId) {
        return sClassMap.get(nViewId);
    }

    /** Creates the registered view of that id and gives it the bundle; null when none is registered. */
    public static UIViewBase CreateViewBase(Context context, int nViewId, Bundle data) {
        Class<?> cls = sClassMap.get(nViewId);
        if (cls == null) {
            return null;
        }
        try {
            // The class needs a public constructor taking just a Context; a missing or failing
            // constructor surfaces as IllegalStateException naming the id and class, while a class
            // that does not extend UIViewBase fails the cast with ClassCastException.
            Constructor<?> c = cls.getConstructor(Context.class);
            UIViewBase view = (UIViewBase) c.newInstance(context);
            // The id is set before the bundle, so the page already knows its type during
            // setBundleData.
            view.mViewType = nViewId;
            view.setBundleData(data);
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create view " + nViewId + " (" + cls.getName() + ")", e);
        }
    }

    public static UIViewBase OemCreateViewBase(Context context, int nViewId, Bundle data) {
        return CreateViewBase(context, nViewId, data);
    }

    public abstract UIViewBase GetCurView();

    public abstract void Exit();

    public abstract UIViewBase CreateUIView(Context context, int viewtype, int roader, Bundle data);

    public abstract int GetBackUIView();

    public abstract View CreateTopBar(Context context, Handler handler);

    public abstract void SetTopBar(UITopBar pUITopBar);

    public abstract UITopBar GetTopBar();

    public abstract void SetBottomBar(UIBottomBar pUIBottomBar);

    public abstract UIBottomBar GetBottomBar();

    public abstract int OnViewNotify(Message msg);

    public abstract UIViewBase GetViewByType(int viewType);

    public abstract int GetFirstViewId(Bundle data);

    public abstract void SetFirstViewId(int viewId);

    public abstract void ResetFrameCacheView();

    public abstract void ResetColoSet();

    public abstract void onTdxLayout(boolean changed, int left, int top, int right, int bottom);

    public boolean IsResidentView(UIViewBase view) {
        // A page counts as resident if it is the value under any key; the check scans the whole
        // map.
        return view != null && mResidentViewMap.containsValue(view);
    }

    public void SetResidentView(String szKey, UIViewBase view) {
        // A key already in use is replaced without exiting the page it held.
        mResidentViewMap.put(szKey, view);
    }

    /** Exits the resident views kept aside. */
    public void ExitCacheView() {
        // Every held page's ExitView runs before the map is emptied; iterating a copy keeps an
        // exit that changes the map from breaking the loop.
        for (UIViewBase v : new ArrayList<>(mResidentViewMap.values())) {
            v.ExitView();
        }
        mResidentViewMap.clear();
    }

    public void RegisterPreLoadItem(tdxItemInfo itemInfo) {
        // Null and items already listed, by equals, are ignored.
        if (itemInfo != null && !mPreLoadItemList.contains(itemInfo)) {
            mPreLoadItemList.add(itemInfo);
        }
    }
}
