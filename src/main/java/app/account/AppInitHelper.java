/*
 * Picks the server environment at startup. A value saved in preferences beats the argument. The
 * four known test names each map to their own BASE_URL, and anything else falls back to the
 * production "app" environment. ENV_DEBUG and ENV_TYPE are then set to match.
 */
package app.account;

import app.util.SpUtil;

import android.text.TextUtils;

import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppInitHelper {
    public static final String TAG = "EnvConfig";

    public static List<String> testEnvs = new ArrayList<>();

    public static void applyEnv(String envType) {
        initTestEnvs();
        String envTypeFromSp = SpUtil.getString2("dfyy_client_info", "env_type", "");
        if (!TextUtils.isEmpty(envTypeFromSp)) {
            // 本地保存的环境优先
            envType = envTypeFromSp;
        }
        if ("testapp2".equals(envType)) {
            BuildConfigBean.BASE_URL = BuildConfigBean.envUrl("testapp2");
        } else if ("testapp3".equals(envType)) {
            BuildConfigBean.BASE_URL = BuildConfigBean.envUrl("testapp3");
        } else if ("testapp4".equals(envType)) {
            BuildConfigBean.BASE_URL = BuildConfigBean.envUrl("testapp4");
        } else if ("testapp5".equals(envType)) {
            BuildConfigBean.BASE_URL = BuildConfigBean.envUrl("testapp5");
        } else {
            // Example: applyEnv("testapp7") with nothing saved ends here, so ENV_TYPE becomes
            // "app", ENV_DEBUG is false and nothing is persisted.
            envType = "app";
            BuildConfigBean.BASE_URL = BuildConfigBean.envUrl("app");
        }
        BuildConfigBean.ENV_DEBUG = !envType.equals("app");
        BuildConfigBean.ENV_TYPE = envType;
        LogUtil.d(TAG, "init envType " + envType);
        // Only a test environment is persisted, and only when none was saved, so a chosen test
        // server sticks across restarts until the preference is cleared.
        if (BuildConfigBean.ENV_DEBUG && TextUtils.isEmpty(envTypeFromSp)) {
            SpUtil.putString("dfyy_client_info", "env_type", envType);
        }
    }

    public static void initTestEnvs() {
        testEnvs.clear();
        testEnvs.add("testapp2");
        testEnvs.add("testapp3");
        testEnvs.add("testapp4");
        testEnvs.add("testapp5");
    }

    public static List<String> getTestEnvs() {
        return testEnvs;
    }
}
