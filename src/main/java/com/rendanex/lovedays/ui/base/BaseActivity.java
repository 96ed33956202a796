/*
 * Common base activity: initialize builds a loading dialog and then runs the subclass's
 * setupContent, and showLoading and hideLoading do nothing until it has run. It shows snackbar
 * messages for the shared listener interface. It wraps Dexter permission checks in two styles: a
 * PermissionCallback with rationale and settings snackbars, or Dexter's snackbar listener combined
 * with an optional caller listener. It restarts the app from the splash screen after the user
 * comes back from the app settings page. On destroy it clears the unlocked flag in the shared
 * preferences and cancels a loading dialog that is still showing.
 */
package com.rendanex.lovedays.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ui.dialog.LoadingDialog;
import com.rendanex.lovedays.ui.dialog.MessageDialog;
import com.rendanex.lovedays.ui.splash.SplashActivity_;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityListener {

    /**
     * The log tag comes from the runtime class's simple name, so each subclass logs under its own
     * name.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Null until initialize runs; showLoading, hideLoading and onDestroy check for that.
     */
    private LoadingDialog loadingDialog;

    private void createLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * The retry action calls token.continuePermissionRequest() and then dismisses the snackbar.
     */
    private void showPermissionRationale(String message, final PermissionToken token) {

        final Snackbar snackbar = Snackbar.make(getContentView(), message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.all_explain_permission_btn_retry, new View.OnClickListener() {
            @Override public void onClick(View view) {
                token.continuePermissionRequest();
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    private void showGoToSettings() {
        // The intent opens this app's details page in the system settings, addressed by a package
        // URI built from the package name.
        final Snackbar snackbar = Snackbar.make(getContentView(), R.string.all_goto_permission_setting_message,
                Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.all_goto_permission_setting_btn_setting, new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent goToSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                        getPackageName(), null));
                // Request code 10 is matched in onActivityResult, which restarts from the splash
                // screen whatever the result, since the settings screen always answers cancelled.
                startActivityForResult(goToSettings, 10);
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    /**
     * Dexter's own snackbar appears on any denial with an open-settings button;
     * goToSettingsEnabled keeps it up until it is dismissed instead of using a long timeout.
     */
    public MultiplePermissionsListener createPermissionListener(ViewGroup viewContainer, boolean goToSettingsEnabled) {
        return SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(viewContainer, R.string.all_goto_permission_setting_message)
                .withDuration(goToSettingsEnabled ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG)
                .withOpenSettingsButton(R.string.all_goto_permission_setting_btn_setting).build();
    }

    @Override
    public void showMessage(final MessageDialog.DialogBuilder dialogBuilder) {
        // It is shown for 2000 ms, a custom duration in milliseconds rather than a length
        // constant, on the dim background color.
        final Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content), dialogBuilder.getMessage(), 2000);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorDim2));
        snackbar.setAction(dialogBuilder.getPositiveText(), new View.OnClickListener() {
            @Override public void onClick(View view) {
                // With a non-dismissible builder the snackbar stays up, but the positive listener
                // still runs.
                if (dialogBuilder.isDismissible()) {
                    snackbar.dismiss();
                }
                dialogBuilder.getPositiveListener().onButtonClick(view);
            }
        });
        snackbar.show();
    }

    @Override
    public void showMessage(String message) {
        final Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorDimSnackBar));
        snackbar.show();
    }

    /**
     * Takes no action here; any ad setup has to come from an override.
     */
    public void setupAds(AdView[] adViews) {
    }

    /**
     * callback must be non-null, since every result path calls it.
     */
    public void requestPermissions(String[] permissions, final PermissionCallback callback) {
        MultiplePermissionsListener permissionListener = new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport response) {
                Log.d(tag, "onPermissionsChecked: ");
                // All granted calls onGranted; otherwise onDenied gets the denied responses, and the
                // settings snackbar follows unless the callback opts out.
                if (response.areAllPermissionsGranted()) {
                    callback.onGranted();
                } else {
                    callback.onDenied(response.getDeniedPermissionResponses());
                    if(callback.shouldShowSettingsDialog()) {
                        showGoToSettings();
                    }
                }
            }

            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                Log.d(tag, "onPermissionRationaleShouldBeShown: ");
                // The rationale text comes from the callback, so a PermissionCallback subclass can
                // word it for the permission list.
                String message = callback.getRationaleMessage(BaseActivity.this, permissions);
                showPermissionRationale(message, token);
            }
        };

        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(permissionListener).check();
    }

    /**
     * The snackbar listener always runs; a non-null listener is added after it, so both receive
     * each result.
     */
    public void requestPermissions(String[] permissions, boolean goToSettingsEnabled, MultiplePermissionsListener listener) {
        CompositeMultiplePermissionsListener combinedListener;
        if (listener != null) {
            combinedListener = new CompositeMultiplePermissionsListener(createPermissionListener(getContentView(), goToSettingsEnabled), listener);
        } else {
            combinedListener = new CompositeMultiplePermissionsListener(createPermissionListener(getContentView(), goToSettingsEnabled));
        }

        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(combinedListener).check();
    }

    protected abstract void setupContent();

    /**
     * The order matters: the dialog exists before setupContent runs, so setupContent can already
     * call showLoading.
     */
    protected void initialize() {
        createLoadingDialog();
        setupContent();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            return;
        }

        // The isShowing checks make repeated show or hide calls harmless.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog == null) {
            return;
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public ViewGroup getContentView() {
        // This is the root under which setContentView places the layout, and the permission
        // snackbars are anchored to it.
        return (ViewGroup) findViewById(android.R.id.content);
    }

    // Restart from the splash screen after returning from the app settings
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish runs first, and the clear-task flags then drop the rest of the back stack, so the
        // splash screen starts alone in a new task.
        if (requestCode == 10) {
            finish();
            Intent restartIntent = new Intent(this, SplashActivity_.class);
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(restartIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Overrides the two-argument onCreate, which the framework calls for activities declared
        // persistable; the plain onCreate(Bundle) is not overridden here.
        super.onCreate(savedInstanceState, persistentState);
        Log.d("onCreate: ", this.tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs for every subclass on each destroy, so code reading the flag afterwards sees
        // false until something sets it again.
        AppPreferences.getInstance().setUnlocked(false);
        // A dialog that is still showing is cancelled so it is detached before the activity window
        // goes away.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }
}
