// Stand-in for the Facebook ad SDK's interstitial listener: a plain stand-in (the stand-in ad never calls it).
package com.facebook.ads;

public interface j {
    void a(a_2 ad);

    void a(a_2 ad, b_2 error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
