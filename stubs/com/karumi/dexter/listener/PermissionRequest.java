// Stand-in for Dexter's permission request (handed to a rationale): the permission's name.
package com.karumi.dexter.listener;

public class PermissionRequest {
    private final String permission;

    public PermissionRequest(String permission) {
        this.permission = permission;
    }

    public String getName() {
        return permission;
    }
}
