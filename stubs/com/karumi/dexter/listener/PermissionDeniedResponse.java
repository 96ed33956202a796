// Stand-in for Dexter's denied-permission response: the permission's name.
package com.karumi.dexter.listener;

/**
 * No isPermanentlyDenied, unlike Dexter.
 */
public class PermissionDeniedResponse {
    private final String permission;

    public PermissionDeniedResponse(String permission) {
        this.permission = permission;
    }

    public String getPermissionName() {
        return permission;
    }
}
