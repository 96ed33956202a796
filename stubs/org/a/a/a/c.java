// Stand-in for the view-binding runtime's FragmentBuilder: holds the arguments of the fragment it builds.
package org.a.a.a;

import android.os.Bundle;

public abstract class c<I extends c<I, F>, F> {
    protected Bundle a = new Bundle();

    public abstract F a();
}
