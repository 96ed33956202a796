// Stand-in for the support library's FloatingActionButton: an ImageButton that hide()/show() make GONE or
// VISIBLE; Behavior is the base of the app's button behaviours in a CoordinatorLayout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain ImageButton: hide() and show() only switch between GONE and VISIBLE at once, with no
 * scale animation. Behavior depends on no sibling, so the button never moves up for a Snackbar as
 * the library's does.
 */
public class FloatingActionButton extends android.widget.ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

        public Behavior(Context context, AttributeSet attrs) {
        }

        /** Whether the button's layout follows the given sibling: the button follows none. */
        public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
            return false;
        }
    }
}
