// Stand-in for Dexter's snackbar-on-any-denial listener and its builder: on any denial it shows a snackbar
// with the given text and duration and an action that opens the app's system settings.
package com.karumi.dexter.listener.multi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.util.List;

public class SnackbarOnAnyDeniedMultiplePermissionsListener implements MultiplePermissionsListener {
    private final ViewGroup view;
    private final int textResId;
    private final int duration;
    private final int buttonTextResId;

    private SnackbarOnAnyDeniedMultiplePermissionsListener(ViewGroup view, int textResId, int duration, int buttonTextResId) {
        this.view = view;
        this.textResId = textResId;
        this.duration = duration;
        this.buttonTextResId = buttonTextResId;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, textResId, duration);
        if (buttonTextResId != 0) {
            snackbar.setAction(buttonTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(settings);
                }
            });
        }
        snackbar.show();
    }

    // Shows no rationale of its own, so the request goes on.
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }

    public static class Builder {
        private final ViewGroup view;
        private final int textResId;
        private int duration = Snackbar.LENGTH_LONG;
        private int buttonTextResId;

        private Builder(ViewGroup view, int textResId) {
            this.view = view;
            this.textResId = textResId;
        }

        /**
         * Takes only resource ids and has no withCallback, unlike Dexter's builder, which also
         * takes plain strings and a snackbar callback.
         */
        public static Builder with(ViewGroup view, int textResId) {
            return new Builder(view, textResId);
        }

        public Builder withDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder withOpenSettingsButton(int buttonTextResId) {
            this.buttonTextResId = buttonTextResId;
            return this;
        }

        public SnackbarOnAnyDeniedMultiplePermissionsListener build() {
            return new SnackbarOnAnyDeniedMultiplePermissionsListener(view, textResId, duration, buttonTextResId);
        }
    }
}
