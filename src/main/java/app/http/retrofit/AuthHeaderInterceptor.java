/*
 * OkHttp interceptor that rebuilds each outgoing request with a session language header and, when
 * a token exists, a token header, then passes the request down the chain.
 */
package app.http.retrofit;

import android.text.TextUtils;

import java.io.IOException;

import app.account.UserSession;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token = UserSession.getTokenValue();

        Request.Builder builder = chain.request().newBuilder();
        // A null or empty token, for example when logged out, sends no token header at all rather
        // than an empty one.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("token", token);
        }
        builder.addHeader("language", UserSession.getLanguage());
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
