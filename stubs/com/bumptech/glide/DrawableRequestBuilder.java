// Stand-in for Glide's DrawableRequestBuilder: decodes a file or resource (sampled to the target
// size) on the calling thread, applies the transformations and sets the result on an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import java.io.File;

/**
 * Decodes on the calling thread with no caching, and a String model is only read as a local file
 * path. URLs and content URIs therefore get the error or placeholder image, or none, instead of
 * loading. dontAnimate and crossFade do nothing, and no placeholder shows while loading.
 * centerCrop only sets the view's scale type, and override only picks a power-of-two sample size,
 * unlike Glide.
 */
public class DrawableRequestBuilder {
    private final Context context;
    private final Object model;
    private boolean centerCrop;
    private int errorRes, placeholderRes, width, height;
    @SuppressWarnings("unchecked")
    private Transformation<Bitmap>[] transformations = new Transformation[0];

    DrawableRequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /** Nothing animates here. */
    public DrawableRequestBuilder dontAnimate() {
        return this;
    }

    /** Nothing animates here. */
    public DrawableRequestBuilder crossFade() {
        return this;
    }

    public DrawableRequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public DrawableRequestBuilder error(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public DrawableRequestBuilder placeholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public DrawableRequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public DrawableRequestBuilder bitmapTransform(Transformation<Bitmap>... transformations) {
        this.transformations = transformations;
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Bitmap bitmap = decode(view);
        if (bitmap == null) {
            if (model instanceof Integer) {
                // Not a bitmap (e.g. a shape or vector drawable): the view draws it itself.
                view.setImageResource((Integer) model);
            } else if (errorRes != 0 || placeholderRes != 0) {
                view.setImageResource(errorRes != 0 ? errorRes : placeholderRes);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        for (Transformation<Bitmap> transformation : transformations) {
            bitmap = transformation.transform(bitmap);
        }
        view.setImageBitmap(bitmap);
    }

    private Bitmap decode(ImageView view) {
        if (!(model instanceof Integer)
                && !(model instanceof String && new File((String) model).isFile())) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int[] size = targetSize(view);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size[0]
                && options.outHeight / (options.inSampleSize * 2) >= size[1]) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(options);
    }

    private Bitmap decode(BitmapFactory.Options options) {
        if (model instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) model, options);
        }
        return BitmapFactory.decodeFile((String) model, options);
    }

    /** The requested size, else the view's laid-out or declared size, else the screen's. */
    private int[] targetSize(ImageView view) {
        if (width > 0 && height > 0) {
            return new int[]{width, height};
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width > 0 && params.height > 0) {
            return new int[]{params.width, params.height};
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
