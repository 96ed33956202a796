// Stand-in for the online storage's task manager: keeps each download task until its outcome is told.
package com.google.firebase.b;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class q {
    private static final q a = new q();
    private final Set<i> b = Collections.synchronizedSet(new HashSet<i>());

    static q a() {
        return a;
    }

    void a(i task) {
        b.add(task);
    }

    boolean b(i task) {
        return b.remove(task);
    }
}
