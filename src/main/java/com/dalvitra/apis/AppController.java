/*
 * Application subclass that keeps a static handle to itself and lazily builds two Retrofit
 * ApiInterface instances that differ only in timeout. instance is set in onCreate, so getInstance
 * returns null until the platform has created the application.
 */
package com.dalvitra.apis;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.dalvitra.constant.AppConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppController extends Application {
    private static AppController instance;
    private ApiInterface apiInterface30Sec;
    private ApiInterface apiInterface15Sec;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * Built on first use and reused afterwards, so callers of each timeout share one OkHttpClient
     * and its connection pool.
     */
    public ApiInterface getApiInterfaceTimeOut30Sec() {
        if (apiInterface30Sec == null) {
            apiInterface30Sec = createApiInterface(30);
        }
        return apiInterface30Sec;
    }

    public ApiInterface getApiInterfaceTimeOut15Sec() {
        if (apiInterface15Sec == null) {
            apiInterface15Sec = createApiInterface(15);
        }
        return apiInterface15Sec;
    }

    // Callbacks are delivered on the main looper.
    private ApiInterface createApiInterface(int timeOutSec) {
        // Each limit covers its own phase, not the whole call, so one request can take longer than
        // timeOutSec in total.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeOutSec, TimeUnit.SECONDS)
                .readTimeout(timeOutSec, TimeUnit.SECONDS)
                .writeTimeout(timeOutSec, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppConstants.apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .build()
                .create(ApiInterface.class);
    }
}
