/*
 * An ImageView that hands its height spec to both dimensions, so it is measured as a square whose
 * side follows its height, which suits a horizontal strip.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewHorizon extends ImageView {
    public SquareImageViewHorizon(Context context) {
        super(context);
    }

    public SquareImageViewHorizon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageViewHorizon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under match_parent in a strip 90px tall, the view measures 90 by 90 regardless of the
        // width offered.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
