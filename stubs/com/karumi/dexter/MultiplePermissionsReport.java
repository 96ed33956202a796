// Stand-in for Dexter's multiple-permissions report: whether all were granted, and the denied responses.
package com.karumi.dexter;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

/**
 * Only denials are kept; Dexter's report also lists grants.
 */
public class MultiplePermissionsReport {
    private final List<PermissionDeniedResponse> denied;

    public MultiplePermissionsReport(List<PermissionDeniedResponse> denied) {
        this.denied = denied;
    }

    public List<PermissionDeniedResponse> getDeniedPermissionResponses() {
        return denied;
    }

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }
}
