// Stand-in for the Google ad SDK's entry point: a plain stand-in, no ad service is contacted.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
