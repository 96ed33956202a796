// Stand-in for the Google ad SDK's ad listener base class: a plain stand-in with empty callbacks.
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }

    public void c() {
    }

    public void e() {
    }
}
