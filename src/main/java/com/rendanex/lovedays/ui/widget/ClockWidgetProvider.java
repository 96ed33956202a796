/*
 * Keeps the home-screen clock widgets current: enabling the first widget starts the minute alarm
 * through ClockAlarmScheduler and disabling the last one cancels it. Each alarm broadcast and each
 * system update redraws a ClockDialView off-screen with the owner's name, the partner's name and a
 * day count, captures it as a bitmap, and sets it on every instance of this widget with a tap that
 * opens the home screen.
 */
package com.rendanex.lovedays.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.LoveLevelCalculator;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.util.ScreenUtils;
import com.rendanex.lovedays.views.ClockDialView;

/**
 * Implementation of App Widget functionality.
 */
public class ClockWidgetProvider extends AppWidgetProvider {

    private static final String logTag = "ClockWidgetProvider";

    // Renders the clock view off-screen and pushes it to all widget instances
    private void refreshClock(Context context, RemoteViews views) {
        Log.d(logTag, "refreshClock: ");
        AppWidgetManager am = AppWidgetManager.getInstance(context);
        // Only used when a target exists, for the day count.
        LoveLevelCalculator calculator = new LoveLevelCalculator(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), ClockWidgetProvider.class.getName());
        int[] appWidgetIds = am.getAppWidgetIds(thisWidget);
        ClockDialView clock = new ClockDialView(context);
        User owner = User.getOwner();
        if (owner != null) {
            clock.setMyName(owner.getName());
        }
        User target = User.getTarget(AppPreferences.getInstance().getRelationId());
        if (target != null) {
            clock.setTargetName(target.getName());
            // Days since the target's start time with a "D-" prefix, so 120 days shows "D-120".
            clock.setDaysCount("D-" + calculator.getDays(target.getTimeStart()));
        }
        int dimen = ScreenUtils.dpToPx(context, 250);
        // A view never attached to a window has no size, so it is measured and laid out at 250 dp
        // square before its drawing cache is read.
        clock.measure(dimen, dimen);
        clock.layout(0, 0, dimen, dimen);
        clock.setDrawingCacheEnabled(true);
        Bitmap b = clock.getDrawingCache();
        Intent intent = new Intent(context, HomeActivity_.class);
        // Opens the home screen in a fresh task, clearing any task already there.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        views.setOnClickPendingIntent(R.id.mImgClock, PendingIntent.getActivity(context, 0, intent, 0));
        views.setImageViewBitmap(R.id.mImgClock, b);
        // One call covers every id from getAppWidgetIds, so a single RemoteViews serves all
        // instances.
        am.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void onDisabled(Context context) {
        Log.d(logTag, "onDisabled: ");
        new ClockAlarmScheduler(context.getApplicationContext()).cancel();
    }

    @Override
    public void onEnabled(Context context) {
        Log.d(logTag, "onEnabled: ");
        new ClockAlarmScheduler(context.getApplicationContext()).schedule();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so the standard widget callbacks still dispatch; the clock action is
        // handled in addition.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action.equals("action_update_clock.aaaa")) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clock_view);
            refreshClock(context, views);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(logTag, "onUpdate: ");
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clock_view);
        // The passed appWidgetIds are not used; refreshClock updates every instance it looks up
        // itself.
        refreshClock(context, views);
    }
}
