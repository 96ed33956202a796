// Stand-in for Dexter's multiple-permissions report: whether all were granted, and the denied responses.
package com.karumi.dexter;

import com.karumi.dexter.a.c;

import java.util.List;

public class i {
    private final List<c> denied;

    public i(List<c> denied) {
        this.denied = denied;
    }

    public List<c> a() {
        return denied;
    }

    public boolean b() {
        return denied.isEmpty();
    }
}
