// Stand-in for Play services' callback handler: runs callbacks on a given executor, or on the main thread without one.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class k {
    private final Executor a;

    public k(Executor executor) {
        this.a = executor;
    }

    public void a(Runnable callback) {
        if (a != null) {
            a.execute(callback);
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
