// Stand-in for the Google ad SDK's ad listener base class: a plain stand-in with empty callbacks.
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdFailedToLoad and onAdClicked.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
