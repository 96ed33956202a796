// Stand-in for the support library's BottomSheetBehavior: the CoordinatorLayout child rests collapsed with
// its top PEEK_DP tall strip showing at the bottom; a tap or a vertical drag on it expands or collapses it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    private static final int PEEK_DP = 56;

    private final int peekHeight;
    private final int touchSlop;
    private int state = STATE_COLLAPSED;
    private BottomSheetCallback callback;
    private float downY;
    private int downTop;
    private boolean tracking;
    private boolean dragging;
    private int dragTop;

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        // The peek height is fixed at 56 dp and the attributes are ignored here. The support
        // library reads behavior_peekHeight and related attributes from them.
        peekHeight = Math.round(PEEK_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).behavior;
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    private int expandedTop(CoordinatorLayout parent, V child) {
        return Math.max(0, parent.getHeight() - child.getHeight());
    }

    private int collapsedTop(CoordinatorLayout parent) {
        return parent.getHeight() - peekHeight;
    }

    private void moveTo(CoordinatorLayout parent, V child, int top) {
        dragTop = top;
        child.offsetTopAndBottom(top - child.getTop());
        int range = collapsedTop(parent) - expandedTop(parent, child);
        if (callback != null && range > 0) {
            callback.onSlide(child, (collapsedTop(parent) - top) / (float) range);
        }
    }

    private void settle(CoordinatorLayout parent, V child, int newState) {
        // The sheet jumps to its place at once and reports only the expanded and collapsed states.
        // The support library animates the settle and reports STATE_DRAGGING and STATE_SETTLING
        // along the way.
        moveTo(parent, child, newState == STATE_EXPANDED ? expandedTop(parent, child) : collapsedTop(parent));
        if (newState != state) {
            state = newState;
            if (callback != null) {
                callback.onStateChanged(child, state);
            }
        }
    }

    @Override
    public void onLayoutChild(CoordinatorLayout parent, V child) {
        int top = state == STATE_EXPANDED ? expandedTop(parent, child) : collapsedTop(parent);
        child.offsetTopAndBottom((dragging ? dragTop : top) - child.getTop());
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A tap a child of the sheet took stays that child's.
            tracking = false;
            return false;
        }
        track(parent, child, ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        return track(parent, child, ev);
    }

    /** Follows a touch that starts on the sheet; on release a drag settles by its direction, a tap toggles. */
    private boolean track(CoordinatorLayout parent, V child, MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = ev.getY() >= child.getTop() && ev.getY() < child.getBottom()
                        && ev.getX() >= child.getLeft() && ev.getX() < child.getRight();
                dragging = false;
                downY = ev.getY();
                downTop = child.getTop();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int top = Math.round(downTop + dy);
                    moveTo(parent, child, Math.max(expandedTop(parent, child), Math.min(collapsedTop(parent), top)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    settle(parent, child, dy < 0 ? STATE_EXPANDED : STATE_COLLAPSED);
                } else if (tracking) {
                    // A tap on the sheet toggles it in this stub, while the support library's
                    // sheet does not toggle on a tap.
                    settle(parent, child, state == STATE_EXPANDED ? STATE_COLLAPSED : STATE_EXPANDED);
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(parent, child, state);
                }
                tracking = false;
                break;
        }
        return tracking;
    }

    public static abstract class BottomSheetCallback {

        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
