// Stand-in for the view-binding runtime's HasViews: a screen that can look up its views by id.
package org.a.a.b;

import android.view.View;

public interface a_2 {
    <T extends View> T a(int id);
}
