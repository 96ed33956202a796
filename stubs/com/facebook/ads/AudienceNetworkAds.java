// Stand-in for the Facebook ad SDK's initializer and process check: a plain stand-in, no ad service is
// contacted and the app is never the ads process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
