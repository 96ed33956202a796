// Stand-in for the online file storage: serves the files of the folder named by the firebase.local.dir property.
package com.google.firebase.b;

public class d {
    private static final d a = new d();

    public static d a() {
        return a;
    }

    public f a(String path) {
        return new f(path);
    }
}
