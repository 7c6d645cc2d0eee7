package com.syvitix.AndroidCore;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/** The core's device side: the user data path, the device id, the network state and the SDK mode. */
public class tdxAndroidCore {
    private static tdxAndroidCore sInstance;
    private String mNetStateInfo = "tdxNone:UNKNOWN";
    private String mGUID;

    public static tdxAndroidCore getInstance() {
        if (sInstance == null) {
            sInstance = new tdxAndroidCore();
        }
        return sInstance;
    }

    /** The app's data folder, ending with "/". */
    public static String GetUserPath() {
        Context c = tdxAppFuncs.getInstance().GetContext();
        File dir = c != null ? new File(c.getFilesDir(), "tdx") : new File(System.getProperty("java.io.tmpdir"), "tdx");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** A device id made once and kept. */
    public String GetGUID() {
        if (mGUID == null) {
            Context c = tdxAppFuncs.getInstance().GetContext();
            if (c != null) {
                mGUID = c.getSharedPreferences("tdxAppSet", Context.MODE_PRIVATE).getString("GUID", null);
            }
            if (mGUID == null) {
                mGUID = UUID.randomUUID().toString().replace("-", "");
                if (c != null) {
                    c.getSharedPreferences("tdxAppSet", Context.MODE_PRIVATE).edit().putString("GUID", mGUID).apply();
                }
            }
        }
        return mGUID;
    }

    public void SetNetStateInfo(String szInfo) {
        mNetStateInfo = szInfo;
    }

    public String GetNetStateInfo() {
        return mNetStateInfo;
    }

    /** 0 the full app (3 would be a colour-less SDK embedding). */
    public int GetSDKMode() {
        return 0;
    }

    /** 1 mobile network, 2 Wi-Fi, 0 none or unknown. */
    public int checkNetworkInfo() {
        Context c = tdxAppFuncs.getInstance().GetContext();
        android.net.ConnectivityManager cm = c == null ? null
                : (android.net.ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /** A web page's request for a core function: handed to the modules as a web call. */
    public void nativeJsTpReq(String szId, String szName, String szJson, String szCallBack, long nPtr) {
        tdxAppFuncs.getInstance().SetModuleWebCall(tdxAppFuncs.getInstance().GetContext(), szName, szJson, szCallBack, szId, null);
    }

    public void nativeJsWebReqWebId(int nWebId, String szTarget, String szId, String szName, String szJson,
            String szCallBack, long nPtr) {
        nativeJsTpReq(szId, szName, szJson, szCallBack, nPtr);
    }
}
