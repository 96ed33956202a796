// Stand-in for Glide's Transformation (shortened name): turns a decoded bitmap into another.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface g {
    Bitmap transform(Bitmap source);
}
