// Stand-in for the support library's FastOutSlowInInterpolator: an ease in/out curve drawn by the
// framework's PathInterpolator.
package android.support.v4.view.animation;

import android.view.animation.PathInterpolator;

/**
 * Draws the curve exactly through PathInterpolator, which needs API 21, where the library samples
 * the same curve from a lookup table on any version.
 */
public class FastOutSlowInInterpolator extends PathInterpolator {

    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
