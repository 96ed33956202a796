/*
 * Robolectric tests of ClockWidgetProvider that call onReceive directly with broadcast intents.
 * Enabling and disabling are checked against the shadow AlarmManager. The redraw is checked by
 * comparing each widget's bitmap with a ClockDialView drawn the same way in expectedDial. The
 * hands follow the real clock, so a reference dial is drawn just before and just after each
 * redraw, and the widget bitmap must match one of them.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.ui.widget.ClockWidgetProvider;
import com.rendanex.lovedays.util.ScreenUtils;
import com.rendanex.lovedays.views.ClockDialView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 19: the home-screen clock widget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    /**
     * The Robolectric application serves as the context for the provider, the widget manager and
     * the reference dials.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enablingSchedulesTheMinuteAlarmAndDisablingCancelsIt() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The enabled broadcast should schedule a repeating alarm every 60,000 ms, once a minute.
        new ClockWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(60000L, alarm.getIntervalMs());
        // The alarm's saved intent carries the same action that the next test sends to force a
        // redraw.
        assertEquals("action_update_clock.aaaa", shadowOf(alarm.operation).getSavedIntent().getAction());

        new ClockWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // After the disabled broadcast, no alarm is left scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // Lower densities draw the count past the dial's right edge.
    public void clockActionDrawsBothNamesAndDaysIntoEveryWidgetAndTapOpensHome() {
        // The names are saved as "ann" and "BOB", but the dial is expected to read "Ann" and
        // "Bob".
        TestSupport.saveOwner("ann", null);
        // The start is 12 × 86,400,000 ms plus one hour before now. That keeps the count clear of
        // a day boundary, so it reads D-12.
        TestSupport.saveTarget("BOB", 1, System.currentTimeMillis() - 12 * 86400000L - 3600000L);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Two widgets are placed, to show that one update draws into each of them.
        int[] ids = {
                shadowOf(manager).createWidget(ClockWidgetProvider.class, R.layout.widget_clock_view),
                shadowOf(manager).createWidget(ClockWidgetProvider.class, R.layout.widget_clock_view)};

        // The hands follow the wall clock, so the dial is drawn before and after, in case a minute turns.
        Bitmap before = expectedDial("Bob", "D-12");
        new ClockWidgetProvider().onReceive(app, new Intent("action_update_clock.aaaa"));
        Bitmap after = expectedDial("Bob", "D-12");

        for (int id : ids) {
            ImageView clock = shadowOf(manager).getViewFor(id).findViewById(R.id.mImgClock);
            Bitmap drawn = ((BitmapDrawable) clock.getDrawable()).getBitmap();
            assertTrue(before.sameAs(drawn) || after.sameAs(drawn));
            clock.performClick();
            idle();
            // Each tap on the clock image should start HomeActivity_.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(HomeActivity_.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void placedBeforeATargetExistsTheWidgetShowsTheOwnerAlone() {
        TestSupport.saveOwner("ann", null);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        Bitmap before = expectedDial("", "");
        // No update action is sent here, so the widget is drawn while it is being placed. With no
        // target saved, the target name and day count are empty.
        int id = shadowOf(manager).createWidget(ClockWidgetProvider.class, R.layout.widget_clock_view);
        Bitmap after = expectedDial("", "");
        ImageView clock = shadowOf(manager).getViewFor(id).findViewById(R.id.mImgClock);
        Bitmap drawn = ((BitmapDrawable) clock.getDrawable()).getBitmap();
        assertTrue(before.sameAs(drawn) || after.sameAs(drawn));
    }

    /** The same dial drawn here for the owner Ann, with the target as the dial writes it and the days counted. */
    private Bitmap expectedDial(String target, String days) {
        ClockDialView expected = new ClockDialView(app);
        expected.setMyName("Ann");
        expected.setTargetName(target);
        expected.setDaysCount(days);
        // 250 dp becomes 750 px at xxhdpi, where the density is 3. measure gets that raw number
        // for both sides.
        int side = ScreenUtils.dpToPx(app, 250);
        expected.measure(side, side);
        expected.layout(0, 0, side, side);
        // The drawing cache renders the laid-out view into a bitmap, which the widget's bitmap is
        // then compared against.
        expected.setDrawingCacheEnabled(true);
        return expected.getDrawingCache();
    }
}
