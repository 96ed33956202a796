/*
 * A horizontal row of choice views acting as a single-select picker for a relationship type held
 * as an int. Clicking a child or calling setType clears every child's selected state and selects
 * one, keeping type in step: 1 for the love view, 2 for friend, 3 for family. The constructor
 * starts with type 1.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rendanex.lovedays.R;

public class RelationshipView extends LinearLayout implements View.OnClickListener {
    private int type;

    public RelationshipView(Context context) {
        this(context, null);
    }

    public RelationshipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationshipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        setType(1);
        this.setOrientation(HORIZONTAL);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_relationship, this, true);
        // Every child present after inflation gets this view as its click listener, so onClick
        // sees all taps.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setOnClickListener(this);
        }
    }

    private void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(false);
        }
    }

    public int getCurrentType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        // Clearing first keeps at most one child selected.
        clearSelection();
        v.setSelected(true);
        // 1 = love, 2 = friend, 3 = family
        switch (v.getId()){
            case R.id.mImgTypeLove:
                type = 1;
                break;
            case R.id.mImgTypeFriend:
                type = 2;
                break;
            // Any child other than the love and friend views counts as family.
            default:
                type = 3;
        }
    }

    public void setType(int type) {
        clearSelection();
        this.type = type;
        int id;
        switch (type){
            case 1:
                id = R.id.mImgTypeLove;
                break;
            case 2:
                id = R.id.mImgTypeFriend;
                break;
            case 3:
                id = R.id.mImgTypeFamily;
                break;
            // For a value outside 1 to 3 the selection is left cleared while the value is still
            // stored in type.
            default:
                return;
        }
        findViewById(id).setSelected(true);
    }
}
