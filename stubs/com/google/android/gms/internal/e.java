// Stand-in for Play services' activity lifecycle helper: runs a task registered under a cookie once its activity stops.
package com.google.android.gms.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class e {
    private static final e a = new e();
    private final Map<Object, Runnable> b = new HashMap<>();

    public static e a() {
        return a;
    }

    public void a(final Activity activity, final Object cookie, Runnable onStop) {
        synchronized (b) {
            b.put(cookie, onStop);
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped != activity) {
                    return;
                }
                stopped.getApplication().unregisterActivityLifecycleCallbacks(this);
                Runnable task;
                synchronized (b) {
                    task = b.remove(cookie);
                }
                if (task != null) {
                    task.run();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void a(Object cookie) {
        synchronized (b) {
            b.remove(cookie);
        }
    }
}
