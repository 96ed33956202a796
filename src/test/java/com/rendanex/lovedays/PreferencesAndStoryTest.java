/*
 * Robolectric tests of AppPreferences' unlock countdown, password-clear delay and access rule, and
 * of Story's gallery JSON, Parcel round trip, listing and deletion. AppPreferences is a singleton
 * shared across tests, so tearDown resets the countdown and the unlocked flag after each one.
 * freshInstance clears the singleton by reflection so the next object reads only what was stored.
 * Stories are built with the story helper, which calls createJsonGallery after appending paths so
 * the JSON column is filled before save.
 */
package com.rendanex.lovedays;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.rendanex.lovedays.model.Gallery;
import com.rendanex.lovedays.model.Story;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under jobs 10-13 and 16: lock state in AppPreferences and the Story model. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesAndStoryTest {

    @After
    public void tearDown() {
        AppPreferences.getInstance().resetUnlockCountdown();
        AppPreferences.getInstance().setUnlocked(false);
    }

    /** The 30 s countdown counts down in whole seconds and its saved start survives a new instance. */
    @Test
    public void unlockCountdownPersistsAcrossInstance() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance();
        assertFalse(prefs.isUnlockCountingDown());
        // 12.2 s into the 30 s countdown leaves 17.8 s, which the whole-second count gives as 18.
        prefs.setUnlockStartTime(System.currentTimeMillis() - 12_200L);
        assertEquals(18, prefs.getRemainingUnlockSeconds());
        // Stores the start, which the new object made by freshInstance then reads back.
        prefs.savePendingUnlockTime();

        AppPreferences fresh = freshInstance();
        assertEquals(18, fresh.getRemainingUnlockSeconds());
        assertTrue(fresh.isUnlockCountingDown());
        // A start exactly 30 s old no longer counts as counting down.
        fresh.setUnlockStartTime(System.currentTimeMillis() - 30_000L);
        assertFalse(fresh.isUnlockCountingDown());
    }

    /** A clear request is granted only an hour after it was made; clearing drops password and request. */
    @Test
    public void clearPasswordRequestWaitsOneHour() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setPassword("1234");
        assertFalse(prefs.isClearPasswordRequested());
        // 3590 s is ten seconds short of an hour: a request exists but has not elapsed.
        prefs.setClearPasswordTime(System.currentTimeMillis() - 3_590_000L);
        assertTrue(prefs.isClearPasswordRequested());
        assertFalse(prefs.isClearPasswordElapsed());
        // Exactly 3600 s already counts as elapsed.
        prefs.setClearPasswordTime(System.currentTimeMillis() - 3_600_000L);
        assertTrue(prefs.isClearPasswordElapsed());
        prefs.clearPassword();
        assertFalse(prefs.hasPassword());
        assertFalse(prefs.isClearPasswordRequested());
    }

    /** Access: free without a password; with one only once unlocked, and a new countdown locks again. */
    @Test
    public void accessNeedsUnlockOnlyWithPassword() {
        AppPreferences prefs = AppPreferences.getInstance();
        assertTrue(prefs.isAccessAllowed());
        prefs.setPassword("1234");
        assertFalse(prefs.isAccessAllowed());
        prefs.setUnlocked(true);
        assertTrue(prefs.isAccessAllowed());
        // Starting a countdown locks access again even though the unlocked flag was set to true.
        prefs.startUnlockCountdown();
        assertFalse(prefs.isAccessAllowed());
    }

    /** Gallery JSON: stored and read back; a repeated path is skipped; loadGallery rereads the JSON. */
    @Test
    public void galleryJsonRoundTrip() {
        // From the paths a, b and a, appendGallery drops the repeated a, leaving 2.
        Story story = story(3, 100, "a", "b", "a");
        assertEquals(2, story.getGallery().size());
        story.save();

        // Reads the saved story back from the database by its target id 3.
        Story loaded = Story.getStoryList(3).get(0);
        List<Gallery> galleries = loaded.getGallery();
        assertEquals(2, galleries.size());
        assertEquals("a", galleries.get(0).getPath());
        assertEquals("b", galleries.get(1).getPath());
        // appendGallery changes only this object's list, while loadGallery rereads the stored
        // JSON, which still holds 2 paths.
        loaded.appendGallery(new Gallery("c"));
        assertEquals(3, loaded.getGallery().size());
        assertEquals(2, loaded.loadGallery().size());
    }

    /** A Story comes back from a Parcel with every field and its galleries; unsaved it has id 0. */
    @Test
    public void parcelRoundTrip() {
        Story story = new Story(Story.FEEL_CRY, 123L, null, "text", 9);
        story.setTargetId(4);
        story.appendGallery(new Gallery("p"));
        // Fills the JSON field from the appended gallery, which the copy's loadGallery later reads
        // back as 1 entry.
        story.createJsonGallery();
        Story copy = parcel(story);
        assertEquals(0L, copy.getId().longValue());
        story.save();
        // Parcelled again after save, so the copy carries the assigned id.
        copy = parcel(story);
        assertEquals(story.getId(), copy.getId());
        assertEquals(Story.FEEL_CRY, copy.getFeelingType());
        assertEquals(123L, copy.getTimeCreate());
        assertEquals("text", copy.getContent());
        assertEquals(9, copy.getCountOffset());
        assertEquals(4L, copy.getTargetId());
        assertEquals("p", copy.getGallery().get(0).getPath());
        assertEquals(1, copy.loadGallery().size());
    }

    /** getStoryList: one target's stories, newest first, typed 1-4 by photo count; deleteStory: only that target's. */
    @Test
    public void storyListNewestFirstTypedAndDeletedByTarget() {
        // Saved out of time order, so only the newest-first sort can order them. Target 2's story
        // checks the target filter and must survive deleteStory(1).
        story(1, 10).save();
        story(1, 40, "a", "b", "c").save();
        story(1, 20, "a").save();
        story(1, 30, "a", "b").save();
        story(2, 50).save();
        List<Story> stories = Story.getStoryList(1);
        assertEquals(4, stories.size());
        for (int i = 0; i < 4; i++) {
            // Index 0 is time 40 with 3 photos and type 4, and index 3 is time 10 with no photos
            // and type 1. Here the type is the photo count plus one.
            assertEquals(40 - 10 * i, stories.get(i).getTimeCreate());
            assertEquals(4 - i, stories.get(i).getType());
        }
        Story.deleteStory(1);
        assertTrue(Story.getStoryList(1).isEmpty());
        assertEquals(1, Story.getStoryList(2).size());
    }

    private static Story story(long targetId, long time, String... paths) {
        // Every story made here is FEEL_LOVE, with content "s" plus its time and count offset 0.
        Story story = new Story(Story.FEEL_LOVE, time, null, "s" + time, 0);
        story.setTargetId(targetId);
        for (String path : paths) {
            story.appendGallery(new Gallery(path));
        }
        story.createJsonGallery();
        return story;
    }

    private static Story parcel(Story story) {
        Parcel parcel = Parcel.obtain();
        story.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start.
        parcel.setDataPosition(0);
        Story copy = Story.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy has been read from it.
        parcel.recycle();
        return copy;
    }

    /** A new AppPreferences object, as a restarted app process makes. */
    private static AppPreferences freshInstance() throws Exception {
        // Setting the static field instance to null makes the next getInstance build a new object.
        // init then gives that object the application context.
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPreferences.getInstance().init(RuntimeEnvironment.getApplication());
        return AppPreferences.getInstance();
    }
}
