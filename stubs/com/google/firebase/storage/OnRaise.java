// Stand-in for the online storage's listener call: hands one task result to one listener.
package com.google.firebase.storage;

interface OnRaise<L, R> {
    void raise(L listener, R result);
}
