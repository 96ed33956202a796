// Stand-in for Play services' callback handler: runs callbacks on a given executor, or on the main thread without one.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class CallbackHandler {
    private final Executor executor;

    public CallbackHandler(Executor executor) {
        this.executor = executor;
    }

    public void callBack(Runnable callback) {
        if (executor != null) {
            executor.execute(callback);
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
