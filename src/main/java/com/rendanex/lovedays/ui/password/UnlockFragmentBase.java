/*
 * Lock screen that unlocks when the full entry equals the password stored in AppPreferences, then
 * marks the app unlocked and notifies the listener given to showMessage. Three consecutive
 * failures store a start time and swap the keypad for a countdown panel. A Handler then ticks once
 * a second, reading the remaining seconds from AppPreferences, until zero resets the countdown and
 * failure count and brings the keypad back. The reset key opens RestPasswordDialog with this
 * fragment as listener, which records a clear-password request time.
 */
package com.rendanex.lovedays.ui.password;

import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ui.home.HomePageFragment;
import com.rendanex.lovedays.views.NumberKeyPad;
import com.rendanex.lovedays.views.TextPassword;

public class UnlockFragmentBase extends HomePageFragment implements PasswordDialog.OnClearPasswordListener, NumberKeyPad.KeyPadListener, TextPassword.PasswordListener {
    /**
     * Read once in initViews; a password changed later is seen only when the views are set up
     * again.
     */
    private String savedPassword;

    TextPassword passwordView;

    NumberKeyPad keyPad;

    AppCompatTextView pendingLockView;

    View pendingContainer;

    View keyPadContainer;
    /**
     * Set when a countdown starts and nulled when it reaches zero.
     */
    private Handler handler;

    /**
     * Reset to 0 on success or when a countdown ends, not when one starts.
     */
    private int failedAttempts;

    private void showPendingLock(boolean show) {
        if (show) {
            keyPadContainer.setVisibility(View.GONE);
            pendingContainer.setVisibility(View.VISIBLE);
        } else {
            keyPadContainer.setVisibility(View.VISIBLE);
            pendingContainer.setVisibility(View.GONE);
        }
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Read from AppPreferences on each tick instead of a local counter, so a recreated
            // fragment resumes from the stored state.
            int remainTime = AppPreferences.getInstance().getRemainingUnlockSeconds();
            Log.d(tag, "run: " +remainTime);
            // At zero the runnable is not posted again, which ends the loop.
            if (remainTime <= 0) {
                handler = null;
                AppPreferences.getInstance().resetUnlockCountdown();
                failedAttempts = 0;
                showPendingLock(false);
            } else {
                pendingLockView.setText(String.valueOf(remainTime));
                // Reschedules itself every 1000 ms; with 30 remaining it shows "30", then reads
                // again about a second later.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void initViews() {
        savedPassword = AppPreferences.getInstance().getPassword();
        // A countdown still running from earlier failures here, or from SettingPasswordBase's
        // third wrong try, shows the pending panel at once.
        if (AppPreferences.getInstance().isUnlockCountingDown()) {
            showPendingLock(true);
            startCountdown();
        } else {
            showPendingLock(false);
        }
        keyPad.setRestVisible(true);
        keyPad.setKeyPadListener(this);
        passwordView.setListener(this);
    }

    private void startCountdown() {
        handler = new Handler();
        // A delay of 0 shows the first number on the next pass of the message loop rather than a
        // second later.
        handler.postDelayed(countdownRunnable, 0);
    }

    @Override
    public void onKeyInput(boolean isDelete, String key) {
        if (isDelete) {
            // Delete clears the whole entry, not the last digit.
            passwordView.clear();
        } else if (!passwordView.isFull()){
            passwordView.addDigit(key);
        }
    }

    @Override
    public void onPasswordFilled(String password) {
        // With no saved password no entry can unlock.
        if (savedPassword != null && password.equals(savedPassword)) {
            failedAttempts = 0;
            unlockSuccess();
        } else {
            failedAttempts ++;
            // Failures one and two show a message; the third stores the start time and switches to
            // the countdown.
            if (failedAttempts > 2) {
                AppPreferences.getInstance().setUnlockStartTime(System.currentTimeMillis());
                showPendingLock(true);
                startCountdown();
            } else {
                Toast.makeText(getContext(), R.string.unlock_password_incorrect, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReset() {
        Log.d(tag, "onKeyRestClick: ");
        PasswordDialog restPasswordDialog = RestPasswordDialog.builder().build();
        // If the host activity also implements OnClearPasswordListener, PasswordDialog.onAttach
        // replaces this listener with the activity when the dialog attaches.
        restPasswordDialog.setListener(this);
        restPasswordDialog.show(getFragmentManager(), PasswordDialog.class.getSimpleName());
    }

    private OnUnlockedListener listener2;

    /**
     * Stores the listener unlockSuccess calls; only the latest one is kept.
     */
    public void showMessage(OnUnlockedListener listener) {
        this.listener2 = listener;
    }

    public interface OnUnlockedListener {
        void onUnlocked();
    }

    private void unlockSuccess() {
        // The unlocked flag is stored before the listener runs, so the listener already sees it.
        AppPreferences.getInstance().setUnlocked(true);
        if (listener2 != null) {
            listener2.onUnlocked();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ticks write to the views, so they stop with them. initViews starts them again on
        // the next view while the countdown runs.
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not a countdown is active.
        AppPreferences.getInstance().savePendingUnlockTime();
        // handler is null when no countdown started or the last one finished.
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    public void onClearConfirmed() {
        Log.d(tag, "onAcceptClearPasswordClick: ");
        // Only records the request time and shows a message; the stored password is not changed
        // here.
        AppPreferences.getInstance().setClearPasswordTime(System.currentTimeMillis());
        Toast.makeText(getContext(), R.string.setting_msg_request_clear_password_success, Toast.LENGTH_SHORT).show();
    }
}
