package com.synoro.headmaster.Client;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for a server base URL. Callbacks are posted to the main looper, so
 * the screens can touch their views and show toasts from onResponse and onFailure.
 */
public class ApiClient {

    /**
     * A new client for every call, so each caller gets the base URL it asks for. The base URL
     * must end with a slash.
     */
    public static Retrofit getApiClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
