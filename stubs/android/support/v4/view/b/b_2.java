// Stand-in for the support library's fast-out-slow-in interpolator (shortened name): an ease in/out curve
// drawn by the framework's PathInterpolator.
package android.support.v4.view.b;

import android.view.animation.PathInterpolator;

public class b_2 extends PathInterpolator {

    public b_2() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
