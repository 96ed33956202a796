/*
 * Base for activities that show a blurred wallpaper behind their content. When the base activity
 * runs setupContent, it may first ask for storage write permission, then runs the onPrepare hook,
 * then blurs the saved wallpaper into the view the subclass supplies.
 */
package com.rendanex.lovedays.ui;

import android.Manifest;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.base.BaseActivity;
import com.rendanex.lovedays.util.PermissionUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public abstract class BackgroundActivity extends BaseActivity {

    public abstract AppCompatImageView getBackgroundView();

    public void loadBlurBackground(AppCompatImageView view, String path) {
        if (view == null) {
            Log.d(tag, "loadBlurBackground: view null");
            return;
        }

        // A null path falls back to the bundled main background drawable, so the view still gets a
        // blurred image when no wallpaper path is saved.
        Glide.with(this).load(path == null ? R.drawable.bg_main : path)
                .bitmapTransform(new BlurTransformation(this, 25))
                .into(view);
    }

    public boolean skipStoragePermission() {
        return true;
    }

    @Override
    protected void setupContent() {
        // The default of true skips the request; a subclass that returns false gets the
        // snackbar-based request with no extra listener.
        if(!skipStoragePermission()) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
            }
        }
        // onPrepare runs before the background loads.
        onPrepare();
        loadBlurBackground(getBackgroundView(), AppPreferences.getInstance().getWallpaperPath());
    }

    protected void onPrepare() {

    }


    public boolean hasOwner() {
        return User.getOwner() != null;
    }
}
