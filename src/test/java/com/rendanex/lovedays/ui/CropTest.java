/*
 * Tests the square and screen-shaped crop screens and the CropRegion arithmetic on real bitmaps.
 * Before each test an image picker is registered. Each test then grants, denies or defers the
 * storage permission, picks a generated two-colour PNG and presses Save. save() waits for the
 * screen to finish and decodes the JPEG whose path comes back under "arg_path". Sampling each half
 * of the 200x100 source image shows where the crop fell. The denied and rationale tests follow the
 * hidden buttons, the snackbar actions and the settings round trip that ends in a restart at the
 * splash.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.answerPermission;
import static com.rendanex.lovedays.TestSupport.idle;
import static com.rendanex.lovedays.TestSupport.pick;
import static com.rendanex.lovedays.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.imagecrop.crop.CropRegion;
import com.rendanex.lovedays.ui.home.TestActivity_;
import com.rendanex.lovedays.ui.photo.CropActivity_;
import com.rendanex.lovedays.ui.photo.RectCropActivity_;
import com.rendanex.lovedays.ui.splash.SplashActivity_;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void systemPicker() {
        // This runs before every test, because a crop screen with storage granted starts an image
        // pick as soon as it opens.
        TestSupport.addImagePicker();
    }

    /** Job 3: storage granted, pick a 200x100 image, Save returns a JPEG of its centre square. */
    @Test
    public void squareCropReturnsCentreSquare() throws Exception {
        TestSupport.grantStorage();
        CropActivity_ crop = Robolectric.buildActivity(CropActivity_.class).setup().get();
        // The button row is visible only once storage is granted; when storage is denied it stays
        // INVISIBLE.
        assertEquals(View.VISIBLE, crop.findViewById(R.id.mBtnContainer).getVisibility());
        pick(crop, halves("square.png", Color.RED, Color.BLUE));

        Bitmap out = save(crop);
        // Worked numbers: the centre square of 200x100 is 100x100 from source x = 50, and the
        // tolerance of 1 allows for scaling.
        assertEquals(100, out.getWidth(), 1);
        assertEquals(100, out.getHeight(), 1);
        // Output column 20 is source column 70, in the red half; output column 80 is source column
        // 130, in the blue half.
        assertColour(Color.RED, out.getPixel(20, 50));
        assertColour(Color.BLUE, out.getPixel(80, 50));
    }

    /** Job 3: a cancelled pick and the back button both leave the square crop. */
    @Test
    public void squareCropLeavesOnCancelAndBack() {
        TestSupport.grantStorage();
        CropActivity_ crop = Robolectric.buildActivity(CropActivity_.class).setup().get();
        // Setup alone has already started the pick, and cancelling it finishes the screen instead
        // of leaving it empty.
        IntentForResult request = shadowOf(crop).getNextStartedActivityForResult();
        shadowOf(crop).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());

        crop = Robolectric.buildActivity(CropActivity_.class).setup().get();
        crop.findViewById(R.id.mImgBtnBack).performClick();
        assertTrue(crop.isFinishing());
    }

    /** Job 9: the screen crop, opened with a downloaded image, then another picked, returns the screen-shaped centre. */
    @Test
    public void screenCropReturnsScreenShapedCentre() throws Exception {
        TestSupport.grantStorage();
        TestActivity_ host = Robolectric.buildActivity(TestActivity_.class).setup().get();
        File given = halves("given.png", Color.GREEN, Color.GREEN);
        // The builder's intent, recorded on the host with request 7, is reused to build the crop
        // screen, so its extras arrive as the builder set them.
        RectCropActivity_.intent(host).setPathDownload(given.getPath()).startForResult(7);
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        RectCropActivity_ crop = Robolectric.buildActivity(RectCropActivity_.class, open).setup().get();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.mBtnContainer).getVisibility());
        // With a download path given, no pick is started on open; Choose Photo starts one later.
        assertNull(shadowOf(crop).getNextStartedActivityForResult());

        crop.findViewById(R.id.mBtnChoosePhoto).performClick();
        pick(crop, halves("picked.png", Color.RED, Color.BLUE));
        Bitmap out = save(crop);
        android.util.DisplayMetrics size = new android.util.DisplayMetrics();
        crop.getWindowManager().getDefaultDisplay().getRealMetrics(size);
        // The output keeps the display's shape at a height of 100. For example, a 1080x1920
        // display gives 100 * 1080 / 1920 = 56.25, so about 56 px wide.
        assertEquals(100f * size.widthPixels / size.heightPixels, out.getWidth(), 1);
        assertEquals(100, out.getHeight(), 1);
        // Sampling a quarter and three quarters across lands on either side of the centre whatever
        // the final width is.
        assertColour(Color.RED, out.getPixel(out.getWidth() / 4, 50));
        assertColour(Color.BLUE, out.getPixel(out.getWidth() * 3 / 4, 50));
    }

    /**
     * Job 20 and the crop screens' denied path: the buttons stay hidden, nothing is picked, the settings
     * action opens the app's settings, and coming back from there restarts at the splash.
     */
    @Test
    public void deniedStorageKeepsButtonsHiddenAndOffersSettings() throws Exception {
        CropActivity_ crop = Robolectric.buildActivity(CropActivity_.class).setup().get();
        answerPermission(crop, PackageManager.PERMISSION_DENIED);
        // When storage is denied the button row stays INVISIBLE, and no pick is started.
        assertEquals(View.INVISIBLE, crop.findViewById(R.id.mBtnContainer).getVisibility());
        assertNull(shadowOf(crop).getNextStartedActivityForResult());

        File given = halves("given.png", Color.RED, Color.BLUE);
        RectCropActivity_ rect = Robolectric.buildActivity(RectCropActivity_.class,
                new Intent(app, RectCropActivity_.class).putExtra("mPathDownload", given.getPath())).setup().get();
        answerPermission(rect, PackageManager.PERMISSION_DENIED);
        assertEquals(View.INVISIBLE, rect.findViewById(R.id.mBtnContainer).getVisibility());
        // The denied screen-shaped crop still shows its downloaded image, even though its buttons
        // stay hidden.
        assertNotNull(((ImageView) rect.findViewById(R.id.mRectCropView)).getDrawable());

        TestSupport.shownButton(crop, app.getString(R.string.all_goto_permission_setting_btn_setting)).performClick();
        IntentForResult settings = shadowOf(crop).getNextStartedActivityForResult();
        // The settings screen is opened with request 10, the code that the shared result handling
        // turns into a restart.
        assertEquals(10, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.intent.getData());
        // Pressing the settings action also takes down the permission message.
        assertFalse(showsText(crop, app.getString(R.string.all_goto_permission_setting_message)));

        // The settings screen always answers cancelled.
        shadowOf(crop).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
        Intent restart = shadowOf(crop).getNextStartedActivity();
        assertEquals(SplashActivity_.class.getName(), restart.getComponent().getClassName());
        // Worked numbers: NEW_TASK together with CLEAR_TASK, and no other flag, so the splash
        // starts with the old task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    /** A frame that starts left of and above the image crops from the image's edge. */
    @Test
    public void frameBeyondImageEdgeCropsFromTheEdge() throws Exception {
        // Shown at full size, the image lies 20 px right of and below the frame's corner.
        Bitmap cropped = new CropRegion(200, 1, 0, 0, 20, 20, 100, 50)
                .cropFile(halves("edge.png", Color.RED, Color.BLUE).getPath());
        // Column 99 in red shows the crop began at the image's left edge, since source columns 0
        // to 99 are the red half. A start even 20 px further right would put blue there.
        assertEquals(100, cropped.getWidth());
        assertColour(Color.RED, cropped.getPixel(99, 0));
    }

    /** Job 20: when a rationale is due, a snackbar explains it and its retry action asks again. */
    @Test
    public void rationaleRetryAsksAgain() {
        // The rationale flag is set before the screen is built, so the first permission check
        // already sees it.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        CropActivity_ crop = Robolectric.buildActivity(CropActivity_.class).setup().get();
        // While the rationale is showing, no pick has been started.
        assertNull(shadowOf(crop).getNextStartedActivityForResult());
        assertTrue(showsText(crop, app.getString(R.string.message_retry_permission)));

        TestSupport.shownButton(crop, app.getString(R.string.all_explain_permission_btn_retry)).performClick();
        // The retry action dismisses the snackbar before asking again.
        assertFalse(showsText(crop, app.getString(R.string.message_retry_permission)));
        answerPermission(crop, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, crop.findViewById(R.id.mBtnContainer).getVisibility());
        // Once storage is granted, the pick that starts is a GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(crop).getNextStartedActivityForResult().intent.getAction());
    }

    /** A PNG of 200x100: left half one colour, right half another. */
    private File halves(String name, int left, int right) throws Exception {
        // Both crop screens are fed this same 200 by 100 shape, so their centres can be checked by
        // half.
        return TestSupport.png(name, 200, 100, left, right);
    }

    /** Clicks Save and returns the picture of the JPEG whose path the screen hands back. */
    private static Bitmap save(Activity crop) throws Exception {
        crop.findViewById(R.id.mBtnSave).performClick();
        // Saving finishes asynchronously. The loop waits at most 500 rounds of 10 ms, about five
        // seconds, idling between sleeps so work posted back to the main thread can run. If the
        // screen never finishes, the assert after the loop fails.
        for (int i = 0; i < 500 && !crop.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("arg_path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Passing options makes decodeFile fill outMimeType, so the check is on the decoded format
        // and not on a file name.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        return bitmap;
    }

    private static void assertColour(int expected, int actual) {
        // Each channel may differ by up to 39 to absorb JPEG loss; for example, red 230, green 12,
        // blue 8 still passes as pure red. On failure, the actual pixel is reported in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }
}
