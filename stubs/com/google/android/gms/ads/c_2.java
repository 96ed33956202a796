// Stand-in for the Google ad SDK's ad request and its builder: a plain stand-in carrying nothing.
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
