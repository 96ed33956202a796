// Stand-in for the Facebook ad SDK's initialisers: a plain stand-in, no ad service is contacted.
package com.facebook.ads;

import android.content.Context;

public class e {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
