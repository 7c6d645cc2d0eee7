/*
 * Shows a mobileFst chart inside a PopupWindow dropped below an anchor view, using UIViewBase for
 * the handler, context and native view pointer. ShowPopView sizes the window, rebuilds its content
 * through InitView on every show and then calls tdxActivity. Dismissing the window runs ExitView.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFst;

public class V2HisZstDialog extends UIViewBase {
    private LinearLayout mLayout = null;

    private int mBackColor;

    public V2HisZstDialog(Context context) {
        super(context);
        mHandler = tdxAppFuncs.getInstance().GetHandler();
        mContext = context;
        mPhoneTobBarTxt = "#!!";
        mLayout = new LinearLayout(context);

        // The color is read only once, here; ShowPopView paints the window with this value on
        // every show.
        mBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
    }

    @Override
    public View InitView(Handler handler, Context ctx) {
        super.InitView(handler, ctx);
        SetShowView(mLayout);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Clearing the layout first lets InitView run on every show without stacking old charts.
        mLayout.removeAllViews();

        mobileFst zst = new mobileFst(ctx);
        // nNativeViewPtr is inherited from UIViewBase and links the chart to this view's native
        // side.
        zst.InitControl(1, nNativeViewPtr, handler, ctx, this);
        zst.OnCtrlNotify(3, null);

        mLayout.addView(zst, p);

        return mLayout;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }


    public void ShowPopView(View view, int topOffset, int yOffset){
        if(view == null){
            return;
        }

        // The height is the screen height minus the top bar and topOffset, plus
        // GetValueByVRate(0). For example, 1920 - (150 + 300) gives 1470 before that last term is
        // added.
        int dialogHeight = tdxAppFuncs.getInstance().GetHeight() - (tdxAppFuncs.getInstance().GetTopBarHeight() + topOffset)
                + tdxAppFuncs.getInstance().GetValueByVRate(0);

        // The window is created only on the first show; later shows update just its height,
        // background and content.
        if(mPopupWindow == null){
            mPopupWindow = new PopupWindow(tdxAppFuncs.getInstance().GetWidth(), dialogHeight);
            // The window is focusable so it takes key input, such as the back key, away from the
            // activity beneath it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ExitView();
                }
            });
        }
        ColorDrawable localColorDrawable = new ColorDrawable(mBackColor);
        mPopupWindow.setBackgroundDrawable(localColorDrawable);
        mPopupWindow.setHeight(dialogHeight);
        mPopupWindow.setContentView(InitView(mHandler, mContext));
        mPopupWindow.showAsDropDown(view, 0, yOffset);

        tdxActivity();
    }

    public void CloseDialog(){
        if(mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }

    /**
     * Every notification returns 0 and is otherwise ignored.
     */
    public int onNotify(int dwNotifyID, tdxParam pParam, int lParam) {
        return 0;
    }

    private PopupWindow mPopupWindow;
}
