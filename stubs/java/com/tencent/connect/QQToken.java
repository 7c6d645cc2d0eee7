// Stand-in for the Tencent QQ SDK (not served): the signed-in token.
package com.tencent.connect;

public class QQToken {
    public final String appId;
    public String openId;
    public String accessToken;
    public long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
