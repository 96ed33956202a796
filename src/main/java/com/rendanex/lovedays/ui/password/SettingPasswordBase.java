/*
 * Walks the user through setting a numeric password, either create (enter, confirm) or change
 * (old, new, confirm). Keypad input fills passwordView, and when it is full onPasswordFilled
 * dispatches on isCreate and step. step also picks the title from a string array, offset by one in
 * create mode. A confirmed match stores the password in AppPreferences, returns RESULT_OK and
 * finishes. A third wrong old password starts the unlock countdown and closes the screen.
 */
package com.rendanex.lovedays.ui.password;

import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ui.BackgroundActivity;
import com.rendanex.lovedays.views.NumberKeyPad;
import com.rendanex.lovedays.views.TextPassword;

public class SettingPasswordBase extends BackgroundActivity implements PasswordDialog.OnClearPasswordListener, NumberKeyPad.KeyPadListener, TextPassword.PasswordListener {
    private String firstPassword;
    /**
     * Number of accepted entries: create mode uses 0 and 1, change mode uses 0 to 2.
     */
    private int step = 0;
    /**
     * Counts wrong old-password tries for this instance only; it is never reset or saved.
     */
    private int failedAttempts = 0;

    boolean isCreate;

    AppCompatImageView backgroundView;

    View container;

    NumberKeyPad keyPad;

    TextPassword passwordView;

    AppCompatTextView titleView;

    @Override
    protected void setupContent() {
        super.setupContent();

        titleView.setText(getStepTitle(step, isCreate));
        keyPad.setRestVisible(false);
        keyPad.setKeyPadListener(this);
        passwordView.setListener(this);
    }

    @Override
    public AppCompatImageView getBackgroundView() {
        return backgroundView;
    }


    private String getStepTitle(int step, boolean isCreate) {
        // Create mode step 0 shows titles[1] and step 1 shows titles[2]; change mode steps 0 to 2
        // show titles[0] to titles[2]. The array therefore needs at least three entries.
        int offset = isCreate ? 1 : 0;
        Resources resources = getResources();
        String[] titles = resources.getStringArray(R.array.setting_password_title_arr);
        return titles[step + offset];
    }

    @Override
    public void onKeyInput(boolean isDelete, String key) {
        Log.d(tag, "onKeyPadClick: " +isDelete);
        if (isDelete) {
            // Delete clears the whole entry, not the last digit.
            passwordView.clear();
        } else if (!passwordView.isFull()){
            passwordView.addDigit(key);
        }
    }

    @Override
    public void onPasswordFilled(String password) {
        Log.d(tag, "onPasswordFilled");
        if (isCreate) {
            handleCreateStep(password);
        } else {
            handleChangeStep(password);
        }
    }

    private void handleChangeStep(String password) {
        switch (step) {
            case 0: // Check old password
                String oldPassword = AppPreferences.getInstance().getPassword();
                // With no stored password, every attempt counts as wrong.
                if (oldPassword == null || !password.equals(oldPassword)) {
                    Toast.makeText(this, R.string.setting_password_old_password_incorrect, Toast.LENGTH_SHORT).show();
                    failedAttempts ++;
                    passwordView.clear();
                    // Tries one and two only show the message and clear the entry; the third
                    // starts the countdown and closes.
                    if (failedAttempts > 2) {
                        AppPreferences.getInstance().startUnlockCountdown();
                        finish();
                    }
                } else {
                    step++;
                    titleView.setText(getStepTitle(step, isCreate));
                    passwordView.clear();
                }
                break;
            case 1:
                storeFirstPassword(password);
                break;
            case 2:
                confirmPassword(password);
                break;
        }
    }

    private void handleCreateStep(String password) {
        switch (step) {
            case 0:
                storeFirstPassword(password);
                break;
            case 1:
                confirmPassword(password);
                break;
        }
    }

    @Override
    public void onClearConfirmed() {

    }

    private void storeFirstPassword(String password) {
        // step advances before the title update, so the title shows the next prompt.
        step ++;
        this.firstPassword = password;
        titleView.setText(getStepTitle(step, isCreate));
        passwordView.clear();
    }

    private void confirmPassword(String password) {
        // On a mismatch step is unchanged and firstPassword is kept, so only the confirmation
        // entry is repeated.
        if (passwordView == null || !firstPassword.equals(password)) {
            Toast.makeText(this, R.string.setting_password_not_math, Toast.LENGTH_SHORT).show();
            passwordView.clear();
        } else {
            AppPreferences.getInstance().setPassword(password);
            Toast.makeText(this, isCreate ? R.string.setting_password_created : R.string.setting_password_changed , Toast.LENGTH_SHORT).show();
            // Reaches the fragment that started this screen through SettingPasswordBuilder.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onReset() {
        Log.d(tag, "onKeyRestClick: ");
        // No listener is set here; PasswordDialog.onAttach takes this activity as the listener
        // because it implements OnClearPasswordListener.
        RestPasswordDialog.builder().build().show(getFragmentManager(), PasswordDialog.class.getSimpleName());
    }
}
