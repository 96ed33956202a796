// Stand-in for the view-binding runtime's OnViewChangedNotifier: a static current notifier collects listeners and tells them when views change.
package org.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class c {
    private static c current;

    private final List<b_2> listeners = new ArrayList<>();

    /** Makes the given notifier the current one and returns the previous one. */
    public static c a(c notifier) {
        c previous = current;
        current = notifier;
        return previous;
    }

    /** Registers the listener on the current notifier, if there is one. */
    public static void a(b_2 listener) {
        if (current != null) {
            current.listeners.add(listener);
        }
    }

    /** Tells every listener registered on this notifier that the views of hasViews changed. */
    public void a(a_2 hasViews) {
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(hasViews);
        }
    }
}
