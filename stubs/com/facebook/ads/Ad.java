// Stand-in for the Facebook ad SDK's ad type: a plain stand-in, a type only.
package com.facebook.ads;

public interface Ad {
}
