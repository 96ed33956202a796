// Stand-in for the Facebook ad SDK's settings (test device registration): a plain stand-in that does nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
