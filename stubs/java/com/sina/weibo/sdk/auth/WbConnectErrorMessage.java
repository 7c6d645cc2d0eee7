// Stand-in for the Weibo SDK (not served): a sign-in error.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    public String errorCode;
    public String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ":" + errorMessage;
    }
}
