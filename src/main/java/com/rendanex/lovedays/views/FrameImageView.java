/*
 * Shows one image twice from the same URL: a small, heavily blurred copy filling the background
 * and a sharp center-cropped copy in front.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.rendanex.lovedays.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class FrameImageView extends RelativeLayout {
    private ImageView frontImage, backgroundImage;

    /**
     * Only the constructors taking an AttributeSet inflate the layout; after this one both image
     * fields stay null, and loadImage needs one of the others.
     */
    public FrameImageView(Context context) {
        super(context);
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_frame_image_view, this, true);
        frontImage = (ImageView) findViewById(R.id.imgFront);
        backgroundImage = (ImageView) findViewById(R.id.imgBackground);
    }

    public void loadImage(String url) {
        // The backdrop is decoded at 100 by 100 before a radius-25 blur, so the view stretches a
        // small blurred bitmap, while the front load keeps full detail.
        Glide.with(getContext())
                .load(url)
                .override(100, 100)
                .bitmapTransform(new BlurTransformation(getContext(), 25))
                .crossFade()
                .into(backgroundImage);

        Glide.with(getContext())
                .load(url)
                .centerCrop()
                .into(frontImage);

    }

}
