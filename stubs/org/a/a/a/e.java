// Stand-in for the view-binding runtime's PostActivityStarter: returned once an activity has been started.
package org.a.a.a;

import android.content.Context;

public class e {
    public e(Context context) {
    }
}
