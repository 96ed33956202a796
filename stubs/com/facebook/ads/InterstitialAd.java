// Stand-in for the Facebook ad SDK's interstitial ad: a plain stand-in, nothing ever loads or shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    // There is no ad service, so the listener is never called.
    public void loadAd() {
    }

    // Nothing held.
    public void destroy() {
    }

    // Never.
    public boolean isAdLoaded() {
        return false;
    }

    // Nothing to show.
    public void show() {
    }
}
