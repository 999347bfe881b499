/*
 * Builds Retrofit services on BASE_URL whose callbacks are posted to the main thread's looper.
 */
package com.selvarix.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Callbacks run on the main thread, as the screens that enqueue calls expect.
     */
    public static <S> S generateService(Class<S> serviceClass) {
        // Builds a new Retrofit and Handler on every call, with no converter added.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.BASE_URL).callbackExecutor(new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        }).build();
        return retrofit.create(serviceClass);
    }
}
