/*
 * Shows a web page inside a dialog and passes results between the page, the native view and the
 * owning view. The layout is picked from the dialog id: a title bar above the page, a close button
 * over it, or the bare page. InitView gets the native view pointer and tries to build a
 * tdxWebViewV2 by reflection, falling back to a plain tdxWebView. Native notifications store a
 * result and close the dialog, and ExitView then forwards that result to mOwnerView. JsTpAns and
 * JsJyAns turn pushed data into "javascript:" calls on the web view, so InitView must run before
 * them.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.ITdxWebViewInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends UIDialogBase implements tdxWebView.tdxWebViewListener {
    /**
     * Set through setCBITdxWebViewInterface and read only by the style-2 call listener to run the
     * page-supplied CallBackFunc; if it is null, that request is still reported as processed but
     * nothing runs.
     */
    private ITdxWebViewInterface mCBITdxWebViewInterface; // 网页回调 tdxSendDialogCallBackMsg 时使用的接口

    /**
     * Passed to the web view constructor as its last argument, whichever class ends up being
     * built.
     */
    private static final int UIJYWEBVIEW_TDXWEBVIEW = 1;
    protected tdxWebView mTdxWebView = null;   // TDXWebView
    protected tdxTextView mTxtTitle = null;;
    /**
     * InitView overwrites this from mDialogId: 7424 gives 0, 7680 gives 2, and every other id
     * gives 1.
     */
    protected int mDailogStyle = 1;      //0 显示标题 和网页    1 ：显示关闭按钮 和网页  2 : 网页自定义带标题 直接关闭
    /**
     * Raised to 1 by onNotify on message 1342177405; ExitView reads it to decide whether to send
     * that message to the owner.
     */
    private int mSjktFlag = 0;
    /**
     * Raised to 1 by onNotify on message 1342177406; ExitView reads it to decide whether to send
     * that message to the owner.
     */
    private int mDzhyktFlag = 0;
    /**
     * Replaced by the first notify parameter in onNotify. With the default of 1, dialog 7168 sends
     * 1342177405 to its owner on exit even if no notification arrived.
     */
    private int mResult = 1;  // 返回到后台的值 ，默认 为1

    public WebViewDialog(Context context) {
        super(context);
        // Name handed to nativeInitViewByName so the native side can create its matching view.
        mNativeClass = "CUIJyWebView";
        // Created here so SetTitle works even before InitView; it only becomes visible in style 0,
        // where it is added to the layout.
        mTxtTitle = new tdxTextView(context,1);
    }

    @Override
    public View InitView(Handler handler,Context context)
    {
        mHandler = handler;

        // The native view is created once; a later InitView reuses the pointer, which is then
        // handed to the web view.
        if(0 == nNativeViewPtr)
            nNativeViewPtr = nativeInitViewByName(mNativeClass, this);
		
	    mHandler = handler;

        // 按整个界面的 id 选择界面样式
        if (mDialogId == 7424)// 这里可以带多个 ID 号
            mDailogStyle = 0;   // 标题+ 网页界面
        else if(7680 == mDialogId)
        {
            mDailogStyle = 2;   // 网页自定义界面
        }
        else
        {
            mDailogStyle = 1; // 关闭按钮+网页
        }
        // Looks up tdxWebViewV2 with a (Handler, Context, UIViewBase, long, int) constructor. If
        // any listed exception occurs, mTdxWebView keeps its prior value, and each layout branch
        // below builds a plain tdxWebView from the same arguments when it is null.
        try {
            Constructor mC = Class.forName("com.syvitix.webviewV2.tdxWebViewV2").
                    getConstructor(new Class[]{Handler.class,Context.class, UIViewBase.class, long.class,int.class});

            mTdxWebView =(tdxWebView) mC.newInstance(handler, context, this, nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW );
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

        if(0 == mDailogStyle)
        {
            // Style 0 is a vertical column: a title 50 units tall, scaled by GetVRate, above a web
            // view that fills the rest.
            LinearLayout baseview = new LinearLayout(context);
            baseview.setOrientation(LinearLayout.VERTICAL);
            SetShowView(baseview);

            LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (50.0f * tdxAppFuncs.getInstance().GetVRate()));
            if (mTdxWebView == null)
                mTdxWebView = new tdxWebView(handler, context, this, nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW);

            // Registers this dialog for load events; the listener methods at the end of the class
            // ignore them.
            mTdxWebView.SetTdxWebViewListener(this);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            baseview.addView(mTxtTitle, lp0);
            baseview.addView(mTdxWebView.GetShowView(), lp1);
            baseview.setBackgroundColor(mClrBackGroud);
            return baseview;
        }else if(2 == mDailogStyle)//网页自定义界面
        {
            // Style 2 has no title or close button, so the page itself must ask to close through
            // tdxCloseDialog.
            LinearLayout baseview = new LinearLayout(context);
            baseview.setOrientation(LinearLayout.VERTICAL);
            SetShowView(baseview);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (mTdxWebView == null)
                mTdxWebView = new tdxWebView(handler, context, this, nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW);
            baseview.addView(mTdxWebView.GetShowView(), lp1);

            // 需要设置一个属性 ，当网页请求关闭的时候我们关闭界面
            mTdxWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
                @Override
                public String onTdxWebCall(String szFunName, String szParam, String szSubItem, String szUrl, tdxModuleInterface.tdxModeuleWebCallListener EnListener) {
                    String szRet = "";
                    if(TextUtils.equals(szFunName, "tdxCloseDialog")) // 关闭窗口
                    {
                        if (mDialog != null)
                            mDialog.cancel();  //关闭窗口
                        szRet = "#ProcessED#";  //关闭窗口后设置已经处理
                    }
                    else if(TextUtils.equals(szFunName, "tdxSendDialogCallBackMsg"))// 回调网页方法
                    {
                        try {
                            // szParam must be a JSON object. Malformed JSON is only printed, and
                            // the call is still reported as processed. A missing CallBackFunc
                            // makes optString return "", so just "javascript:" is loaded.
                            JSONObject jsonObject = new JSONObject(szParam);
                            String szCallBackFunciton = jsonObject.optString("CallBackFunc");
                            if (mCBITdxWebViewInterface != null) {
                                mCBITdxWebViewInterface.loadUrl("javascript:" + szCallBackFunciton);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        szRet = "#ProcessED#";  //设置已经处理
                    }
                    return  szRet;
                }
            });

            return baseview;
        }
        else
        {
            // Style 1: the web view fills a relative layout, and a close button pinned top-right
            // is added after it so it draws on top.
            RelativeLayout baseview = new RelativeLayout(context);
            tdxButton btnClose = new tdxButton(context);
            btnClose.SetResName("btn_webdialogclose","btn_webdialogclose");
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null)
                        mDialog.cancel();  //关闭窗口
                }
            });

            if (mTdxWebView == null)
                mTdxWebView = new tdxWebView(handler, context, this, nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW);

            mTdxWebView.SetTdxWebViewListener(this);

            // Button side and margins scale with GetHRate and are truncated to int. For example, a
            // rate of 1.5 gives a 60 by 60 button and margins of 4 (from 4.5).
            RelativeLayout.LayoutParams lpbtn = new RelativeLayout.LayoutParams((int) (40 * tdxAppFuncs.getInstance().GetHRate()), (int) (40 * tdxAppFuncs.getInstance().GetHRate()));
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


            lpbtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lpbtn.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp1.topMargin = (int) (3 * tdxAppFuncs.getInstance().GetHRate());
            lp1.rightMargin = (int) (3 * tdxAppFuncs.getInstance().GetHRate());

            baseview.addView(mTdxWebView.GetShowView(), lp1);
            // Only this style gives the web view an opaque white background.
            mTdxWebView.SetBackColor(0xFFFFFFFF);

            baseview.addView(btnClose, lpbtn);
            return baseview;
        }
    }
    /**
     * Messages 1342177405 and 1342177406 parse the first parameter into mResult, raise their flag
     * and close the dialog; 1342177410 only closes it. A non-numeric parameter makes parseInt
     * throw before the flag is set. Every message then reaches super.onNotify.
     */
    @Override
    public int onNotify(int nMessage, tdxParam nvParam, long nData)
    {
        switch (nMessage)
        {
            case 1342177405:
                mResult = Integer.parseInt(nvParam.getParamByNo(0));
                mSjktFlag = 1;
                mDialog.cancel();
                break;
            case 1342177406:
                mResult = Integer.parseInt(nvParam.getParamByNo(0));
                mDzhyktFlag = 1;
                mDialog.cancel();
                break;
            case 1342177410:
            mDialog.cancel();
                break;
            default:
                break;
        }
        return super.onNotify(nMessage, nvParam, nData);
    }

    /**
     * After base cleanup, dialog 7168 with mResult 1 sends 1342177405 whatever the flags say.
     * Otherwise each raised flag sends its own message, so the owner may get both, one or neither.
     */
    @Override
    public void ExitView()
    {
        super.ExitView();
        if (mOwnerView != null)
        {
            if (7168 == mDialogId && 1== mResult)
            {
                mOwnerView.SendNotify(1342177405,mResult,0,0);
            }else
            {
                if ( 1 == mSjktFlag )
                    mOwnerView.SendNotify(1342177405,mResult,0,0);

                if ( 1 == mDzhyktFlag )
                    mOwnerView.SendNotify(1342177406,mResult,0,0);
            }
        }
    }
    //推送给网页
    @Override
    public int JsTpAns(final String szUrl, final int nHQDataType, final String szTPKeyUrl, final String szCont, String szCallBackFunciton) {
        // Without a callback name or content, the page is not called and 0 is returned.
        if(szCallBackFunciton == null || szCallBackFunciton.length() == 0)
            return 0;
        if(null == szCont)
            return 0;

        System.out.println("szCont" + szCont);
        // Builds callback(url, key, type, content). Url and key pass through String.valueOf, so
        // null becomes the text "null". Single quotes in the content become double quotes before
        // quoting. For example, f, u, k, 3, x gives javascript:f("u","k",3,"x").
        String szFunction = "javascript:"
                + szCallBackFunciton
                + "(" + JSONObject.quote(String.valueOf(szUrl))
                + "," + JSONObject.quote(String.valueOf(szTPKeyUrl))
                + "," + nHQDataType
                + "," + JSONObject.quote(szCont.replaceAll("'","\""))
                + ")";

        mTdxWebView.loadUrl(szFunction);
        return 0;
    }
    /**
     * Bytes are decoded with the platform default charset and parsed as a JSON array, which is
     * passed unquoted as the fourth argument. For example, f, u, 5, 0, [1] gives
     * javascript:f("u",'FuncID:5',0,[1]). It returns 1 whenever a callback name is given, even if
     * parsing failed.
     */
    @Override
    public int JsJyAns(final String szUrl, final int nFuncID, int nResultType, byte[] bytes, String szCallBackFunciton)
    {
        if(szCallBackFunciton == null || szCallBackFunciton.length() == 0)
            return 0;

        if (0 == nResultType)
        {
            String szResult = new String(bytes);
            try {
                JSONArray jsonArray = new JSONArray(szResult);
                // 回调网页
                String szFunction = "javascript:"
                        + szCallBackFunciton
                        + "(" + JSONObject.quote(String.valueOf(szUrl))
                        + "," + "'FuncID:" + nFuncID
                        + "'," + nResultType
                        + "," + jsonArray
                        + ")";
                mTdxWebView.loadUrl(szFunction);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else
        {
            String szResult = new String(bytes);
            try {
                JSONArray jsonArray = new JSONArray(szResult);
                // 回调网页
                String szFunction = "javascript:"
                        + szCallBackFunciton
                        + "(" + JSONObject.quote(String.valueOf(szUrl))
                        + "," + "'FuncID:" + nFuncID
                        + "'," + nResultType
                        + "," + jsonArray
                        + ")";
                mTdxWebView.loadUrl(szFunction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return 1;
    }

    @Override
    public void SetLoadUrl(String szLoadUrl) {
        // Ignores a null URL, and ignores any call made before InitView has created the web view.
        if (null != szLoadUrl && null != mTdxWebView)
        {
            mTdxWebView.loadUrl(szLoadUrl);
        }
    }
    @Override
    public void SetTitle(String szTitle)    {  if (null != szTitle && null != mTxtTitle)  {mTxtTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szTitle));} }


    @Override
    public void setCBITdxWebViewInterface(ITdxWebViewInterface pCBITdxWebViewInterface) {
        mCBITdxWebViewInterface = pCBITdxWebViewInterface;
    }

    /**
     * Load, progress, resize and begin-load events from the web view are received and ignored.
     */
    @Override
    public void LoadFinished(int i) {

    }

    @Override
    public void onProgressChanged(int i, int i1) {

    }

    @Override
    public void onResetSize(int i, float v) {

    }

    @Override
    public void beginLoadUrl(int i) {

    }


}
