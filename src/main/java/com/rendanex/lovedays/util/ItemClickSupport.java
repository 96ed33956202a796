/*
 * Adds item click and long-click callbacks to a RecyclerView by putting View listeners on each row
 * as it attaches to the window. One instance per RecyclerView is kept in the view's tag and
 * returned again by of(). The setters only store listeners and ids, and the attach listener reads
 * them when a row attaches, so rows already attached when a listener is set keep their old
 * listeners until they attach again.
 */
package com.rendanex.lovedays.util;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.rendanex.lovedays.R;

public class ItemClickSupport {
    private static final String TAG = "c";
    private final RecyclerView recyclerView;
    private ItemClickSupport.OnItemClickListener itemClickListener;
    private ItemClickSupport.OnItemLongClickListener itemLongClickListener;
    /**
     * Ids of views inside a row that should also report clicks; null means only the row itself is
     * clickable.
     */
    private int[] clickableChildIds;

    private View.OnClickListener childClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The clicked view may be a nested child from clickableChildIds, so the holder is
                // found by walking up to the row rather than assuming the view is the row.
                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
                if (holder != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is
                    // changing; it is passed on as it is.
                    itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
                } else {
                    Log.d(TAG, "onClick: can not find view holder");
                }
            }
        }
    };
    private View.OnLongClickListener childLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) {
                // Only row roots get this listener, so the view is always a direct child and
                // getChildViewHolder applies.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
            } else {
                return false;
            }
        }
    };
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (itemClickListener != null) {
                if (clickableChildIds != null) {
                    for (int i = 0, n = clickableChildIds.length; i < n; i++) {
                        View childView = view.findViewById(clickableChildIds[i]);
                        if (childView != null) {
                            childView.setOnClickListener(childClickListener);
                        }
                    }
                }
                // The row itself is registered after its children, so taps outside the listed
                // children still report, with the row as the view.
                view.setOnClickListener(childClickListener);
            }

            if (itemLongClickListener != null) {
                view.setOnLongClickListener(childLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets of() return this same instance later instead of adding a second attach
        // listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport of(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }

        return support;
    }

    public ItemClickSupport setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        return setOnItemClickListener(null, listener);
    }


    public ItemClickSupport setOnItemClickListener(int[] clickableChildIds, ItemClickSupport.OnItemClickListener listener) {
        this.itemClickListener = listener;
        this.clickableChildIds = clickableChildIds;

        return this;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View view);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View view);
    }
}
