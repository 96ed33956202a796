/*
 * Drives the relationship page of Home under Robolectric with native graphics, so bitmaps decoded
 * from test files keep real pixels. Each test starts Home with storage granted and an owner named
 * Ann saved, then finds the page's fragment. It taps the page's views and checks the saved users,
 * stories and preferences, and the intents Home started. Person rows are read from the page's
 * list, whose last row adds a person through a name dialog that the header's owner editor also
 * uses. The countdown kept in the preferences singleton is cleared after each test so it cannot
 * carry into the next.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.ui.password.SettingPasswordActivity_;
import com.rendanex.lovedays.ui.relationship.RelationshipFragment;
import com.rendanex.lovedays.ui.wallpaper.WallpaperActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the relationship page, the first page of Home's pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelationshipTest {
    /**
     * Kept from setup so intents started by the page can be read from Home's shadow.
     */
    private HomeActivity_ home;
    private RelationshipFragment page;

    @Before
    public void openHome() {
        TestSupport.grantStorage();
        TestSupport.saveOwner("Ann", null);
        // setup() takes Home through create, start and resume; idle() then runs before the
        // fragment is looked up.
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idle();
        page = TestSupport.fragment(home, RelationshipFragment.class);
    }

    @After
    public void stopCountdown() {
        // The countdown started by the password test lives in the preferences singleton, which
        // outlives a test, so it is cleared here.
        AppPreferences.getInstance().resetUnlockCountdown();
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    private ViewGroup rows() {
        // Row views are the children of the first child of the list view, not of the list itself,
        // and the count includes the trailing add row.
        return (ViewGroup) ((ViewGroup) view(R.id.mRecyclerView)).getChildAt(0);
    }

    private String rowName(int position) {
        return ((TextView) rows().getChildAt(position).findViewById(R.id.mTvName)).getText().toString();
    }

    /** Types the name in the shown editor dialog and presses OK. */
    private void confirmEditor(String name) {
        idle();
        // The dialog lives in the page's child fragment manager, so idle() comes first to let the
        // pending show complete before the lookup.
        DialogFragment editor = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("");
        ((EditText) editor.getView().findViewById(R.id.mEdtName)).setText(name);
        editor.getView().findViewById(R.id.mBtnOk).performClick();
        idle();
    }

    private User addFromLastRow(String name) {
        // The last row is always the add row: with no people the list holds only it, and each
        // person is inserted before it.
        rows().getChildAt(rows().getChildCount() - 1).performClick();
        confirmEditor(name);
        // Reads the new user back by name, so each name must be unique within a test.
        return User.find(User.class, "name=?", name).get(0);
    }

    @Test
    public void connectorsAreAddedChosenAndDeleted() {
        // Only the add row at first.
        assertEquals(1, rows().getChildCount());

        User bob = addFromLastRow("Bob");
        // The first person added becomes the chosen relation, and adding Cat afterwards leaves Bob
        // chosen.
        assertEquals((long) bob.getId(), AppPreferences.getInstance().getRelationId());
        User cat = addFromLastRow("Cat");
        assertEquals((long) bob.getId(), AppPreferences.getInstance().getRelationId());
        assertEquals(3, rows().getChildCount());
        assertEquals("Bob", rowName(0));
        assertEquals("Cat", rowName(1));

        // Tapping a person's row chooses it, so Cat at position 1 becomes the relation id.
        rows().getChildAt(1).performClick();
        idle();
        assertEquals((long) cat.getId(), AppPreferences.getInstance().getRelationId());

        // Each person gets one story so the delete can be seen to remove only Bob's.
        TestSupport.saveStory(bob, 1, 1000L, "bob's");
        TestSupport.saveStory(cat, 2, 2000L, "cat's");
        View delete = rows().getChildAt(0).findViewById(R.id.mBtnDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idle();
        // Deleting Bob removes the user and his stories, keeps Cat's story, and moves Cat up to
        // row 0 with the add row after it.
        assertNull(User.getTarget(bob.getId()));
        assertTrue(Story.getStoryList(bob.getId()).isEmpty());
        assertEquals(1, Story.getStoryList(cat.getId()).size());
        assertEquals(2, rows().getChildCount());
        assertEquals("Cat", rowName(0));
    }

    @Test
    public void headerTapEditsTheOwner() {
        assertEquals("Ann", ((TextView) view(R.id.mTvName)).getText().toString());
        view(R.id.mTvName).performClick();
        confirmEditor("Anna");
        assertEquals("Anna", ((TextView) view(R.id.mTvName)).getText().toString());
        assertEquals("Anna", User.getOwner().getName());
        // The owner is renamed in place: exactly one row still has is_owner set to 1.
        assertEquals(1, User.find(User.class, "is_owner=?", "1").size());
    }

    @Test
    public void clockWallpaperShareAndRate() throws Exception {
        // Starting from true, a tap on the clock must store false. The value is read straight from
        // the preferences file with a default of true, so a missing key fails.
        AppPreferences.getInstance().setBlueMainColor(true);
        view(R.id.mImgClock).performClick();
        assertFalse(home.getSharedPreferences(home.getPackageName() + ".PREFERENCE_FILE_KEY", 0)
                .getBoolean("KEY.BLUE.MAIN.COLOR", true));

        view(R.id.mImgBackground).performClick();
        IntentForResult wallpaper = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(WallpaperActivity_.class.getName(), wallpaper.intent.getComponent().getClassName());
        // The wallpaper screen is never run; the test stores the path it would save, then answers
        // OK so Home reloads the background.
        AppPreferences.getInstance().setWallpaperPath(
                TestSupport.png("wall.png", 60, 60, Color.RED).getPath());
        shadowOf(home).receiveResult(wallpaper.intent, Activity.RESULT_OK, null);
        idle();
        Bitmap background = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.mImgBg))
                .getDrawable()).getBitmap();
        // The 60 by 60 red file must be what the background shows, checked at its centre pixel.
        assertEquals(Color.RED, background.getPixel(background.getWidth() / 2, background.getHeight() / 2));

        view(R.id.mImgShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser that wraps a send intent holding the share text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_app_content), share.getStringExtra(Intent.EXTRA_TEXT));

        view(R.id.mImgRateApp).performClick();
        IntentForResult rate = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("market://details?id=" + home.getPackageName(), rate.intent.getDataString());
        // Even a cancelled store page ends with the thank-you toast.
        shadowOf(home).receiveResult(rate.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(home.getString(R.string.msg_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordOpensCreateOrWaitsForTheCountdown() {
        view(R.id.mImgSettingPassword).performClick();
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingPasswordActivity_.class.getName(), create.getComponent().getClassName());
        // Without a password, the password icon opens the setting screen in create mode.
        assertTrue(create.getBooleanExtra("mIsCreate", false));

        AppPreferences.getInstance().setPassword("1234");
        view(R.id.mImgSettingPassword).performClick();
        // With a password, the same screen opens with mIsCreate false, the change flow.
        assertFalse(shadowOf(home).getNextStartedActivity().getBooleanExtra("mIsCreate", true));

        // 10.5 s into the 30 s countdown leaves 19.5 s, which the message must show as 20. While
        // the countdown runs, no screen is opened.
        AppPreferences.getInstance().setUnlockStartTime(System.currentTimeMillis() - 10500);
        view(R.id.mImgSettingPassword).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.relationship_change_password_pending, 20),
                ShadowToast.getTextOfLatestToast());
    }
}
