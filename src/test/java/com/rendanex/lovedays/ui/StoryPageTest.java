/*
 * Covers Home's third pager page, the story lock page with its unlock keypad and story list, plus
 * the photo viewer and the password setting screen. open() builds a fresh Home, moves the pager to
 * index 2 and keeps the StoryLockFragment. That fragment shows a child tagged lock (an
 * UnlockFragment) or unlock (a StoryListFragment), which shown() looks up. Lock state lives in the
 * AppPreferences singleton: the password, the clear request time and the unlock countdown. Tests
 * therefore arrange it before open(), and tearDown wipes the in-memory part. Codes are typed by
 * clicking keypad views found by the name mTvItem plus the digit.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.ui.password.SettingPasswordActivity_;
import com.rendanex.lovedays.ui.password.UnlockFragment;
import com.rendanex.lovedays.ui.story.StoryListFragment;
import com.rendanex.lovedays.ui.story.StoryLockFragment;
import com.rendanex.lovedays.ui.story.photo.PhotoViewActivity_;
import com.rendanex.lovedays.ui.storyeditor.StoryEditorActivity_;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10, 11, 12, 15 and 16: Home's story page, its lock, its list, the photo viewer, the password screen. */
@RunWith(RobolectricTestRunner.class)
public class StoryPageTest {
    /**
     * The shared singleton, whose state carries between tests unless tearDown clears it.
     */
    private final AppPreferences prefs = AppPreferences.getInstance();
    private User target;
    /**
     * Kept so a test can destroy Home and open a new one, as after a restart.
     */
    private ActivityController<HomeActivity_> controller;
    private Activity home;
    private StoryLockFragment page;

    @Before
    public void setUp() {
        TestSupport.saveOwner("Ann", null);
        target = TestSupport.saveTarget("Ben", 0, System.currentTimeMillis() - 86_400_000L * 3);
    }

    @After
    public void tearDown() {
        // The preferences object outlives a test: its in-memory lock state must not leak.
        prefs.resetUnlockCountdown();
        // Also relocks the page, since an unlock is held in the same object.
        prefs.setUnlocked(false);
    }

    /** Job 10: no password shows the list; a password locks until its clear request is an hour old. */
    @Test
    public void passwordLocksUntilClearRequestIsAnHourOld() {
        open();
        // No password, so the list shows directly.
        assertTrue(shown("unlock") instanceof StoryListFragment);

        prefs.setPassword("1234");
        // 3,500,000 ms is under an hour (3,600,000 ms), so the clear request is still waiting and
        // the page locks.
        prefs.setClearPasswordTime(System.currentTimeMillis() - 3_500_000L);
        open();
        assertTrue(shown("lock") instanceof UnlockFragment);
        assertNull(shown("unlock"));

        // 3,700,000 ms is past the hour, so opening Home clears both the password and the request,
        // and the list shows.
        prefs.setClearPasswordTime(System.currentTimeMillis() - 3_700_000L);
        open();
        assertTrue(shown("unlock") instanceof StoryListFragment);
        assertFalse(prefs.hasPassword());
        assertFalse(prefs.isClearPasswordRequested());
    }

    /** Job 11: three wrong codes hide the keypad for 30 s, kept across a restart; the right code unlocks. */
    @Test
    public void wrongCodesHideKeypadAcrossRestartRightCodeUnlocks() {
        prefs.setPassword("1357");
        open();
        type(home, "0000");
        assertEquals("Wrong code.", ShadowToast.getTextOfLatestToast());
        // Clear empties the entry before the next try.
        click(R.id.mTvItemClear);
        type(home, "0000");
        click(R.id.mTvItemClear);
        type(home, "0000");
        // The third wrong code swaps the keypad for the pending view, which starts at 30 seconds.
        assertPending(true);
        assertEquals("30", ((TextView) find(R.id.mTvPendingLock)).getText().toString());

        // A page kept while its view goes, as a pager keeps it, ticks on only with a view.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        // One second passes while the view is detached.
        TestSupport.idleFor(1000);
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        assertPending(true);

        controller.pause().stop().destroy();
        prefs.resetUnlockCountdown(); // a new process keeps only what was saved
        // The reopened page must rebuild the countdown from the saved start time and still be
        // pending.
        open();
        assertPending(true);

        // Moving the saved start back 30 s ends the countdown, and a one-second tick lets the page
        // bring the keypad back.
        prefs.setUnlockStartTime(System.currentTimeMillis() - 30_000L);
        TestSupport.idleFor(1000);
        assertPending(false);
        click(R.id.mTvItemClear);
        type(home, "1357");
        // The right code swaps in the list and marks access as allowed.
        assertTrue(shown("unlock") instanceof StoryListFragment);
        assertTrue(prefs.isAccessAllowed());
    }

    /** Job 11: the reset key asks to clear the password; Clear files the request. */
    @Test
    public void resetKeyRequestsClearingPassword() {
        prefs.setPassword("1357");
        open();
        // The reset key opens PasswordDialog in the lock fragment's manager, which is visible only
        // after idle.
        click(R.id.mImgRest);
        idle();
        Fragment dialog = shown("lock").getFragmentManager().findFragmentByTag("PasswordDialog");
        dialog.getView().findViewById(R.id.mBtnClear).performClick();
        assertEquals("The password will be cleared in one hour.", ShadowToast.getTextOfLatestToast());
        // Clear only files the request: the password stays until the hour has passed.
        assertTrue(prefs.isClearPasswordRequested());
        assertFalse(prefs.isClearPasswordElapsed());
        assertTrue(prefs.hasPassword());
    }

    /** Job 12: the target's stories newest first, each laid out by its photo count. */
    @Test
    public void listShowsNewestFirstByPhotoCount() throws Exception {
        File a = TestSupport.png("a.png", 10, 10, Color.RED);
        File b = TestSupport.png("b.png", 20, 20, Color.GREEN);
        File c = TestSupport.png("c.png", 30, 30, Color.BLUE);
        // Five stories with increasing times; the newest must come first.
        story("left", 1000);
        story("right", 2000);
        story("one", 3000, a);
        story("two", 4000, a, b);
        story("three", 5000, a, b, c);
        open();

        ViewGroup rows = rows();
        assertEquals(5, rows.getChildCount());
        String[] texts = {"three", "two", "one", "right", "left"};
        // Expected layout for each row by photo count: img3 for three photos, containerTwo for
        // two, imgMain for one, and text alone for none.
        int[] ids = {R.id.img3, R.id.containerTwo, R.id.imgMain, R.id.tvContent, R.id.tvContent};
        for (int i = 0; i < 5; i++) {
            assertEquals(texts[i], rowText(i));
            assertNotNull(rows.getChildAt(i).findViewById(ids[i]));
        }
        // The two rows without photos differ: the newer one puts its text first and the older one
        // its emoji.
        assertEquals(R.id.tvContent, ((ViewGroup) rows.getChildAt(3)).getChildAt(0).getId());
        assertEquals(R.id.imgEmoij, ((ViewGroup) rows.getChildAt(4)).getChildAt(0).getId());
    }

    /** Job 12: a feeling opens a new story, a tap edits one; editor results insert, update, remove rows. */
    @Test
    public void feelingAndTapOpenEditorAndResultsChangeRows() {
        Story old = story("old", 1000);
        open();

        // A feeling button opens the editor in new mode, action 2, with that feeling.
        find(R.id.mImgHappy).performClick();
        Intent create = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(StoryEditorActivity_.class.getName(), create.getComponent().getClassName());
        assertEquals(2, create.getIntExtra("mAction", 0));
        assertEquals(Story.FEEL_HAPPY, create.getIntExtra("feeling", 0));
        // The editor is never run. The story is saved here and returned as action 2, which inserts
        // its row at the top.
        Story added = story("new", 2000);
        shadowOf(home).receiveResult(create, Activity.RESULT_OK,
                new Intent().putExtra("arg_action", 2).putExtra("arg_story", added));
        assertEquals("new", rowText(0));
        assertEquals(2, rows().getChildCount());

        rows().getChildAt(1).performClick();
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(1, edit.getIntExtra("mAction", 0));
        assertEquals(old.getId(), ((Story) edit.getParcelableExtra("mStory")).getId());
        // The edited copy reuses old's id, so action 1 updates that row in place.
        Story changed = new Story(Story.FEEL_SAD, 1000, null, "changed", 0);
        changed.setId(old.getId());
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("arg_action", 1).putExtra("arg_story", changed));
        assertEquals("changed", rowText(1));

        // Action 4 with arg_id removes the row of the story added earlier, leaving only the edited
        // one.
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("arg_action", 4).putExtra("arg_id", added.getId()));
        assertEquals(1, rows().getChildCount());
        assertEquals("changed", rowText(0));
    }

    /** Job 12: the lock button opens password creation without a password, else locks the page. */
    @Test
    public void lockButtonCreatesPasswordOrLocks() {
        open();
        find(R.id.mBtnLock).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingPasswordActivity_.class.getName(), next.getComponent().getClassName());
        // Without a password, the lock button leads to password creation.
        assertTrue(next.getBooleanExtra("mIsCreate", false));

        prefs.setPassword("1357");
        // With a password, the same button relocks the page at once.
        find(R.id.mBtnLock).performClick();
        assertTrue(shown("lock") instanceof UnlockFragment);
        assertNull(shown("unlock"));
    }

    /** Jobs 12 and 15: tapping a photo opens the viewer with one page per photo of that story. */
    @Test
    public void photoTapOpensViewerWithPagePerPhoto() throws Exception {
        story("three", 1000, TestSupport.png("a.png", 10, 10, Color.RED),
                TestSupport.png("b.png", 20, 20, Color.GREEN), TestSupport.png("c.png", 30, 30, Color.BLUE));
        open();
        // img3 exists only in the three-photo layout.
        rows().getChildAt(0).findViewById(R.id.img3).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoViewActivity_.class.getName(), intent.getComponent().getClassName());

        Activity viewer = Robolectric.buildActivity(PhotoViewActivity_.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Item 9 is past the end and is clamped to 2, the last of three pages.
        pager.setCurrentItem(9);
        idle();
        assertEquals(2, pager.getCurrentItem());
        Set<Integer> widths = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            PhotoView photo = pager.getChildAt(i).findViewById(R.id.photoView);
            widths.add(((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        }
        // ViewPager keeps only the current page and one on each side by default, so from page 2
        // only pages 1 and 2 exist. Their widths are 20 and 30, and the 10-wide first photo is
        // absent.
        assertEquals(new HashSet<>(Arrays.asList(20, 30)), widths);
    }

    /** Job 16, create: enter, confirm; a mismatch keeps the confirm step until the codes match. */
    @Test
    public void createPasswordConfirmsAndMismatchKeepsStep() {
        Activity screen = openSetting(true);
        assertEquals("Enter a new code", title(screen));
        // The reset key is hidden while creating a password.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.mImgRest).getVisibility());
        type(screen, "1234");
        assertEquals("Enter the new code again", title(screen));
        // A mismatch keeps the confirm step instead of going back to the first entry.
        type(screen, "5678");
        assertEquals("The codes do not match.", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter the new code again", title(screen));
        assertFalse(screen.isFinishing());
        type(screen, "1234");
        assertEquals("Password created.", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs.getPassword());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** Job 16, change: a wrong old code is refused; the right one leads to new code and confirmation. */
    @Test
    public void changePasswordChecksOldCode() {
        prefs.setPassword("1111");
        Activity screen = openSetting(false);
        assertEquals("Enter your old code", title(screen));
        type(screen, "2222");
        assertEquals("The old code is wrong.", ShadowToast.getTextOfLatestToast());
        // A wrong old code stays on the old-code step.
        assertEquals("Enter your old code", title(screen));
        type(screen, "1111");
        assertEquals("Enter a new code", title(screen));
        type(screen, "3333");
        type(screen, "3333");
        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());
        assertEquals("3333", prefs.getPassword());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Job 16, change: the third wrong old code starts the unlock countdown and closes the screen. */
    @Test
    public void threeWrongOldCodesStartCountdownAndClose() {
        prefs.setPassword("1111");
        Activity screen = openSetting(false);
        type(screen, "2222");
        type(screen, "2222");
        // Two wrong old codes keep the screen open with no countdown.
        assertFalse(screen.isFinishing());
        assertFalse(prefs.isUnlockCountingDown());
        // The third wrong old code starts the countdown and closes the screen, with the password
        // unchanged.
        type(screen, "2222");
        assertTrue(screen.isFinishing());
        assertTrue(prefs.isUnlockCountingDown());
        assertEquals("1111", prefs.getPassword());
    }

    private void open() {
        TestSupport.grantStorage();
        controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        home = controller.get();
        idle();
        ((ViewPager) home.findViewById(R.id.mViewPager)).setCurrentItem(2);
        idle();
        page = TestSupport.fragment(home, StoryLockFragment.class);
    }

    private static Activity openSetting(boolean create) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPasswordActivity_.class)
                .putExtra("mIsCreate", create);
        Activity screen = Robolectric.buildActivity(SettingPasswordActivity_.class, intent).setup().get();
        idle();
        return screen;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.mTvTitle)).getText().toString();
    }

    private Fragment shown(String tag) {
        // Idles first so child transactions queued by clicks are done before the lookup. A tag
        // with no fragment gives null.
        idle();
        return page.getChildFragmentManager().findFragmentByTag(tag);
    }

    private View find(int id) {
        return page.getView().findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
    }

    private static void type(Activity screen, String code) {
        for (char digit : code.toCharArray()) {
            // Keys are looked up by resource name, so each character of the code needs a matching
            // mTvItem view.
            screen.findViewById(screen.getResources().getIdentifier("mTvItem" + digit, "id",
                    screen.getPackageName())).performClick();
        }
        idle();
    }

    private void assertPending(boolean pending) {
        // The keypad and the pending view are always opposite: one GONE, the other VISIBLE.
        assertEquals(pending ? View.GONE : View.VISIBLE, find(R.id.mKeyPadContainer).getVisibility());
        assertEquals(pending ? View.VISIBLE : View.GONE, find(R.id.mPendingContainer).getVisibility());
    }

    private ViewGroup rows() {
        idle();
        // As on the relationship page, row views are the children of the list view's first child,
        // read after idle.
        return (ViewGroup) ((ViewGroup) find(R.id.mRecyclerView)).getChildAt(0);
    }

    private String rowText(int position) {
        return ((TextView) rows().getChildAt(position).findViewById(R.id.tvContent)).getText().toString();
    }

    private Story story(String text, long time, File... photos) {
        // Every list story uses the love feeling; only its text, time and photos vary.
        return TestSupport.saveStory(target, Story.FEEL_LOVE, time, text, photos);
    }
}
