/*
 * Static helpers the Robolectric tests share. The looper helpers run posted work on the main
 * looper. The permission and picker helpers answer the system screens a screen starts for a
 * result. png writes test pictures into the cache dir, and the save helpers store users and
 * stories through the models' own save. The text helpers search only views that are shown. Most
 * helpers assert the request they answer, so a screen that asks for something else fails the test
 * at that point.
 */
package com.rendanex.lovedays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.rendanex.lovedays.model.Gallery;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.dialog.LoadingDialog;
import com.rendanex.lovedays.ui.storyeditor.MyGalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the tests: the looper, permissions, pictures, the picker, saved users and shown texts. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void idle() {
        // Runs everything already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis, running delayed work as it becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void grantStorage() {
        // Granted beforehand, so a screen's permission check passes without a request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the system's storage permission request that the screen started. */
    public static void answerPermission(Activity activity, int result) {
        // Lets the screen post its permission request first.
        idle();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request must be the system permission activity, not some other request for a result.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // Replies with the extras that activity returns: the requested names and one result per
        // name, here the given result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        // Runs the screen's reaction to the answer.
        idle();
    }

    /** The device's document picker, which the crop screens look for before opening it. */
    public static void addImagePicker() {
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "Picker";
        // Only the action and the type must match the intent the screen resolves. The package and
        // class names just fill the ResolveInfo.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), picker);
    }

    /** Answers the picker the screen opened, with the loading dialog up while the copy runs. */
    public static void pick(Activity crop, File image) throws Exception {
        IntentForResult request = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        shadowOf(crop).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The latest dialog must be a showing LoadingDialog, or the cast or the assert fails.
        final LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Polls up to 500 times at 10 ms each, about 5 s. Sleeping lets work off the main thread
        // progress, and idle runs whatever it posts back.
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails if the dialog is still up after polling.
        assertFalse(loading.isShowing());
    }

    /** Opens the story editor's photo picker with its intent and answers the system picker with the files. */
    public static MyGalleryActivity choosePhotos(Intent open, File... files) {
        MyGalleryActivity picker = Robolectric.buildActivity(MyGalleryActivity.class, open).setup().get();
        // The picker must start GET_CONTENT during setup.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The first file creates the ClipData and the rest are added to it, so at least one file
        // is required. Passing none fails at files[0].
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // The files come back as ClipData items, with no single data Uri set.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, chosen);
        // The picker screen must finish itself once it has the photos.
        assertTrue(picker.isFinishing());
        return picker;
    }

    /** The activity's fragment of this class, such as one of Home's pages. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Searches the framework FragmentManager, returning the first fragment of the type, or
        // null if none is found.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** A PNG of one colour in the app's cache dir. */
    public static File png(String name, int width, int height, int color) throws IOException {
        return png(name, width, height, color, color);
    }

    /** A PNG in the app's cache dir: its left half one colour, its right half another. */
    public static File png(String name, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        // Example: a width of 100 gives left columns 0 to 49 and right columns 50 to 99. With an
        // odd width the right part is one column wider.
        canvas.drawRect(width / 2, 0, width, height, paint);
        // Overwrites any file of the same name in the cache dir.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static User saveOwner(String name, String avatar) {
        // Saved as the owner, with relation type and start both 0.
        User owner = new User(null, name, avatar, true, 0, 0);
        owner.save();
        return owner;
    }

    /** Saves a connector and makes it the target, as choosing it on the relationship page does. */
    public static User saveTarget(String name, int relationType, long timeStart) {
        User target = new User(null, name, null, false, relationType, timeStart);
        target.save();
        // save must run first so getId returns the stored id.
        AppPreferences.getInstance().setRelationId(target.getId());
        return target;
    }

    /** Saves a story of the target with its photos, as the story editor stores one. */
    public static Story saveStory(User target, int feeling, long timeCreate, String text, File... photos) {
        // Count offset 0. Each photo's path is stored as given, and createJsonGallery runs before
        // save so the stored JSON holds them.
        Story story = new Story(feeling, timeCreate, null, text, 0);
        story.setTargetId(target.getId());
        for (File photo : photos) {
            story.appendGallery(new Gallery(photo.getPath()));
        }
        story.createJsonGallery();
        story.save();
        return story;
    }

    /** The shown views of the activity's window that hold the text. */
    private static List<View> shownWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case, so callers
        // that need an exact match check it themselves.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<View> shown = new ArrayList<>();
        for (View view : found) {
            // isShown needs the view and all its ancestors to be visible and attached, so views on
            // hidden pages are dropped.
            if (view.isShown()) {
                shown.add(view);
            }
        }
        return shown;
    }

    /** True when a shown view of the activity's window holds the text. */
    public static boolean showsText(Activity activity, String text) {
        return !shownWithText(activity, text).isEmpty();
    }

    /** The shown button (a dialog's or a snackbar's) with exactly this text. */
    public static Button shownButton(Activity activity, String text) {
        for (View view : shownWithText(activity, text)) {
            // Requires the exact text, because the search above also matches buttons whose text
            // only contains it.
            if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
                return (Button) view;
            }
        }
        // Fails the test instead of returning null.
        throw new AssertionError("no button " + text);
    }
}
