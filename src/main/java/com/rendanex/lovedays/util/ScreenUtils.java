/*
 * Reports screen facts: the full pixel size, the width, dp-to-pixel conversion and a greatest
 * common divisor. getScreenSize reads the real display size and getScreenWidth builds on it.
 */
package com.rendanex.lovedays.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility class to return some important information about the device screen
 */
public final class ScreenUtils {
  private static final String TAG = "e";

  private ScreenUtils() {
  }

  @SuppressWarnings("WeakerAccess")
  public static int gcd(int p, int q) {
    // Euclid by remainders: gcd(12, 8) sets p to 4, then q to 0, and returns 4; if either input is
    // 0 the other is returned.
    while (p * q != 0) {
      if (p >= q)
        p %= q;
      else
        q %= p;
    }
    return p + q;
  }

  public static int getScreenWidth(@NonNull Context context) {
    return getScreenSize(context).getWidth();
  }

  public static int dpToPx(@NonNull Context context, int dps) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // 160 dpi is the baseline density, so 10 dp at 480 dpi gives 30 px; the cast truncates any
    // fraction.
    int pixels = (int) (dps * (metrics.densityDpi / 160f));
    return pixels;
  }

  public static ScreenSize getScreenSize(@NonNull Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    // From API 17 getRealMetrics gives the full display, including system bars.
    if (Build.VERSION.SDK_INT >= 17) {
      DisplayMetrics metrics = new DisplayMetrics();
      display.getRealMetrics(metrics);
      return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    // Older releases expose the raw size only through hidden Display methods, reached here by
    // reflection.
    Method mGetRawH, mGetRawW;
    try {
      mGetRawH = Display.class.getMethod("getRawHeight");
      mGetRawW = Display.class.getMethod("getRawWidth");
    } catch (NoSuchMethodException e) {
      Log.e(TAG, "NoSuchMethodException error: ", e);
      // Failures yield a 0 by 0 size, so callers must allow for zero.
      return new ScreenSize(0, 0);
    }

    try {
      return new ScreenSize((Integer) mGetRawW.invoke(display), (Integer) mGetRawH.invoke(display));
    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
      Log.e(TAG, "error: ", e);
      return new ScreenSize(0, 0);
    }
  }

  public static class ScreenSize {
    private int width;
    private int height;

    public ScreenSize(int w, int h) {
      width = w;
      height = h;
    }

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }
  }
}
