// Stand-in for the support library's GridLayoutManager: RecyclerView rows of spanCount equal cells.
package android.support.v7.widget;

import android.content.Context;

/**
 * Keeps only the span count; the context is ignored and there is no span size lookup, so every
 * item fills one cell.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(spanCount);
    }
}
