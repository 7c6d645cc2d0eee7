/*
 * OkHttp interceptor that logs each call through LogUtil at the chosen level. NONE passes straight
 * through. Any other level logs the request line and headers before proceeding, and the status,
 * URL and elapsed time afterwards. Level defaults to NONE, and setLevel returns this so it can be
 * chained while building the client.
 */
package com.alvezo.dfyy.net.retrofit;

import com.alvezo.dfyy.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 网络请求日志：HEADERS 只记录请求行、头和响应码，BODY 还记录请求体和响应体
 */
public class HttpLoggingInterceptor implements Interceptor {
    public static final String TAG = "Http";

    public enum Level {NONE, HEADERS, BODY}

    private Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        RequestBody body = request.body();
        // Multipart bodies are skipped; other bodies are copied by writing them into a buffer,
        // then read as UTF-8.
        if (level == Level.BODY && body != null && !(body instanceof okhttp3.MultipartBody)) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        LogUtil.d(TAG, sb.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        StringBuilder rs = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url())
                .append(" (").append((System.nanoTime() - start) / 1000000).append("ms)");
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies at most 1 MiB without consuming the body, so the caller can still
            // read the full response.
            ResponseBody peek = response.peekBody(1024 * 1024);
            rs.append('\n').append(peek.string());
        }
        LogUtil.d(TAG, rs.toString());
        return response;
    }
}
