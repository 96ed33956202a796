/*
 * Recycler adapter base that keeps the context given at construction for subclasses through
 * getContext, and a log tag from the runtime class name.
 */
package com.rendanex.lovedays.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final String tag = getClass().getSimpleName();
    private final Context context;


    protected BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }
}
