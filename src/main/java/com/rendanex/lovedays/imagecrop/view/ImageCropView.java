/*
 * The image's scale and top-left corner are the only image state, and the ImageView matrix is
 * rebuilt from them after every change. updateFrame derives the frame from the view size and the
 * aspect ratio. resetImage then fits the image to cover the frame, the two touch detectors change
 * the scale or the position, and applyImageMatrix clamps the position before showing it.
 * getCroppedImage turns the same state into a CropRegion. All of this waits for both a decoded
 * bitmap and a non-empty frame, so calls made before layout only store their values.
 */
package com.rendanex.lovedays.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.rendanex.lovedays.imagecrop.crop.CropRegion;
import com.rendanex.lovedays.imagecrop.util.BitmapLoadUtils;
import com.rendanex.lovedays.imagecrop.view.bitmap.CropBitmapDrawable;

/**
 * Shows an image file under a centred crop frame of the ratio setAspectRatio sets, as large as
 * the view allows. The image is dragged and pinch-scaled under the frame but always covers it.
 * getCroppedImage returns the framed part of the file.
 */
public class ImageCropView extends ImageView {

    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    private String imagePath;
    private Bitmap bitmap;
    /**
     * Width and height parts of the frame's ratio, 1:1 until setAspectRatio is called. Both must
     * be positive because updateFrame divides by them.
     */
    private int aspectX = 1;
    private int aspectY = 1;

    // The image's scale and top-left corner, in view coordinates.
    private float scale;
    private float imageX;
    private float imageY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, converted to pixels.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped from below only, so a pinch cannot shrink the image past
                // covering the frame. There is no upper limit.
                float newScale = Math.max(scale * detector.getScaleFactor(), getMinScale());
                // Scales about the pinch focus, so the point under the fingers stays there.
                float factor = newScale / scale;
                // Example: focus 100, imageX 40 and factor 2 give 100 - 60 * 2 = -20, so the image
                // point that was 60 px right of the edge is still under the focus.
                imageX = detector.getFocusX() - (detector.getFocusX() - imageX) * factor;
                imageY = detector.getFocusY() - (detector.getFocusY() - imageY) * factor;
                scale = newScale;
                applyImageMatrix();
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the last position minus the new one, so subtracting it moves the
                // image with the finger.
                imageX -= distanceX;
                imageY -= distanceY;
                applyImageMatrix();
                return true;
            }
        });
    }

    /**
     * The file is decoded (sampled to about the screen size, EXIF-rotated) right away; it is
     * placed under the frame once the view has its size.
     */
    public void setImageFilePath(String path) {
        imagePath = path;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Uses the screen size, not the view's, because the view may not have a size yet.
        bitmap = BitmapLoadUtils.decodeSampledBitmap(path, metrics.widthPixels, metrics.heightPixels);
        setImageDrawable(new CropBitmapDrawable(bitmap));
        resetImage();
    }

    public void setAspectRatio(int width, int height) {
        aspectX = width;
        aspectY = height;
        updateFrame();
        // Resets the scale and position, so any earlier pinch or drag is discarded.
        resetImage();
        invalidate();
    }

    /**
     * Crops the file itself, not the shown copy, so the result keeps the file's resolution.
     * Returns null while no image is loaded.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        // Second argument is the shown image width over the view width. Example: a 1000 px bitmap
        // at scale 0.5 in a 500 px view gives 1000 * 0.5 / 500 = 1.0. The rest are frame and image
        // positions in view coordinates.
        CropRegion region = new CropRegion(getWidth(), bitmap.getWidth() * scale / getWidth(),
                frame.top, frame.left, imageY, imageX, frame.width(), frame.height());
        return region.cropFile(imagePath);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
        resetImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before an image and a frame exist leaves the touch unconsumed.
        if (bitmap == null || frame.isEmpty()) {
            return false;
        }
        // Both detectors see every event, and each changes only its own part of the state before
        // applyImageMatrix clamps it.
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        // Dims everything outside the frame, then outlines it.
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        // The side strips span only frame.top to frame.bottom, so they do not overlap the top and
        // bottom strips and darken those corners twice.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    private void updateFrame() {
        // Before layout the width and height are 0, which gives the empty frame the other methods
        // test for. Example in a 1080x1920 view: 16:9 gives a height of 1080 * 9 / 16 = 607.5,
        // which fits. 1:2 gives 2160, which is over 1920, so the height becomes 1920 and the width
        // 960.
        float frameWidth = getWidth();
        float frameHeight = frameWidth * aspectY / aspectX;
        if (frameHeight > getHeight()) {
            frameHeight = getHeight();
            frameWidth = frameHeight * aspectX / aspectY;
        }
        frame.set((getWidth() - frameWidth) / 2, (getHeight() - frameHeight) / 2,
                (getWidth() + frameWidth) / 2, (getHeight() + frameHeight) / 2);
    }

    /**
     * The smallest scale at which the image still covers the frame.
     */
    private float getMinScale() {
        // Example: a 2000x1000 bitmap under a 500x500 frame gives max(0.25, 0.5) = 0.5, so the
        // image is shown at 1000x500 and its height exactly fills the frame.
        return Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
    }

    /**
     * Fits the image to cover the frame, centred on it.
     */
    private void resetImage() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        scale = getMinScale();
        // At the minimum scale one axis fits exactly and the other overhangs equally on both sides
        // of the frame.
        imageX = frame.centerX() - bitmap.getWidth() * scale / 2;
        imageY = frame.centerY() - bitmap.getHeight() * scale / 2;
        applyImageMatrix();
    }

    /**
     * Keeps the frame covered, then shows the image at its scale and position.
     */
    private void applyImageMatrix() {
        // Keeps imageX within [frame.right - scaled width, frame.left]. Example: a frame from 100
        // to 600 and a scaled width of 1000 allow imageX from -400 to 100.
        imageX = Math.min(frame.left, Math.max(frame.right - bitmap.getWidth() * scale, imageX));
        imageY = Math.min(frame.top, Math.max(frame.bottom - bitmap.getHeight() * scale, imageY));
        Matrix matrix = new Matrix();
        // Scale first, then postTranslate, so a point p lands at p * scale + (imageX, imageY) and
        // the translation is in view pixels.
        matrix.setScale(scale, scale);
        matrix.postTranslate(imageX, imageY);
        setImageMatrix(matrix);
    }
}
