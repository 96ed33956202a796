// Stand-in for the Google ad SDK's interstitial ad: a plain stand-in, nothing ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
    }

    // Load: there is no ad service, so the listener is never called.
    public void a(c_2 request) {
    }

    // Is loaded: never.
    public boolean a() {
        return false;
    }

    // Show: nothing to show.
    public void b() {
    }
}
