// Stand-in for Dexter's composite multiple-permissions listener: passes each call on to every listener.
package com.karumi.dexter.a.a;

import com.karumi.dexter.a.e;
import com.karumi.dexter.i;
import com.karumi.dexter.k;

import java.util.List;

public class b_2 implements c {
    private final c[] listeners;

    public b_2(c... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void a(i report) {
        for (c listener : listeners) {
            listener.a(report);
        }
    }

    @Override
    public void a(List<e> permissions, k token) {
        for (c listener : listeners) {
            listener.a(permissions, token);
        }
    }
}
