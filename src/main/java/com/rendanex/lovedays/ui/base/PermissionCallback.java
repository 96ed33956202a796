/*
 * Caller hooks for BaseActivity.requestPermissions: onGranted when every permission is granted,
 * onDenied with the refusals, an overridable rationale text, and a flag, true by default, that
 * shows the settings snackbar after a denial.
 */
package com.rendanex.lovedays.ui.base;

import android.content.Context;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.rendanex.lovedays.R;

import java.util.List;

public abstract class PermissionCallback {
    public String getRationaleMessage(Context context, List<PermissionRequest> permissions) {
        return context.getString(R.string.message_retry_permission);
    }
    public abstract void onGranted();

    public abstract void onDenied(List<PermissionDeniedResponse> deniedPermissionResponses);
    public boolean shouldShowSettingsDialog() {
        return true;
    }
}
