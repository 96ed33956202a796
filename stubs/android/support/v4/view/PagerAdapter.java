// Stand-in for the support library's PagerAdapter: the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * notifyDataSetChanged only repopulates the attached pager, which keeps every page still in range;
 * there is no getItemPosition or data-set observer as in the library.
 */
public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int getCount();

    /** Makes the page at position and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page made by instantiateItem. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Ends a run of instantiateItem / destroyItem calls. */
    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.populate();
        }
    }
}
