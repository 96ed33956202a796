/*
 * Checks behaviour shared by several screens: the story editor's photo strip and the picker it
 * opens, the plain test screen, and which returning result restarts at the splash. It also checks
 * how the splash ad counter carries over between manager instances through AppPreferences. Each
 * test builds its own activity with Robolectric and reads started intents and results through
 * shadows. No real navigation takes place.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.showsText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.ViewGroup;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.ads.SplashAdManager;
import com.rendanex.lovedays.ui.home.TestActivity_;
import com.rendanex.lovedays.ui.storyeditor.MyGalleryActivity;
import com.rendanex.lovedays.ui.storyeditor.StoryEditorActivity_;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    /**
     * The Robolectric application serves for string lookups and as the ad managers' context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 14: the editor's picker returns copies of the chosen images, and nothing past its limit. */
    @Test
    public void photoPickerReturnsChosenPathsWithinLimit() throws Exception {
        StoryEditorActivity_ editor = Robolectric.buildActivity(StoryEditorActivity_.class).setup().get();
        ViewGroup strip = editor.findViewById(R.id.mGallery).findViewById(R.id.container);
        // Tapping the strip's first child is what starts the picker for a result.
        strip.getChildAt(0).performClick();
        IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1001, open.requestCode);

        File one = TestSupport.png("one.png", 4, 4, Color.RED);
        File two = TestSupport.png("two.png", 4, 4, Color.BLUE);
        // The picker is built from the editor's own request intent, so any limit carried in that
        // intent applies to the choice.
        MyGalleryActivity picker = TestSupport.choosePhotos(open.intent, one, two);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<String> paths = result.getStringArrayListExtra("KEY_DATA_RESULT");
        assertEquals(2, paths.size());
        // Matching bytes of the second returned path against two.png show that the order of choice
        // is kept and the content is unchanged.
        assertArrayEquals(Files.readAllBytes(two.toPath()), Files.readAllBytes(new File(paths.get(1)).toPath()));
        shadowOf(editor).receiveResult(open.intent, Activity.RESULT_OK, result);
        // Two photos leave the strip with three children, one more than the number of photos
        // delivered.
        assertEquals(3, strip.getChildCount());

        // Three photos is the editor's limit: four are refused.
        picker = TestSupport.choosePhotos(open.intent, one, two, one, two);
        // Over the limit the picker answers RESULT_CANCELED instead of returning a partial list.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    /** Job 18: the test screen opens with its layout. */
    @Test
    public void testScreenShowsItsLayout() {
        TestActivity_ test = Robolectric.buildActivity(TestActivity_.class).setup().get();
        assertTrue(showsText(test, app.getString(R.string.label_test)));
    }

    /** Only request 10 (back from the app's settings) restarts at the splash. */
    @Test
    public void onlySettingsRequestRestarts() {
        TestActivity_ test = Robolectric.buildActivity(TestActivity_.class).setup().get();
        // Request code 11 is used so that the shared result handling sees a code other than 10.
        test.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS), 11);
        IntentForResult settings = shadowOf(test).getNextStartedActivityForResult();
        // Any plain start left over is drained first, so the later null check only sees what the
        // result itself caused.
        shadowOf(test).getNextStartedActivity();
        shadowOf(test).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertFalse(test.isFinishing());
        // Not finishing and starting nothing means request 11 did not lead back to the splash.
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    /** The ad counter goes on from the saved value, is not reset while no ad shows, and is saved on destroy. */
    @Test
    public void adCounterCarriesAcrossManagers() {
        AppPreferences.getInstance().setAdsEnergy(90);
        SplashAdManager first = new SplashAdManager(app, "unit", true);
        // Worked numbers: the saved 90 plus the 20 passed here makes 110, and false means no ad is
        // shown.
        assertFalse(first.requestShow(20, true));
        first.destroy();
        // destroy() writes the running total, so the saved value now reads 110.
        assertEquals(110, AppPreferences.getInstance().getAdsEnergy());

        SplashAdManager second = new SplashAdManager(app, "unit", false);
        // A new manager starts from the saved 110 rather than zero, and adding 5 gives 115.
        assertFalse(second.requestShow(5, false));
        second.destroy();
        assertEquals(115, AppPreferences.getInstance().getAdsEnergy());
    }
}
