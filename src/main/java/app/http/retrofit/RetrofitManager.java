/*
 * Builds one Retrofit instance, shared through getInstance, on top of the shared OkHttpClient, the
 * configured base URL, Gson conversion and RxJava2 call adapters. createService turns an API
 * interface into a client that uses that setup.
 */
package app.http.retrofit;

import app.http.ApiConfig;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    public static class RetrofitHolder {
        public static final RetrofitManager INSTANCE = new RetrofitManager();

        public static RetrofitManager getInstance() {
            return INSTANCE;
        }
    }

    public static RetrofitManager getInstance() {
        return RetrofitHolder.getInstance();
    }

    public Retrofit retrofit;

    public RetrofitManager() {
        // The base URL is read only once, here, so the built instance keeps the value it had at
        // construction.
        retrofit = new Retrofit.Builder()
                .client(HttpClientManager.getInstance().getClient())
                .baseUrl(ApiConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
