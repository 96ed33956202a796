// Stand-in for the online database: one root reference over the local folder named by the firebase.local.dir property.
package com.google.firebase.database;

public class f {
    private static final f a = new f();
    private final e b = new e();

    public static f a() {
        return a;
    }

    public e b() {
        return b;
    }

    // A local folder needs no connection: going online or offline changes nothing.
    public void c() {
    }

    public void d() {
    }
}
