/*
 * Takes a launch request carried as JSON in the main activity's "tdxIntentParam" extra, opens the
 * matching menu item, and later decides whether Back should return to the calling app.
 * ProcessTdxExtraData parses the request, fills the shared InputTradeAccInfo, records the
 * jump-back flag and marks the session as externally called. processKeyBack reads that mark and
 * clears it. getTdxIntentProcess hands out one shared instance, so both calls see the same state.
 * The static helpers turn a flat JSON object into a Bundle of string values for the item's click
 * handler.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxIntentProcess {

    /**
     * Menu key that takes the bottom-bar route in ProcessTdxExtraData; every other key goes
     * through the generic list-item click handler.
     */
    public static final String KEY_TRADE_CREDIT = "Trade.Credit";//信用交易
    // FrameItemAlias
    public static final String KEY_STOCK_BUY = "Stock.buy";
    public static final String KEY_STOCK_SELL = "Stock.sell";
    public static final String KEY_STOCK_CX = "Stock.cx";
    public static final String KEY_STOCK_CH = "Stock.ch";
    public static final String KEY_STOCK_CD = "Stock.cd";
    public static final String KEY_STOCK_YZZZ = "Stock.yzzz";
    public static final String KEY_STOCK_DRWT = "Stock.gpcx.drwt";		// 当日委托
    public static final String KEY_STOCK_DRCJ = "Stock.gpcx.drcj";		// 当日成交
    public static final String KEY_STOCK_XGSG = "Stock.xgsg.xgsg";		// 新股申购
    public static final String KEY_STOCK_XGMM = "Stock.jysz.xgmm";		// 修改密码

    /**
     * Shared instance created lazily by getTdxIntentProcess; once it is set, later context
     * arguments are ignored.
     */
    protected static tdxIntentProcess mTheIntentProcess = null;
    /**
     * True from an accepted external launch until the next processKeyBack, which consumes it.
     */
    protected boolean mbCallFromPub = false;
    /**
     * Target package for the Back jump; ProcessTdxExtraData overwrites this default with the main
     * activity's own package before anything else.
     */
    protected String mstrCallPackageName = "com.syvitix.AndroidNewDemoAlpha";
    protected String mstrCallActivityName = "com.syvitix.Android.TdxAndroidActivity";
    // mtdxJumpBackFlag
    // 0 -直接跳回调用app
    protected int mtdxJumpBackFlag = 0;

    protected Context mContext = null;

    protected Activity mMainActivity = null;
    /**
     * Uses the context as the main activity when it is a tdxMainActivity, otherwise the app-wide
     * main activity; ProcessTdxExtraData and processKeyBack both dereference mMainActivity.
     */
    public tdxIntentProcess(Context context) {
        mContext = context;
        if (context instanceof tdxMainActivity) {
            mMainActivity = (Activity) context;
        } else {
            mMainActivity = tdxAppFuncs.getInstance().getMainActivity();
        }

        mTradeAccInfo = new InputTradeAccInfo();
    }

    // 输入的交易账户结构
    public class InputTradeAccInfo {
        public int  mQsid = 0;
        public String mDlzh = "";
        public int  mZhlb = 0;
        public int  mJylx = 0;      // 交易类型
        public int mLoginYyb = 1;

        /**
         * All five keys must be present with the right type. One missing or mistyped key, or text
         * that is not JSON (including an empty string), resets every field to its default and
         * returns false. This also undoes fields already assigned before the failing key, so the
         * object is never left half-loaded.
         */
        public boolean LoadTradeAccInfo(String szCont)
        {
            try
            {
                JSONObject json = new JSONObject(szCont);
                mQsid = json.getInt("QSID");
                mDlzh = json.getString("DLZH");
                mZhlb = json.getInt("ZHLB");
                mJylx = json.getInt("JYLX");
                mLoginYyb = json.getInt("LOGINYYB");
                return true;
            }catch (JSONException e) {
                e.printStackTrace();
                mQsid = 0;
                mDlzh = "";
                mZhlb = 0;
                mJylx = 0;
                mLoginYyb = 1;
            }
            return false;
        }

    }

    protected InputTradeAccInfo mTradeAccInfo = null;

    /**
     * Steps run in a fixed order: record the package, read the extra, stop if it is absent or
     * empty, stop if the package is not installed, then parse. A JSONException in the outer text
     * or in "tdxTradeInfo" ends processing without opening a view. Values set earlier in the try,
     * such as the jump-back flag and the account info, stay updated.
     */
    public void ProcessTdxExtraData(){
        mstrCallPackageName = mMainActivity.getPackageName();
        Intent intent = mMainActivity.getIntent();
        String szIntentParam = intent.getStringExtra("tdxIntentParam");
        if (szIntentParam == null || szIntentParam.isEmpty())
            return;

        if(false == tdxStaticFuns.isPkgInstalled(mContext, mstrCallPackageName)){
            return;
        }

        try {
            JSONObject json = new JSONObject(szIntentParam);

            mtdxJumpBackFlag = json.optInt("tdxJumpBackFlag", 0);

            // 交易账户信息
            String szTradeAcc = json.optString("tdxTradeAcc");
            // The boolean result is ignored, so a missing or bad "tdxTradeAcc" just leaves the
            // defaults in place.
            mTradeAccInfo.LoadTradeAccInfo(szTradeAcc);

            int mStockQsid = mTradeAccInfo.mQsid;
            int mTradeQsid = tdxAppFuncs.getInstance().GetCurQsID();
            // 设置外部调用标志
            mbCallFromPub = true;

            // UIID
            String szUIID = json.optString("tdxUIID");
            // The external-call flag is already set at this point, so an empty or unknown UIID
            // still arms processKeyBack.
            if(null == szUIID || szUIID.isEmpty()){
                Toast.makeText(mContext, String.format("UIID为空"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Looks up the UIID as a menu key in the frame configuration; if nothing matches, a
            // toast is shown and processing stops.
            tdxItemInfo theItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szUIID);
            if(null == theItemInfo){
                Toast.makeText(mContext, String.format("UIID:%s未找到对应的菜单", szUIID), Toast.LENGTH_SHORT).show();
                return;
            }

            tdxZdyListViewClickProcess clickProc;
            clickProc = new tdxZdyListViewClickProcess(mContext);

            // Credit trading is opened through the bottom bar, not the list click handler. It
            // opens only when the item or its parent is a frame item; otherwise nothing is opened.
            if(szUIID.equals(tdxIntentProcess.KEY_TRADE_CREDIT)){
                //信用交易
                UIBottomBar viewBottom;
                if(true == theItemInfo.IsFrameItem() || (null != theItemInfo.mParantItemInfo && true == theItemInfo.mParantItemInfo.IsFrameItem())) {
                    if(true == theItemInfo.IsFrameItem()){
                        viewBottom = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                        ((UIPhoneBottomBarV3) viewBottom).onClickImgBtn(theItemInfo.mstrID, true);
                    }else{//底部栏点击进入
                        // The item is a child of a bottom-bar entry, so the parent tab is clicked
                        // and "firstgn" carries the child's position; for example, the third child
                        // gives 2.
                        viewBottom = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                        if (viewBottom instanceof UIPhoneBottomBarV3) {
                            Bundle tdxBundle = new Bundle();
                            tdxBundle.putInt("firstgn", theItemInfo.mParantItemInfo.mChildList.indexOf(theItemInfo));
                            tdxBundle.putBoolean("FromOther", true);//标记外部入口进入
                            ((UIPhoneBottomBarV3) viewBottom).onClickImgBtn(theItemInfo.mParantItemInfo.mstrID, tdxBundle, true);
                        }
                    }
                }
            }
            else {
                // Optional flat JSON object whose values become string extras for the target item;
                // for example, {"a":"1"} becomes a -> "1".
                String szTradeInfo = json.optString("tdxTradeInfo", "");

                Bundle mTmpBundle = null;
                if (null != szTradeInfo && !szTradeInfo.isEmpty()) {
                    mTmpBundle = jsonToBundle(new JSONObject(szTradeInfo));
                } else {
                    mTmpBundle = new Bundle();
                }
                // Added after the conversion, so it replaces any "FromOther" key that came in the
                // request.
                mTmpBundle.putBoolean("FromOther", true);//标记外部入口进入
                // 执行跳转
                clickProc.onClickZdyListItem(theItemInfo, mTmpBundle);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true only when it has started the calling app's activity. The external flag is
     * cleared first, so a second Back press after one external launch returns false.
     */
    public boolean processKeyBack(){
        if(false == mbCallFromPub)
            return false;

        mbCallFromPub = false;
        // 能否进入返回跳转
        if (null != mstrCallPackageName && !mstrCallPackageName.isEmpty() &&
                null != mstrCallActivityName && !mstrCallActivityName.isEmpty() )
        {
            // 直接跳回方式
            if(0 == mtdxJumpBackFlag){
                // Explicit component built from the stored package and activity names, started
                // from mMainActivity, which is typed as an Activity.
                ComponentName cn = new ComponentName( mstrCallPackageName , mstrCallActivityName  );
                Intent intent = new Intent();
                intent.setComponent(cn);
                mMainActivity.startActivity(intent);
                return true;
            }else if(1 == mtdxJumpBackFlag){
                return false;
            }else
                return false;
        }

        return false;
    }

    public InputTradeAccInfo GetTradeAccInfo(){
        return mTradeAccInfo;
    }

    //   获取接口类实例
    public static tdxIntentProcess getTdxIntentProcess(Context context) {

        // Double-checked creation: the lock is taken only while no instance exists. A null context
        // returns null only in that case; after creation, any context, including null, gets the
        // existing instance.
        if (mTheIntentProcess == null) {
            synchronized (tdxIntentProcess.class) {
                if (mTheIntentProcess == null) {
                    if (null == context)
                        return null;
                    mTheIntentProcess = new tdxIntentProcess(context);
                }
            }
        }
        return mTheIntentProcess;
    }


    /**
     * Returns null when the text is not valid JSON, whereas jsonToBundle always returns a Bundle.
     */
    public static Bundle jsonStringToBundle(String szParam) {
        try {
            return jsonToBundle(toJsonObject(szParam));
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJsonObject(String szParam) throws JSONException {
        return new JSONObject(szParam);
    }

    // Util function
    public static Bundle jsonToBundle(JSONObject obj) {

        // Copies only top-level keys, each as a string. getString coerces values, so {"n":5} gives
        // n -> "5" and a nested object arrives as its JSON text. A key whose value cannot be read
        // as a string is skipped, and the rest are still converted.
        Bundle tmpBundle = new Bundle();
        Iterator iterator = obj.keys();
        String key = "";
        while (iterator.hasNext()) {
            key = iterator.next().toString();
            try {
                tmpBundle.putString(key, obj.getString(key));
            } catch (JSONException e) {
                continue;
            }
        }

        return tmpBundle;
    }

}
