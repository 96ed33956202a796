/*
 * Adds no behaviour to ImageCropView. Its two constructors pass straight through, the second being
 * the one layout inflation uses.
 */
package com.rendanex.lovedays.imagecrop.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The crop view of the wallpaper screen, whose frame BaseRectCropActivity gives the screen's
 * shape.
 */
public class RectImageCropView extends ImageCropView {

    public RectImageCropView(Context context) {
        super(context);
    }

    public RectImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
