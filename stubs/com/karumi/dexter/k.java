// Stand-in for Dexter's permission token: a() continues the request after a rationale.
package com.karumi.dexter;

public interface k {
    void a();
}
