// Stand-in for Dexter's permission request (handed to a rationale): the permission's name.
package com.karumi.dexter.a;

public class e {
    public final String permission;

    public e(String permission) {
        this.permission = permission;
    }
}
