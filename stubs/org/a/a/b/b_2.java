// Stand-in for the view-binding runtime's OnViewChangedListener: told when a screen's views are ready.
package org.a.a.b;

public interface b_2 {
    void a(a_2 hasViews);
}
