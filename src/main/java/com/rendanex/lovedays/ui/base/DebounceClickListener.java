/*
 * Static click throttle: isFastClick reports whether the last call came less than the interval
 * ago, 500 ms by default, then records the current time.
 */
package com.rendanex.lovedays.ui.base;

import android.view.View;

public abstract class DebounceClickListener implements View.OnClickListener {

    /**
     * Shared by every caller, so a click on one view can block a click on another within the
     * interval.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    public static boolean isFastClick(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean result = timeD < interval;
        lastClickTime = time;
        return result;
    }
}
