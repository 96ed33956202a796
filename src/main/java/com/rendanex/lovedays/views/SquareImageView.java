/*
 * An ImageView that hands its width spec to both dimensions, so it is measured as a square whose
 * side follows the width it is given.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 120px exact width with a wrap-content height still measures 120 by 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
