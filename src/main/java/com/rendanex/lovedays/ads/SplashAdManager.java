/*
 * Counts user actions toward a threshold and, once it is reached, shows a loaded interstitial ad
 * from either Facebook Audience Network or AdMob. Both ads start loading when the manager is
 * built, and the running count is read from AppPreferences at that point. Each requestShow call
 * adds its step and remembers the accept flag; when an ad is dismissed, that flag decides whether
 * the ad is reloaded and is handed to the close listener. destroy writes the count back to
 * preferences, so progress made since construction is only kept if destroy is called.
 */
package com.rendanex.lovedays.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;

public class SplashAdManager {
    private final static String TAG = "a";

    /**
     * Overwritten by every requestShow call and read only when an ad closes, so it reflects the
     * most recent request.
     */
    private boolean accepted;
    /**
     * When true, a closed ad is loaded again unless the last request passed accept as true.
     */
    private boolean autoReload;

    public interface AdCloseListener {
        void onClose(boolean accepted);
    }

    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;

    /**
     * Progress toward the show threshold of 100, carried between instances through AppPreferences.
     */
    private int requestCount;

    private AdCloseListener closeListener;

    /**
     * The Facebook placement id comes from the fb_ads_splash string resource.
     */
    public SplashAdManager(Context context, String admobUnitId, boolean autoReload) {
        this(context, admobUnitId, context.getString(R.string.fb_ads_splash), autoReload);
    }

    public SplashAdManager(Context context, String attachUnitId, String fbUnitId, boolean autoReload) {
        initAds(context, attachUnitId, fbUnitId);
        this.autoReload = autoReload;
    }

    private void initAds(Context context, String attachUnitId, String fbUnitId) {
        fbInterstitial = new com.facebook.ads.InterstitialAd(context, fbUnitId);
        AdSettings.addTestDevice("09B2900AA6F8EE2C261252C8CFE02DCA");
        requestCount = AppPreferences.getInstance().getAdsEnergy();

        admobInterstitial = new InterstitialAd(context);
        admobInterstitial.setAdUnitId(attachUnitId);

        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded: admod ");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "onAdClosed:  admod");
                // An accepted close skips the reload; with autoReload false the ad is never
                // reloaded after its first showing.
                if (autoReload && !accepted)
                    admobInterstitial.loadAd(buildAdRequest());

                // The listener is optional and may be set after construction, since it is read
                // only when a close happens.
                if (closeListener != null) {
                    closeListener.onClose(accepted);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad fbAd) {
                Log.d(TAG, "onAdLoaded: fb");
            }

            @Override
            public void onError(Ad fbAd, AdError fbAdError) {
                Log.d(TAG, "onError: " + fbAdError.getErrorCode() + "/" + fbAdError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad fbAd) {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad fbAd) {
                Log.d(TAG, "onLoggingImpression: ");
            }

            @Override
            public void onInterstitialDisplayed(Ad fbAd) {
                Log.d(TAG, "onInterstitialDisplayed: ");
            }

            @Override
            public void onInterstitialDismissed(Ad fbAd) {
                Log.d(TAG, "onInterstitialDismissed: fb");
                if (autoReload && !accepted)
                    fbInterstitial.loadAd();

                if (closeListener != null) {
                    closeListener.onClose(accepted);
                }
            }
        });

        // Both networks load up front so that either one can be ready when the threshold is
        // reached.
        fbInterstitial.loadAd();
        admobInterstitial.loadAd(buildAdRequest());

    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }


    public void destroy() {
        Log.d(TAG, "destroy: ");
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        // Saves the count whether or not an ad was shown, so a partial count survives to the next
        // instance.
        AppPreferences.getInstance().setAdsEnergy(requestCount);
    }

    public void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Example: with the count at 70 and a step of 40 the count becomes 110; if the Facebook ad is
     * loaded it is reset to 0, shown, and true is returned. If neither ad is loaded, the count
     * stays at 110 and false is returned, so a later call with step 0 can still show an ad.
     */
    public boolean requestShow(int step, boolean accept) {
        this.accepted = accept;

        requestCount += step;
        Log.d(TAG, "requestShowAccept: " + requestCount);
        if (requestCount >= 100) {
            // Facebook is tried first; AdMob is used only when the Facebook ad is not loaded.
            if (fbInterstitial.isAdLoaded()) {
                Log.d(TAG, "requestShowAccept: fb");
                requestCount = 0;
                fbInterstitial.show();
                return true;
            }
            if (admobInterstitial.isLoaded()) {
                Log.d(TAG, "requestShowAccept: admod");
                requestCount = 0;
                admobInterstitial.show();
                return true;
            }
        }

        return false;
    }
}
