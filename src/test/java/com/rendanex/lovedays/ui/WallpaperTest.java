/*
 * Robolectric tests of WallpaperActivity_ that set up their data in a temporary folder.
 * database.json at the folder's root lists the wallpapers, storage/wallpaper holds pictures for
 * the ones marked as stored, and the system property firebase.local.dir names that root during
 * each test. Each test writes its files before it opens the screen. Picking a wallpaper finishes
 * on a background thread, so waitForStart polls the main looper for a started crop or an expected
 * message. The main path then drives RectCropActivity_ itself and hands the crop's result back to
 * the wallpaper screen.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.idle;
import static com.rendanex.lovedays.TestSupport.showsText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.ui.photo.RectCropActivity_;
import com.rendanex.lovedays.ui.wallpaper.WallpaperActivity_;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 8: the wallpaper list, its download into the crop, and its error paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so no test sees another
     * test's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The storage/wallpaper directory inside the temporary folder; database() puts the stored
     * pictures here.
     */
    private File storage;

    @Before
    public void pointAtFolder() throws Exception {
        // newFolder with two names makes the nested directory storage/wallpaper in one call.
        storage = folder.newFolder("storage", "wallpaper");
        System.setProperty("firebase.local.dir", folder.getRoot().getPath());
    }

    @After
    public void clearFolder() {
        // Cleared so that later tests in the same JVM are not pointed at a folder JUnit has
        // already deleted.
        System.clearProperty("firebase.local.dir");
    }

    /** Lists the names in database.json; only the stored ones get a picture in storage. */
    private void database(String[] names, String... stored) throws Exception {
        // Each name becomes a key with its fileName and full path. For names {"red", "dark"} this
        // gives
        // {"red":{"fileName":"red.png","path":".../storage/wallpaper/red.png"},"dark":{...}}. The
        // length check adds a comma only after the opening brace is followed by an entry.
        StringBuilder json = new StringBuilder("{");
        for (String name : names) {
            File file = new File(storage, name + ".png");
            json.append(json.length() > 1 ? "," : "").append('"').append(name).append("\":{\"fileName\":\"")
                    .append(file.getName()).append("\",\"path\":\"").append(file.getPath()).append("\"}");
        }
        // Only the names in stored get a real 90 by 160 red PNG. A name that is listed but not
        // stored points at a file that does not exist, which sets up the download error case.
        for (String name : stored) {
            Files.copy(TestSupport.png(name + ".png", 90, 160, Color.RED).toPath(),
                    new File(storage, name + ".png").toPath());
        }
        Files.write(new File(folder.getRoot(), "database.json").toPath(),
                json.append('}').toString().getBytes(StandardCharsets.UTF_8));
    }

    private WallpaperActivity_ open() {
        // setup() takes the activity through create, start, resume and visible. idle() runs before
        // the screen is returned, and the row checks depend on that.
        WallpaperActivity_ screen = Robolectric.buildActivity(WallpaperActivity_.class).setup().get();
        idle();
        return screen;
    }

    /**
     * Reaches a row through the RecyclerView's first child. The tests treat the row's children as
     * its cells: row 0, child 0 is the add-photo cell, and child 1 is the first listed wallpaper.
     */
    private static ViewGroup line(Activity screen, int index) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.mRecyclerView))
                .getChildAt(0)).getChildAt(index);
    }

    /** Waits for the background download (or copy) to report on the main looper. */
    private static IntentForResult waitForStart(Activity screen, String message) throws Exception {
        // Tries up to 200 times with a 20 ms sleep between tries, about four seconds in all. It
        // returns the started intent, or null when the message shows or the time runs out. With a
        // null message, only a started activity ends the wait early.
        for (int i = 0; i < 200; i++) {
            idle();
            IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            if (started != null || (message != null && showsText(screen, message))) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void chosenWallpaperIsDownloadedCroppedAndKept() throws Exception {
        TestSupport.grantStorage();
        // Four wallpapers plus the add-photo cell make five cells, which the checks below expect
        // as rows of 3 and 2. Only "red" has a picture.
        database(new String[]{"red", "dark", "light", "more"}, "red");
        WallpaperActivity_ screen = open();
        assertEquals(3, line(screen, 0).getChildCount());
        assertEquals(2, line(screen, 1).getChildCount());
        assertTrue(showsText(screen, screen.getString(R.string.label_add_photo)));

        // Child 1 of the first row is "red", the first name listed.
        line(screen, 0).getChildAt(1).performClick();
        IntentForResult crop = waitForStart(screen, null);
        assertEquals(RectCropActivity_.class.getName(), crop.intent.getComponent().getClassName());
        // The copy lands in wallpaper_download under the app's files directory, named after the
        // stored file with ".jpg" added, here red.png.jpg.
        File copy = new File(screen.getFilesDir(), "wallpaper_download/red.png.jpg");
        assertEquals(copy.getPath(), crop.intent.getStringExtra("mPathDownload"));
        // Byte-for-byte equality shows the stored picture was copied unchanged before the crop
        // began.
        assertArrayEquals(Files.readAllBytes(new File(storage, "red.png").toPath()),
                Files.readAllBytes(copy.toPath()));

        // The cropper is built from the exact intent the wallpaper screen started. The loop waits
        // up to about four seconds for saving to finish it.
        RectCropActivity_ cropper = Robolectric.buildActivity(RectCropActivity_.class, crop.intent).setup().get();
        cropper.findViewById(R.id.mBtnSave).performClick();
        for (int i = 0; i < 200 && !cropper.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        String path = shadowOf(cropper).getResultIntent().getStringExtra("arg_path");
        // The two activities are built separately, so the crop's result is handed back by hand
        // with receiveResult, using the same request intent.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
        assertEquals(path, AppPreferences.getInstance().getWallpaperPath());
        assertTrue(new File(path).length() > 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The "add photo" cell opens the screen crop; with storage denied, the picked image still shows. */
    @Test
    public void addPhotoWithStorageDeniedShowsThePickedImage() throws Exception {
        // TestSupport.addImagePicker() runs before the screen opens, so an image picker is in
        // place when the cropper asks for one.
        TestSupport.addImagePicker();
        WallpaperActivity_ screen = open();
        // The add-photo cell is always child 0 of the first row.
        line(screen, 0).getChildAt(0).performClick();
        // No polling is needed here, because the add-photo click starts the crop right away, not
        // from a background thread.
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        RectCropActivity_ cropper = Robolectric.buildActivity(RectCropActivity_.class, crop.intent).setup().get();
        // With storage denied, the picked image still reaches the crop view, but the button
        // container stays invisible.
        TestSupport.answerPermission(cropper, PackageManager.PERMISSION_DENIED);
        TestSupport.pick(cropper, TestSupport.png("mine.png", 90, 160, Color.BLUE));
        assertNotNull(((ImageView) cropper.findViewById(R.id.mRectCropView)).getDrawable());
        assertEquals(View.INVISIBLE, cropper.findViewById(R.id.mBtnContainer).getVisibility());
    }

    @Test
    public void missingDatabaseShowsEmptyMessage() {
        // No database.json is written in this test, so the screen has nothing to list.
        WallpaperActivity_ screen = open();
        assertTrue(showsText(screen, screen.getString(R.string.wallpaper_is_empty_mesg)));
        // Only the add-photo cell is left.
        assertEquals(1, line(screen, 0).getChildCount());
    }

    @Test
    public void missingStoredFileShowsDownloadErrorAndLeavesNoFile() throws Exception {
        // "gone" is listed, but no picture is stored for it.
        database(new String[]{"gone"});
        WallpaperActivity_ screen = open();
        line(screen, 0).getChildAt(1).performClick();
        // null here means the error message appeared and no crop was started.
        assertNull(waitForStart(screen, screen.getString(R.string.wallpaper_download_error)));
        assertTrue(showsText(screen, screen.getString(R.string.wallpaper_download_error)));
        // A failed download must leave no partial copy behind.
        assertFalse(new File(screen.getFilesDir(), "wallpaper_download/gone.png.jpg").exists());
    }

    @Test
    public void noDataInTenSecondsShowsEmptyMessage() throws Exception {
        database(new String[]{"red"}, "red");
        // Only create() runs first, so the listener can be removed before the screen starts.
        ActivityController<WallpaperActivity_> controller =
                Robolectric.buildActivity(WallpaperActivity_.class).create();
        WallpaperActivity_ screen = controller.get();
        // The database never answers: its delivery, still queued, finds no listener.
        FirebaseDatabase.getInstance().getReference().removeEventListener(screen);
        controller.start().resume().visible();
        // The message is still absent at 9,900 ms and appears by 10,000 ms, so the timeout falls
        // within the last 100 ms of those ten seconds.
        TestSupport.idleFor(9_900);
        assertFalse(showsText(screen, screen.getString(R.string.wallpaper_is_empty_mesg)));
        TestSupport.idleFor(100);
        assertTrue(showsText(screen, screen.getString(R.string.wallpaper_is_empty_mesg)));
        // When the timeout fires, only the add-photo cell is listed.
        assertEquals(1, line(screen, 0).getChildCount());
    }
}
