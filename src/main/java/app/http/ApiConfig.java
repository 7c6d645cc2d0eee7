/*
 * Supplies the request base URL from the build configuration, plus the numeric result codes that
 * server responses are checked against.
 */
package app.http;

import com.alvezo.dfyy.app.BuildConfigBean;

public class ApiConfig {

    public static String getBaseUrl() {
        return BuildConfigBean.BASE_URL;
    }

    public interface ResultCode {
        int CODE_SUCCESS = 0;

        int CODE_LOGIN_REQUIRED = 1004;

        int CODE_THIRD_NOT_BOUND = 2016;

        int CODE_THIRD_NEED_REGISTER = 2017;
    }
}
