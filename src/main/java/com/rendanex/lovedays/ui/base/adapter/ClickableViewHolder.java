/*
 * View holder that acts as a click listener and passes clicks to onItemClick, dropping any that
 * come within 500 ms of the previous check of the shared throttle.
 */
package com.rendanex.lovedays.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendanex.lovedays.ui.base.DebounceClickListener;

public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ClickableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onItemClick(View view);

    @Override
    public void onClick(View v) {
        if (DebounceClickListener.isFastClick()) {
            return;
        }
        onItemClick(v);
    }
}
