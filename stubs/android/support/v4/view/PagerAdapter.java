// Stand-in for the support library's PagerAdapter: the pages a ViewPager shows (b is getCount, c is
// notifyDataSetChanged).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int b();

    /** Makes the page at position and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page made by instantiateItem. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** Ends a run of instantiateItem / a calls. */
    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void c() {
        if (pager != null) {
            pager.populate();
        }
    }
}
