package com.rendanex.lovedays.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.d;
import com.facebook.ads.j;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;

/**
 * Counts show requests toward a threshold of 100. Once it is reached, fbInterstitial is tried
 * before admobInterstitial, and at most one of them is used per request.
 */
public class SplashAdManager {
    private final static String TAG = "a";

    private boolean accepted;
    private boolean autoReload;

    public interface AdCloseListener {
        void onClose(boolean accepted);
    }

    private g admobInterstitial;
    private com.facebook.ads.g fbInterstitial;

    private int requestCount;

    private AdCloseListener closeListener;

    public SplashAdManager(Context context, String admobUnitId, boolean autoReload) {
        this(context, admobUnitId, context.getString(R.string.fb_ads_splash), autoReload);
    }

    public SplashAdManager(Context context, String attachUnitId, String fbUnitId, boolean autoReload) {
        initAds(context, attachUnitId, fbUnitId);
        this.autoReload = autoReload;
    }

    private void initAds(Context context, String attachUnitId, String fbUnitId) {
        fbInterstitial = new com.facebook.ads.g(context, fbUnitId);
        d.a("09EBEE50CF158B91575E930020E6EB17");
        // The counter is restored from preferences, and destroy() writes it back, so progress
        // toward the threshold carries over between instances.
        requestCount = AppPreferences.getInstance().getAdsEnergy();

        admobInterstitial = new g(context);
        admobInterstitial.a(attachUnitId);

        admobInterstitial.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                super.a();
                Log.d(TAG, "onAdLoaded: admod ");
            }

            @Override
            public void c() {
                super.c();
                Log.d(TAG, "onAdClosed:  admod");
                // A close after an accepted request does not reload. Reloading happens only with
                // autoReload on and the last requestShow not accepted.
                if (autoReload && !accepted)
                    admobInterstitial.a(buildAdRequest());

                if (closeListener != null) {
                    closeListener.onClose(accepted);
                }
            }

            @Override
            public void e() {
                super.e();

            }
        });
        fbInterstitial.a(new j() {
            @Override
            public void a(com.facebook.ads.a_2 fbAd) {
                Log.d(TAG, "onAdLoaded: fb");
            }

            @Override
            public void a(com.facebook.ads.a_2 fbAd, com.facebook.ads.b_2 fbAdError) {
                Log.d(TAG, "onError: " + fbAdError.b() + "/" + fbAdError.a());
            }

            @Override
            public void b(com.facebook.ads.a_2 fbAd) {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void c(com.facebook.ads.a_2 fbAd) {
                Log.d(TAG, "onLoggingImpression: ");
            }

            @Override
            public void d(com.facebook.ads.a_2 fbAd) {
                Log.d(TAG, "onInterstitialDisplayed: ");
            }

            @Override
            public void e(com.facebook.ads.a_2 fbAd) {
                Log.d(TAG, "onInterstitialDismissed: fb");
                if (autoReload && !accepted)
                    fbInterstitial.a();

                if (closeListener != null) {
                    closeListener.onClose(accepted);
                }
            }
        });

        // Loads start only after both listeners are attached, so their callbacks reach this
        // manager.
        fbInterstitial.a();
        admobInterstitial.a(buildAdRequest());

    }

    private c_2 buildAdRequest() {
        c_2.a_2 builder = new c_2.a_2();
        return builder.a();
    }


    public void destroy() {
        Log.d(TAG, "destroy: ");
        if (fbInterstitial != null) {
            fbInterstitial.b();
        }
        // Saves the current counter so the next SplashAdManager resumes from it rather than from
        // zero.
        AppPreferences.getInstance().setAdsEnergy(requestCount);
    }

    public void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    /**
     * For example, with the counter at 80 and step 30 it becomes 110, so a show is attempted. The
     * counter resets to 0 only when one ad path is taken; otherwise it keeps growing and false is
     * returned.
     */
    public boolean requestShow(int step, boolean accept) {
        // This is stored before any show so that the close callbacks report this request's value.
        this.accepted = accept;

        requestCount += step;
        Log.d(TAG, "requestShowAccept: " + requestCount);
        if (requestCount >= 100) {
            if (fbInterstitial.c()) {
                Log.d(TAG, "requestShowAccept: fb");
                requestCount = 0;
                fbInterstitial.d();
                return true;
            }
            if (admobInterstitial.a()) {
                Log.d(TAG, "requestShowAccept: admod");
                requestCount = 0;
                admobInterstitial.b();
                return true;
            }
        }

        return false;
    }
}
