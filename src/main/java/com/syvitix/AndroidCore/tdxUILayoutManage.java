package com.syvitix.AndroidCore;

import android.view.View;

/** The layout of the main frame (top bar, content, bottom bar), kept by the root view. */
public class tdxUILayoutManage {
    private RootView Root() {
        return tdxAppFuncs.getInstance().GetRootView();
    }

    /** Shows a view in place of the whole frame (a full-screen video, for instance). */
    public void AddInitView(View view) {
        if (Root() != null) {
            Root().AddInitView(view);
        }
    }

    /** Back to top bar, current view and bottom bar. */
    public void LoadDefaultLayout() {
        if (Root() != null) {
            Root().LoadDefaultLayout();
        }
    }

    public void AddMainView(Object view) {
        if (Root() != null && view instanceof UIViewBase) {
            Root().ShowView((UIViewBase) view);
        }
    }

    public void SetShowTopBar(boolean bShow) {
        if (Root() != null) {
            Root().SetShowTopBar(bShow);
        }
    }

    public void SetShowBottomBar(boolean bShow) {
        if (Root() != null) {
            Root().SetShowBottomBar(bShow);
        }
    }

    public void ResetColor() {
        if (Root() != null) {
            Root().ResetColor();
        }
    }
}
