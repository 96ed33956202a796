// Stand-in for the support library's Snackbar: a bar with a message and an optional action button at the
// bottom of the content frame.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its bar at once and shows it with no slide animation or queue, so two bars can be on
 * screen together. It looks only for FrameLayouts, never a CoordinatorLayout, so the bar cannot be
 * swiped away and moves no button. A tap on the action runs only the listener and leaves the bar
 * up, and an empty action text still shows the button. The library dismisses the bar on that tap
 * and hides a button with no text or no listener.
 */
public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    private static final int SHORT_MS = 1500;
    private static final int LONG_MS = 2750;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private Button action;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(0xFF323232);
        view.setElevation(pad / 2f);
        view.setClickable(true);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText(text);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(findParent(view), text, duration);
    }

    public static Snackbar make(View view, int textResId, int duration) {
        return make(view, view.getResources().getText(textResId), duration);
    }

    /** The activity's content frame holding the view, else the outermost frame above it. */
    private static ViewGroup findParent(View view) {
        ViewGroup frame = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                frame = (ViewGroup) view;
                if (view.getId() == android.R.id.content) {
                    break;
                }
            }
            ViewParent next = view.getParent();
            view = next instanceof View ? (View) next : null;
        }
        if (frame == null) {
            throw new IllegalArgumentException("No suitable parent found for the snackbar");
        }
        return frame;
    }

    public Snackbar setAction(int actionResId, View.OnClickListener listener) {
        return setAction(parent.getResources().getText(actionResId), listener);
    }

    /** The action button; its listener decides whether the bar goes. */
    public Snackbar setAction(CharSequence actionText, View.OnClickListener listener) {
        if (action == null) {
            action = new Button(parent.getContext());
            action.setBackgroundColor(Color.TRANSPARENT);
            action.setTextColor(0xFFFFC107);
            view.addView(action, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        action.setText(actionText);
        action.setOnClickListener(listener);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        handler.removeCallbacks(timeout);
        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(timeout,
                    duration == LENGTH_SHORT ? SHORT_MS : duration == LENGTH_LONG ? LONG_MS : duration);
        }
    }

    public void dismiss() {
        handler.removeCallbacks(timeout);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
