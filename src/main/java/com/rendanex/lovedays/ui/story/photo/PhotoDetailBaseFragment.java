/*
 * Loads the image at photoPath into photoView through Glide, center-cropped to fill the view; a
 * subclass fills both package fields.
 */
package com.rendanex.lovedays.ui.story.photo;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.rendanex.lovedays.ui.base.BaseFragment;

public class PhotoDetailBaseFragment extends BaseFragment
{
    String photoPath;
    PhotoView photoView;

    @Override
    protected void initViews() {
        Glide.with(this)
                .load(photoPath)
                .centerCrop()
                .into(photoView);
    }
}
