/*
 * Static build switches plus helpers that resolve the API and H5 base addresses from system
 * properties, always ending them with a slash.
 */
package com.alvezo.dfyy.app;

/**
 * 运行时构建配置。接口地址来自系统属性 dfyy.api.url（可按环境 dfyy.api.url.&lt;envType&gt; 覆盖），
 * 未设置时指向本机回环地址。社区等 H5 页面的地址来自系统属性 dfyy.h5.url，未设置时用代码给出的地址
 */
public class BuildConfigBean {
    public static boolean DEBUG = false;
    public static String ENV_TYPE = "app";
    public static boolean ENV_DEBUG = false;
    /**
     * Computed once when the class loads, using the app environment.
     */
    public static String BASE_URL = envUrl("app");

    public static String envUrl(String envType) {
        String url = System.getProperty("dfyy.api.url." + envType,
                System.getProperty("dfyy.api.url", "http://127.0.0.1:18080/"));
        // Appends a slash when it is missing, so a value ending in api becomes api/.
        return url.endsWith("/") ? url : url + "/";
    }

    public static String h5Url(String defaultHost) {
        String url = System.getProperty("dfyy.h5.url", defaultHost);
        return url.endsWith("/") ? url : url + "/";
    }
}
