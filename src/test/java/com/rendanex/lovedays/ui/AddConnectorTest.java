/*
 * Drives the add-connector screen from typed name to returned result. A name padded with spaces
 * and a click on Add open an editor dialog, and confirming that dialog finishes the screen with
 * RESULT_OK and a User parcel. The parcel's id is then used to reload the stored record, so the
 * checks cover what was saved as well as what was handed back.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.connector.AddConnectorActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: nothing in the app starts this screen, so the test starts it directly. */
@RunWith(RobolectricTestRunner.class)
public class AddConnectorTest {
    @Test
    public void addedNameIsSavedAndReturned() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any click.
        AddConnectorActivity_ screen = Robolectric.buildActivity(AddConnectorActivity_.class).setup().get();
        ((EditText) screen.findViewById(R.id.mEdtUserName)).setText("  Bob  ");
        screen.findViewById(R.id.mBtnAdd).performClick();
        // The dialog is shown through a fragment transaction, so the queued work must run before
        // the lookup can find it.
        idle();
        DialogFragment editor = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        // The spaces around "  Bob  " are gone by the time the editor shows the name.
        assertEquals("Bob", ((EditText) editor.getView().findViewById(R.id.mEdtName)).getText().toString());
        // Add alone does not close the screen; only confirming the editor does.
        assertFalse(screen.isFinishing());

        editor.getView().findViewById(R.id.mBtnOk).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        User returned = result.getParcelableExtra("arg_connector");
        // The record is reloaded by id, so the checks see the stored user rather than the
        // parcelled copy.
        User saved = User.getTarget(returned.getId());
        assertEquals("Bob", saved.getName());
        assertFalse(saved.isOwner());
    }
}
