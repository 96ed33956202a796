// Stand-in for the online storage's file reference: a path under <firebase.local.dir>/storage.
package com.google.firebase.b;

import java.io.File;

public class f {
    private final String a;

    f(String path) {
        this.a = path;
    }

    public f a(String child) {
        return new f(a + "/" + child);
    }

    public c a(File destination) {
        File storage = new File(System.getProperty("firebase.local.dir", "stubs/firebase"), "storage");
        return new c(new File(storage, a), destination);
    }
}
