/*
 * Builds a view with a title text above a web view whose class is picked by name at run time.
 * InitView creates the native view pointer once, then builds the web view by reflection with the
 * handler, context, this view and that pointer, and registers this view as its listener. The
 * listener callbacks are empty here, and the tdxYhtCheckResultListener interface lets callers be
 * told whether a check passed or failed. If any reflection step throws, the stack trace is printed
 * and the layout is returned with only the title.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 描述: 一户通校验对话框
 */
public class UIYhtCheckDialog extends UIViewBase implements tdxWebView.tdxWebViewListener {
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_URL = "url";
    protected tdxWebView mTdxWebView = null;
    protected tdxTextView mTxtTitle;
    /**
     * Read only in InitView; it is protected, so a subclass can swap in another web view class as
     * long as it has the same five-argument constructor.
     */
    protected String mWebViewName = "com.syvitix.webviewV2.tdxWebViewV2";

    public UIYhtCheckDialog(Context context) {
        super(context);
        // Created in the constructor rather than in InitView, so a caller can set the title before
        // the view is built.
        mTxtTitle = new tdxTextView(context, 1);
    }

    public interface tdxYhtCheckResultListener {
        void OnCheckSuc();
        void OnCheckFailed();
    }


    @Override
    public void onResetSize(int nLeft, float nTop) {

    }

    @Override
    public void onProgressChanged(int progress, int max) {

    }

    @Override
    public void LoadFinished(int nRet) {

    }

    @Override
    public void beginLoadUrl(int nRet) {

    }

    @Override
    public View InitView(Handler handler, Context context) {
        this.mHandler = handler;
        // The pointer is created only on the first call and then passed into the web view
        // constructor, so this must run before the reflection step.
        if (nNativeViewPtr == 0) {
            nNativeViewPtr = nativeInitViewByName(mNativeClass, this);
        }
        this.mHandler = handler;

        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);
        LinearLayout.LayoutParams layoutParamTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (tdxAppFuncs.getInstance().GetVRate() * 50));
        LinearLayout.LayoutParams layoutParamWebView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mLayout.addView(mTxtTitle, layoutParamTitle);

        //WEBVIEW
        try {
            Class<?> theClass = Class.forName(mWebViewName);
            // The signature must match exactly; long.class and int.class are primitives, so a
            // constructor declared with Long or Integer is not found and NoSuchMethodException is
            // caught below.
            Constructor<?> ctor = theClass.getConstructor(new Class[]{Handler.class, Context.class,
                    UIViewBase.class, long.class, int.class});
            mTdxWebView = (tdxWebView) ctor.newInstance(new Object[]{mHandler, context, this, nNativeViewPtr, 1});
            // Registering this view routes the web view's load and size callbacks to the empty
            // overrides above.
            mTdxWebView.SetTdxWebViewListener(this);
            mLayout.addView(mTdxWebView.GetShowView(), layoutParamWebView);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return mLayout;
    }

    @Override
    public int onNotify(int typeid, tdxParam param, long pointer) {
        return super.onNotify(typeid, param, pointer);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
    }
}
