// Stand-in for the online storage's listener call: hands one task result to one listener.
package com.google.firebase.b;

interface j<L, R> {
    void a(L listener, R result);
}
