// Stand-in for the Google ad SDK's interstitial ad: a plain stand-in, nothing ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    // There is no ad service, so the listener is never called.
    public void loadAd(AdRequest request) {
    }

    // Never.
    public boolean isLoaded() {
        return false;
    }

    // Nothing to show.
    public void show() {
    }
}
