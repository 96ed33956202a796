// Stand-in for the Facebook ad SDK's interstitial ad: a plain stand-in, nothing ever loads or shows.
package com.facebook.ads;

import android.content.Context;

public class g {
    public g(Context context, String placementId) {
    }

    public void a(j listener) {
    }

    // Load: there is no ad service, so the listener is never called.
    public void a() {
    }

    // Destroy: nothing held.
    public void b() {
    }

    // Is loaded: never.
    public boolean c() {
        return false;
    }

    // Show: nothing to show.
    public void d() {
    }
}
