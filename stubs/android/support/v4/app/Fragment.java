// Stand-in for the support library's Fragment type: the intent builders only hold a null field of it.
package android.support.v4.app;

import android.content.Intent;

/**
 * Only an abstract startActivityForResult, not the library's Fragment with its lifecycle and
 * views.
 */
public abstract class Fragment {

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
