// Stand-in for Dexter's denied-permission response: the permission's name.
package com.karumi.dexter.a;

public class c {
    public final String permission;

    public c(String permission) {
        this.permission = permission;
    }
}
