/*
 * Tests the love count page inside Home, together with the name editor dialog it opens for the
 * owner or the target. openHome() grants storage, builds Home and stores both the activity and the
 * page in fields, and every test calls it before any helper. The helpers read texts and images
 * from the page's view and find the editor in the page's child fragment manager. Saved users are
 * reloaded through User and AppPreferences to confirm that what the screen shows was also stored.
 * A clock-update broadcast is checked after changes to the start date or the target.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.grantStorage;
import static com.rendanex.lovedays.TestSupport.idle;
import static com.rendanex.lovedays.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.ui.lovecount.LoveCountFragment;
import com.rendanex.lovedays.ui.photo.CropActivity_;
import com.rendanex.lovedays.ui.relationship.NameEditorDialog;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Jobs 5 and 6: the love count page and the name editor it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoveCountTest {
    /**
     * One day in milliseconds, used to place start times whole days back.
     */
    private static final long DAY = 86400000L;
    /**
     * Both fields stay null until openHome() runs, and the helpers rely on them.
     */
    private HomeActivity_ home;
    private LoveCountFragment page;

    @Test
    public void pageShowsBothPeopleTheCountAndTheLevel() throws Exception {
        TestSupport.saveOwner("Ann", png("me.png", 8, 8, Color.RED).getPath());
        // Worked numbers: 65 days and an hour give a count of 65, relation type 3 gives the family
        // icon, and 65 days earn the third badge.
        TestSupport.saveTarget("Bob", 3, System.currentTimeMillis() - 65 * DAY - 3600000L);
        openHome();

        assertEquals("Ann", text(R.id.mTvNameMe));
        assertEquals("Bob", text(R.id.mTvNameTarget));
        assertEquals(Color.RED, ((BitmapDrawable) image(R.id.mImgAvatarMe).getDrawable()).getBitmap().getPixel(4, 4));
        assertEquals(R.drawable.ic_choose_avatar, res(image(R.id.mImgAvatarTarget)));
        assertEquals("65", text(R.id.mTvLoveDays));
        assertEquals("days", text(R.id.mTvTitleDays));
        assertEquals(R.drawable.ic_type_family_white, res(image(R.id.mImgRelationType)));
        assertEquals(R.drawable.ic_3, res(image(R.id.mImgBadge)));
        // 65 days lie half way from 30 to 100: the wave fills half in the third level's colour.
        View wave = page.getView().findViewById(R.id.mWaveLoadingView);
        Bitmap drawn = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(drawn));
        // At three quarters of the height the pixel is the fill colour, and at one quarter it is
        // fully transparent, so the fill stops near the middle.
        assertEquals(0xffffa726, drawn.getPixel(wave.getWidth() / 2, wave.getHeight() * 3 / 4));
        assertEquals(0, drawn.getPixel(wave.getWidth() / 2, wave.getHeight() / 4));
    }

    @Test
    public void withoutTargetTheMessageAddsOne() {
        TestSupport.saveOwner("Ann", null);
        openHome();
        // The owner's own save, made while the message waits, stays a profile change.
        image(R.id.mImgAvatarMe).performClick();
        ((EditText) editor().getDialog().findViewById(R.id.mEdtName)).setText("Anna");
        editor().getDialog().findViewById(R.id.mBtnOk).performClick();
        idle();
        // While no target exists, the owner's save leaves the relation id at 0 instead of treating
        // Anna as a new connector.
        assertEquals(0L, AppPreferences.getInstance().getRelationId());
        assertEquals("Anna", text(R.id.mTvNameMe));

        assertTrue(TestSupport.showsText(home, home.getString(R.string.love_count_add_target)));
        // The message's button opens the same editor, and this time a save creates a connector.
        TestSupport.shownButton(home, home.getString(R.string.love_count_btn_update_profile)).performClick();

        NameEditorDialog editor = editor();
        ((EditText) editor.getDialog().findViewById(R.id.mEdtName)).setText("Bob");
        // Choosing friend stores relation type 2 and shows the white friend icon.
        editor.getDialog().findViewById(R.id.mImgTypeFriend).performClick();
        editor.getDialog().findViewById(R.id.mBtnOk).performClick();
        idle();

        List<User> connectors = User.getConnectors();
        assertEquals(1, connectors.size());
        assertEquals("Bob", connectors.get(0).getName());
        assertEquals(2, connectors.get(0).getRelationType());
        // The saved connector's id becomes the current relation, which is why the page now shows
        // Bob.
        assertEquals((long) connectors.get(0).getId(), AppPreferences.getInstance().getRelationId());
        assertEquals("Bob", text(R.id.mTvNameTarget));
        assertEquals(R.drawable.ic_type_friend_white, res(image(R.id.mImgRelationType)));
    }

    @Test
    public void tappingTheWavePicksTheStartDate() {
        TestSupport.saveOwner("Ann", null);
        User bob = TestSupport.saveTarget("Bob", 1, System.currentTimeMillis() - 65 * DAY - 3600000L);
        openHome();
        TextView months = home.findViewById(R.id.tvMonth);
        // A start 65 days back counts as 2 whole months.
        assertEquals("2", months.getText().toString());

        page.getView().findViewById(R.id.mWaveLoadingView).performClick();
        idle();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) home.getFragmentManager()
                .findFragmentByTag("Datepickerdialog")).getDialog();
        // Picking yesterday moves the start to one day back.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(User.getTarget(bob.getId()).getTimeStart());
        assertEquals(yesterday.get(Calendar.DAY_OF_YEAR), saved.get(Calendar.DAY_OF_YEAR));
        assertEquals("1", text(R.id.mTvLoveDays));
        // A single day takes the singular title, and the month count drops to 0.
        assertEquals("day", text(R.id.mTvTitleDays));
        assertEquals("0", months.getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tvDay)).getText().toString());
        // Changing the start date also sends the clock-update broadcast that the other screens
        // listen for.
        assertTrue(clockBroadcast());
    }

    @Test
    public void tappingTheTargetEditsNameAvatarAndRelation() throws Exception {
        TestSupport.saveOwner("Ann", null);
        // A start time of 5000 ms keeps the date far in the past; this test only changes name,
        // avatar and relation.
        User bob = TestSupport.saveTarget("Bob", 1, 5000L);
        String avatar = png("bob.png", 8, 8, Color.BLUE).getPath();
        openHome();

        image(R.id.mImgAvatarTarget).performClick();
        NameEditorDialog editor = editor();
        EditText name = editor.getDialog().findViewById(R.id.mEdtName);
        assertEquals("Bob", name.getText().toString());
        name.setText("Bobby");
        editor.getDialog().findViewById(R.id.mImgAvatar).performClick();
        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropActivity_.class.getName(), crop.intent.getComponent().getClassName());
        // The crop result is fed back with the avatar file's path under "arg_path", as the crop
        // screen returns it.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("arg_path", avatar));
        editor.getDialog().findViewById(R.id.mImgTypeFamily).performClick();
        editor.getDialog().findViewById(R.id.mBtnOk).performClick();
        idle();

        User saved = User.getTarget(bob.getId());
        assertEquals("Bobby", saved.getName());
        assertEquals(avatar, saved.getAvatarUrl());
        // Choosing family stores relation type 3.
        assertEquals(3, saved.getRelationType());
        assertEquals("Bobby", text(R.id.mTvNameTarget));
        assertEquals(Color.BLUE, ((BitmapDrawable) image(R.id.mImgAvatarTarget).getDrawable()).getBitmap().getPixel(4, 4));
        assertEquals(R.drawable.ic_type_family_white, res(image(R.id.mImgRelationType)));
        assertTrue(clockBroadcast());
    }

    @Test
    public void ownerEditorCancelLeavesAndDoneSaves() {
        User ann = TestSupport.saveOwner("Ann", null);
        TestSupport.saveTarget("Bob", 1, 5000L);
        openHome();

        image(R.id.mImgAvatarMe).performClick();
        NameEditorDialog editor = editor();
        // The owner's editor hides the relationship picker, because only a target has a relation.
        assertEquals(View.INVISIBLE, editor.getDialog().findViewById(R.id.mRelationshipView).getVisibility());
        ((EditText) editor.getDialog().findViewById(R.id.mEdtName)).setText("Zed");
        editor.getDialog().findViewById(R.id.mBtnCancel).performClick();
        idle();
        // Cancel removes the dialog and leaves the stored owner unchanged.
        assertFalse(editor.isAdded());
        assertEquals("Ann", User.getOwner().getName());

        image(R.id.mImgAvatarMe).performClick();
        EditText name = editor().getDialog().findViewById(R.id.mEdtName);
        name.setText("Anna");
        // The keyboard's Done action saves just as OK does.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Anna", User.getOwner().getName());
        // The owner keeps the same id, so the record was updated rather than replaced.
        assertEquals(ann.getId(), User.getOwner().getId());
        assertEquals("Anna", text(R.id.mTvNameMe));
    }

    private void openHome() {
        // Storage is granted before Home is built, for every test that opens Home.
        grantStorage();
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idle();
        // The page is found only after the idle above, once the pager has added its fragments.
        page = TestSupport.fragment(home, LoveCountFragment.class);
    }

    private NameEditorDialog editor() {
        // The editor is shown through a transaction, so pending work runs first or the lookup
        // would miss it.
        idle();
        return (NameEditorDialog) page.getChildFragmentManager().findFragmentByTag("");
    }

    private ImageView image(int id) {
        return page.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean clockBroadcast() {
        // Every broadcast the application has sent so far is scanned, so any earlier send of the
        // action also counts.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("action_update_clock.aaaa".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
