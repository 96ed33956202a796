/*
 * Checks whether runtime permissions are granted, treating every permission as granted before
 * Android 6.0.
 */
package com.rendanex.lovedays.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionUtils {
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        // Below API 23 permissions are granted at install time, so no check is made.
        return Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(@NonNull Context context, String[] permissions) {
        boolean hasPermissions = true;
        // Once one check fails, && skips the rest; an empty array yields true.
        for (String permission : permissions) hasPermissions = hasPermissions && hasPermission(context, permission);

        return hasPermissions;
    }
}
