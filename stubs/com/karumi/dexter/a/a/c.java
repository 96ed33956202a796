// Stand-in for Dexter's multiple-permissions listener: the outcome, or a rationale to show first.
package com.karumi.dexter.a.a;

import com.karumi.dexter.a.e;
import com.karumi.dexter.i;
import com.karumi.dexter.k;

import java.util.List;

public interface c {
    void a(i report);

    void a(List<e> permissions, k token);
}
