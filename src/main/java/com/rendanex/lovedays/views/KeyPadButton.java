/*
 * A text view that is measured square, its height taken from the width it is given.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class KeyPadButton extends AppCompatTextView {


    public KeyPadButton(Context context) {
        super(context);
    }

    public KeyPadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyPadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec replaces the height spec, so a button given an exact 100 px width is also
        // 100 px tall.
        int measureSpec = widthMeasureSpec;
        super.onMeasure(measureSpec, measureSpec);
    }

}
