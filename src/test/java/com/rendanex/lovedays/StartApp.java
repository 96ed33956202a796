/*
 * Runs the launcher activity under Robolectric with native graphics and follows each activity it
 * starts by itself. It then draws the resumed activity's window to a PNG and prints what ran. A
 * lifecycle callback tracks the resumed activity, because the last activity built need not be the
 * one on top.
 */
package com.rendanex.lovedays;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would: {@code mvn -q test -Dtest=StartApp}.
 * Not named *Test, so a plain {@code mvn test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Set on resume and cleared on pause by the callbacks registered in start. It is read once all
     * hops are done.
     */
    private Activity resumed;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { resumed = a; }
            // Cleared only when the paused activity is the tracked one, so a late pause of an
            // earlier activity does not erase a newer resume.
            public void onActivityPaused(Activity a) { if (resumed == a) resumed = null; }
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });

        // The manifest's launcher, then each activity it starts by itself.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most 5 hops, so activities that keep starting each other cannot loop forever. The
        // loop stops early once an activity starts nothing.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible.
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            // Four seconds of main-looper time let delayed posts run before the next started
            // activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Only the next intent this activity started is followed.
            intent = shadowOf(a).getNextStartedActivity();
        }

        // An activity must be resumed by now, because resumed is otherwise null here.
        View decor = resumed.getWindow().getDecorView();
        // Sized from the decor view's laid-out size. The NATIVE graphics mode makes the drawn
        // pixels real.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path comes from the system property shot, for example -Dshot=out.png, and defaults
        // to target/start.png.
        File png = new File(System.getProperty("shot", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Application:      " + app.getClass().getName());
        System.out.println("Resumed activity: " + resumed.getClass().getName());
        System.out.println("Screenshot:       " + png.getAbsolutePath()
                + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }
}
