// Stand-in for the support library's RecyclerView: a vertical ScrollView (nested scrolling on) that builds
// every row the adapter gives, in one column or in rows of the grid's span count.
package android.support.v7.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A ScrollView, not the library's recycling ViewGroup: every row is built at once and none is
 * reused. Each notify call, notifyItemChanged included, drops all rows and makes new holders for
 * every position. Attach listeners hear of every row, on screen or not. Grid cells always get
 * equal widths, and getAdapterPosition never changes after binding.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    // Row root view -> its holder, in adapter order.
    private final Map<View, ViewHolder> holders = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rebuild = new Runnable() {
        @Override
        public void run() {
            buildRows();
        }
    };
    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setNestedScrollingEnabled(true);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        scheduleRebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        scheduleRebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    // Every row is built anyway, so the size hint changes nothing.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    /** The holder of the row that is, or holds, the given view; null if the view is in no row. */
    public ViewHolder findContainingViewHolder(View view) {
        while (view != null && view != this) {
            ViewHolder holder = holders.get(view);
            if (holder != null) {
                return holder;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** The holder of a row root view. */
    public ViewHolder getChildViewHolder(View child) {
        ViewHolder holder = holders.get(child);
        if (holder == null) {
            throw new IllegalArgumentException("View " + child + " is not a row of this RecyclerView");
        }
        return holder;
    }

    // Like the library, rows are laid out after the current work, so listeners added right after
    // setAdapter still hear of every row.
    void scheduleRebuild() {
        handler.removeCallbacks(rebuild);
        handler.post(rebuild);
    }

    private void buildRows() {
        for (View old : holders.keySet()) {
            for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
                listener.onChildViewDetachedFromWindow(old);
            }
        }
        holders.clear();
        rows.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int spans = layoutManager.spans;
        LinearLayout line = null;
        for (int position = 0, count = adapter.getItemCount(); position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            View row = holder.itemView;
            holders.put(row, holder);
            if (spans <= 1) {
                rows.addView(row);
            } else {
                if (position % spans == 0) {
                    line = new LinearLayout(getContext());
                    line.setWeightSum(spans);
                    rows.addView(line, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                ViewGroup.LayoutParams given = row.getLayoutParams();
                line.addView(row, new LinearLayout.LayoutParams(0,
                        given != null ? given.height : LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
                listener.onChildViewAttachedToWindow(row);
            }
        }
    }

    public static abstract class ViewHolder {
        private final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.scheduleRebuild();
            }
        }

        public void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }
    }

    public static abstract class LayoutManager {
        // Rows of this many cells; 1 is a single column.
        final int spans;

        LayoutManager(int spans) {
            this.spans = spans;
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
