/*
 * Builds one OkHttpClient, shared through getInstance by a lazily loaded holder class. Every
 * request passes the auth header interceptor first and then the logger, with 20-second connect,
 * read and write timeouts.
 */
package app.http.retrofit;

import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.net.retrofit.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientManager {
    public OkHttpClient client;

    public static class HttpClientHolder {
        public static final HttpClientManager INSTANCE = new HttpClientManager();

        public static HttpClientManager getInstance() {
            return INSTANCE;
        }
    }

    public static HttpClientManager getInstance() {
        return HttpClientHolder.getInstance();
    }

    public HttpClientManager() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Debug builds log full request and response bodies; other builds log only headers.
        interceptor.setLevel(BuildConfigBean.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.HEADERS);

        // The auth interceptor is added first, so the logger records the token and language
        // headers it adds.
        client = new OkHttpClient.Builder()
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(interceptor)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
