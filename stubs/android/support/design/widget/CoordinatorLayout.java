// Stand-in for the support library's CoordinatorLayout: a FrameLayout whose children may carry a behaviour
// (the app:layout_behavior class name), which gets their nested scrolls, touches and layout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * This stub extends FrameLayout, while the support library's CoordinatorLayout extends ViewGroup
 * and also handles anchors, insets and dependencies between children.
 */
public class CoordinatorLayout extends FrameLayout {
    // The child whose behaviour took the current touch.
    private View touchChild;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    private static Behavior behaviorOf(View child) {
        return child.getLayoutParams() instanceof LayoutParams ? ((LayoutParams) child.getLayoutParams()).behavior : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are laid out as in a FrameLayout first, and then each behaviour may move its
        // child. In the support library, onLayoutChild returns a boolean and, when it returns
        // true, replaces the parent's layout.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = behaviorOf(child);
            if (behavior != null) {
                behavior.onLayoutChild(this, child);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean started = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            if (behavior != null) {
                behavior.nestedScrolling = behavior.onStartNestedScroll(this, view, child, target, axes);
                started |= behavior.nestedScrolling;
            }
        }
        return started;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            if (behavior != null && behavior.nestedScrolling) {
                behavior.onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchChild = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = behaviorOf(child);
            if (behavior != null && behavior.onInterceptTouchEvent(this, child, ev)) {
                touchChild = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchChild = null;
            for (int i = getChildCount() - 1; i >= 0 && touchChild == null; i--) {
                View child = getChildAt(i);
                Behavior behavior = behaviorOf(child);
                if (behavior != null && behavior.onTouchEvent(this, child, ev)) {
                    touchChild = child;
                }
            }
            return touchChild != null;
        }
        if (touchChild != null && behaviorOf(touchChild) != null) {
            behaviorOf(touchChild).onTouchEvent(this, touchChild, ev);
            return true;
        }
        return false;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior behavior;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                    String name = attrs.getAttributeValue(i);
                    try {
                        // The attribute value is loaded as a full class name. The support library
                        // also resolves names that start with a dot against the app's package.
                        behavior = (Behavior) Class.forName(name, true, context.getClassLoader())
                                .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Could not make the behavior " + name, e);
                    }
                }
            }
        }
    }

    /** What a child's behaviour may take part in; by default nothing. */
    public static abstract class Behavior<V extends View> {
        boolean nestedScrolling;

        public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target,
                                           int nestedScrollAxes) {
            return false;
        }

        public void onNestedScroll(CoordinatorLayout parent, V child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed) {
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        /** Called after the parent has laid the child out, to move it. */
        public void onLayoutChild(CoordinatorLayout parent, V child) {
        }
    }
}
