/*
 * Wraps a single bitmap as a Drawable that paints it unscaled at the canvas origin, so any
 * placement or zoom must come from the canvas matrix. Its reported sizes are the bitmap's pixel
 * dimensions, captured once at construction, and alpha and color filter are forwarded to one
 * shared Paint.
 */
package com.rendanex.lovedays.imagecrop.view.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class CropBitmapDrawable extends Drawable {
    protected Bitmap bitmap;
    protected Paint paint;
    /**
     * These stay 0 when constructed with a null bitmap, and they are not refreshed if the bitmap
     * field is reassigned later.
     */
    protected int width, height;

    public CropBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        paint = new Paint();
        paint.setDither(true);
        // Filtering smooths the bitmap when the canvas matrix scales or rotates it.
        paint.setFilterBitmap(true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
