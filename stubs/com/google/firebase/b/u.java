// Stand-in for the online storage's listener removal run when the listener's activity stops.
package com.google.firebase.b;

final class u implements Runnable {
    private final t a;
    private final Object b;

    u(t owner, Object listener) {
        this.a = owner;
        this.b = listener;
    }

    @Override
    public final void run() {
        a.a(b);
    }
}
