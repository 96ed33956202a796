// Stand-in for Play services' activity lifecycle helper: runs a task registered under a cookie once its activity stops.
package com.google.android.gms.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ActivityLifecycleListener {
    private static final ActivityLifecycleListener instance = new ActivityLifecycleListener();
    private final Map<Object, Runnable> onStopTasks = new HashMap<>();

    public static ActivityLifecycleListener getInstance() {
        return instance;
    }

    public void runOnActivityStopped(final Activity activity, final Object cookie, Runnable onStop) {
        synchronized (onStopTasks) {
            onStopTasks.put(cookie, onStop);
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped != activity) {
                    return;
                }
                stopped.getApplication().unregisterActivityLifecycleCallbacks(this);
                Runnable task;
                synchronized (onStopTasks) {
                    task = onStopTasks.remove(cookie);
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

    public void removeCookie(Object cookie) {
        synchronized (onStopTasks) {
            onStopTasks.remove(cookie);
        }
    }
}
