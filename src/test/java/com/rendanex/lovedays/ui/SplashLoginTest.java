/*
 * Checks the launcher path: the splash screen and the login screen that saves the owner.
 * splashNext starts the splash from the package's launch intent, steps the clock past three
 * seconds and returns the class the splash opened, so one test can run it before and after an
 * owner exists. The login tests type a name, answer the avatar crop through giveAvatar, and press
 * Start or the keyboard's Done. They then read the owner back from the database.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.idleFor;
import static com.rendanex.lovedays.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.ui.login.LoginActivity_;
import com.rendanex.lovedays.ui.photo.CropActivity_;
import com.rendanex.lovedays.ui.splash.SplashActivity_;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {
    /**
     * Supplies the launch intent and the message strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Jobs 1 and 20: the launcher splash waits 3 s, then opens Login or Home; its ad counter is kept. */
    @Test
    public void splashOpensLoginWithoutOwnerElseHome() {
        // With no owner yet the splash opens Login. Each splash run raises the saved ad counter by
        // 100, giving 100 after the first run and 200 after the second.
        assertEquals(LoginActivity_.class.getName(), splashNext());
        assertEquals(100, AppPreferences.getInstance().getAdsEnergy());
        TestSupport.saveOwner("Ann", null);
        assertEquals(HomeActivity_.class.getName(), splashNext());
        assertEquals(200, AppPreferences.getInstance().getAdsEnergy());
    }

    private String splashNext() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Proves the launcher entry is this splash, not just that the splash can be built.
        assertEquals(SplashActivity_.class.getName(), launch.getComponent().getClassName());
        // The logo's pulse already moves the clock during setup: time from before it.
        long start = SystemClock.uptimeMillis();
        ActivityController<SplashActivity_> controller =
                Robolectric.buildActivity(SplashActivity_.class, launch).setup();
        SplashActivity_ splash = controller.get();
        assertNotNull(((ImageView) splash.findViewById(R.id.mImgBg)).getDrawable());
        // Steps to 2.9 s after the start, where nothing may have been opened yet.
        idleFor(start + 2900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The next 200 ms cross 3 s, by which time the next screen must be started and the splash
        // finishing.
        idleFor(200);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Tears this splash down before the next call builds a new one.
        controller.pause().stop().destroy();
        return next.getComponent().getClassName();
    }

    /** Job 2: name, avatar from the square crop, Start saves the owner and opens Home; Done does the same. */
    @Test
    public void loginSavesOwnerAndOpensHome() throws Exception {
        File avatar = TestSupport.png("avatar.png", 20, 20, Color.RED);
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.mEdtUserName)).setText(" Ann ");
        // The crop's path becomes the avatar. The spaces around the name are dropped on save, as
        // the Ann check shows.
        giveAvatar(login, Activity.RESULT_OK, avatar.getPath());
        login.findViewById(R.id.mBtnStart).performClick();

        User owner = User.getOwner();
        assertEquals("Ann", owner.getName());
        assertEquals(avatar.getPath(), owner.getAvatarUrl());
        assertEquals(HomeActivity_.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // Again with the keyboard's Done: the saved owner is edited, not doubled.
        login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        EditText name = login.findViewById(R.id.mEdtUserName);
        name.setText("Bob");
        giveAvatar(login, Activity.RESULT_OK, avatar.getPath());
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Bob", User.getOwner().getName());
        // The id is unchanged, so the second login updates the saved owner instead of adding
        // another.
        assertEquals(owner.getId(), User.getOwner().getId());
        assertTrue(login.isFinishing());
    }

    /** Login's rules: an empty name, then a missing (or cancelled) avatar, each show a snackbar and save nothing. */
    @Test
    public void loginWithoutNameOrAvatarShowsMessage() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        String noName = app.getString(R.string.login_login_name_empty);
        String noAvatar = app.getString(R.string.login_login_avatar_empty);
        // With both name and avatar missing, only the name message shows, because the name is
        // checked first.
        login.findViewById(R.id.mBtnStart).performClick();
        assertTrue(showsText(login, noName));
        assertFalse(showsText(login, noAvatar));

        ((EditText) login.findViewById(R.id.mEdtUserName)).setText("Ann");
        // A cancelled crop leaves no avatar.
        giveAvatar(login, Activity.RESULT_CANCELED, null);
        login.findViewById(R.id.mBtnStart).performClick();
        assertTrue(showsText(login, noAvatar));
        // The snackbar must be gone within 1.6 s.
        idleFor(1600);
        assertFalse(showsText(login, noAvatar));
        // Neither refused attempt saved an owner or closed the screen.
        assertNull(User.getOwner());
        assertFalse(login.isFinishing());
    }

    /** Taps the avatar and answers the square crop it opens as that screen does. */
    private static void giveAvatar(LoginActivity_ login, int resultCode, String path) {
        login.findViewById(R.id.mImgAvatar).performClick();
        IntentForResult crop = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CropActivity_.class.getName(), crop.intent.getComponent().getClassName());
        // The crop answers with its path in the arg_path extra; a cancelled crop sends no data.
        shadowOf(login).receiveResult(crop.intent, resultCode,
                path == null ? null : new Intent().putExtra("arg_path", path));
    }
}
