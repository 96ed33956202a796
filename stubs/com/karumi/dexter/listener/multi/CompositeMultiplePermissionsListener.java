// Stand-in for Dexter's composite multiple-permissions listener: passes each call on to every listener.
package com.karumi.dexter.listener.multi;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.util.List;

public class CompositeMultiplePermissionsListener implements MultiplePermissionsListener {
    private final MultiplePermissionsListener[] listeners;

    public CompositeMultiplePermissionsListener(MultiplePermissionsListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        for (MultiplePermissionsListener listener : listeners) {
            listener.onPermissionsChecked(report);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        for (MultiplePermissionsListener listener : listeners) {
            listener.onPermissionRationaleShouldBeShown(permissions, token);
        }
    }
}
