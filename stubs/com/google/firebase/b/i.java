// Stand-in for the online storage's task base: keeps the outcome and tells its listeners through t on the main thread.
package com.google.firebase.b;

public abstract class i<R extends i.a_2> {
    // State bits returned by n(); a registry t tells its listeners when they overlap its event mask.
    static final int RUNNING = 1;
    static final int SUCCEEDED = 2;
    static final int FAILED = 4;

    final Object a = new Object();
    private int b = RUNNING;
    private R e;
    private final t<com.google.android.gms.c.c<? super R>, R> g = new t<>(this, SUCCEEDED,
            new j<com.google.android.gms.c.c<? super R>, R>() {
                @Override
                public void a(com.google.android.gms.c.c<? super R> listener, R result) {
                    q.a().b(i.this);
                    listener.a(result);
                }
            });
    @SuppressWarnings("unchecked")
    private final t<com.google.android.gms.c.b_2, R> h = new t<>(this, FAILED, new l(this));

    public interface a_2 {
        Exception a();
    }

    int n() {
        return b;
    }

    R o() {
        return e;
    }

    public i<R> a(com.google.android.gms.c.c<? super R> listener) {
        g.a(null, null, listener);
        return this;
    }

    public i<R> a(com.google.android.gms.c.b_2 listener) {
        h.a(null, null, listener);
        return this;
    }

    // Called once by the subclass when the work ends; the lock keeps registration and telling apart.
    final void b(R result, boolean succeeded) {
        synchronized (a) {
            e = result;
            b = succeeded ? SUCCEEDED : FAILED;
            g.a();
            h.a();
        }
    }
}
