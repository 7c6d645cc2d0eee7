/*
 * Application subclass that wires the DF component and the tdx module interfaces into the app
 * lifecycle. At attach time the base context is wrapped by DFApp and MultiDex is installed.
 * onCreate prepares the MAC address and the crash-handler flag before the base start-up, then
 * starts DFApp. OemInit registers the module interfaces with the shared tdxAppFuncs singleton.
 * Exit, configuration changes and web-to-Java calls go on to DFApp or the base class, and only
 * tdxCallTel is handled here, by opening the dialer.
 */
package com.syvitix.Android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.tdx.DFModuleInterface;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AuxiliaryModuleInterface.tdxAuxiliaryModuleInterface;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.tdxCordovaLibModule.tdxCordovaModuInterface;
import com.syvitix.tdxGgJyModule.tdxGgJyModuleInterface;
import com.syvitix.tdxHqdgModule.tdxHqdgModuleInterface;
import com.syvitix.tdxHqggModule.tdxHqggModuleInterface;
import com.syvitix.tdxJyFramingModule.tdxJyFramingModuleInterface;
import com.syvitix.tdxJyUtilMoudle.tdxJyUtilModuleInterface;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxxxzxModule.tdxXxzxMoudleInterface;

import org.json.JSONObject;

public class TdxApp extends App {

    @Override
    public void onCreate() {
        // Both steps run before super.onCreate so they are already in place while the base
        // start-up runs; DFApp is started only after that.
        tdxAppFuncs.getInstance().setMacAddrWithoutColon();
        mbOpenCrashHandler = true;
        super.onCreate();
        initDFApp();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // DFApp receives the raw context and its returned context becomes the base; MultiDex is
        // then installed against the original base so classes in secondary dex files can load
        // before onCreate.
        super.attachBaseContext(DFApp.getInstance().attachBaseAppContext(base));
        MultiDex.install(base);
    }

    @Override
    public void OemInit(Context context) {
        super.OemInit(context);
        // The V3 frame flag is set after the base OEM init and before any module interface is
        // registered.
        tdxAppFuncs.getInstance().SetUseFrameV3Flag(true);
        RegisterView();

        // Each module interface is handed to the tdxAppFuncs singleton in this order, with the DF
        // module first.
        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new DFModuleInterface());

        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxHqModuleInterface());
        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxXxzxMoudleInterface());

        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxJyFramingModuleInterface());

        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxGgJyModuleInterface());
        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxJyUtilModuleInterface());

        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxHqggModuleInterface());
        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxHqdgModuleInterface());
        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxCordovaModuInterface());
        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxAuxiliaryModuleInterface());

    }

    @Override
    public void ExitApplication() {
        // DFApp is shut down and data transfer is stopped before the base class finishes exiting.
        DFApp.getInstance().exitApp();
        //关闭数据传输
        tdxTx.StopWork();
        super.ExitApplication();
    }

    /**
     * 通知DFApp初始化
     */
    private void initDFApp() {
        if (TextUtils.isEmpty("")) {
            DFApp.getInstance().onCreate(this, false, "app");
        }
    }

    //=========注册自定义view========//
    private void RegisterView() {
    }

    @Override
    public String tdxWebInvokingJavaFunction(Context context, String MoudleId, String jsonParam) {
        if (!TextUtils.isEmpty(MoudleId)) {
            // Only tdxCallTel is handled here; every path, including this one, still returns the
            // base class result, so callers get the same kind of return value as for an unhandled
            // id.
            switch (MoudleId) {
                case "tdxCallTel":
                    //拨打电话号码
                    Intent phoneIntent;
                    try {
                        // A jsonParam that is not a JSON object throws, shows a toast and skips
                        // dialing; a missing PhoneNum key falls back to the default instead of
                        // throwing.
                        JSONObject jsonObject = new JSONObject(jsonParam);
                        String phoneNum = jsonObject.optString("PhoneNum", "");
                        // ACTION_DIAL only fills in the dialer and places no call, e.g.
                        // {"PhoneNum":"12345"} becomes tel:12345; NEW_TASK is needed because
                        // context need not be an Activity.
                        phoneIntent = new Intent("android.intent.action.DIAL");
                        phoneIntent.setData(Uri.parse("tel:" + phoneNum));
                        // 启动，加入flag
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (Exception e) {
                        tdxAppFuncs.getInstance().ToastTs("电话号码解析失败.");
                        return super.tdxWebInvokingJavaFunction(context, MoudleId, jsonParam);
                    }
                    try {
                        // A failure to start the dialer, such as no app handling tel: URIs, is
                        // dropped silently.
                        context.startActivity(phoneIntent);
                    } catch (Exception e) {
                        // 启动失败时忽略
                    }
                    return super.tdxWebInvokingJavaFunction(context, MoudleId, jsonParam);
            }
        }

        return super.tdxWebInvokingJavaFunction(context, MoudleId, jsonParam);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The base class handles the change first, then DFApp is told.
        DFApp.getInstance().onConfigurationChanged(this, newConfig);
    }
}
