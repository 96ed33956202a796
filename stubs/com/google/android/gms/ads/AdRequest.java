// Stand-in for the Google ad SDK's ad request and its builder: a plain stand-in carrying nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
