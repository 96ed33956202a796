/*
 * Crops an image to the device screen's aspect ratio, saves it as a JPEG and returns its path,
 * showing an ad from SplashAdManager before leaving when one is shown. setupContent builds the ad
 * manager, creates the temp file and gates the button row on storage permission. It then either
 * loads the path in imagePath or opens the picker. Picked content goes through CopyRectUriTask
 * into the temp file and then the crop view. Saving runs SaveRectBitmapTask, which overwrites that
 * same file and keeps its path in resultPath, so that either onSaved or the ad's onClose callback
 * can set the "arg_path" result and finish.
 */
package com.rendanex.lovedays.ui.photo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ads.SplashAdManager;
import com.rendanex.lovedays.imagecrop.view.RectImageCropView;
import com.rendanex.lovedays.ui.base.BaseActivity;
import com.rendanex.lovedays.ui.base.PermissionCallback;
import com.rendanex.lovedays.util.FileUtils;
import com.rendanex.lovedays.util.PermissionUtils;
import com.rendanex.lovedays.util.ScreenUtils;
import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BaseRectCropActivity extends BaseActivity implements SplashAdManager.AdCloseListener {

    // Filled from the intent extras by RectCropActivity_.
    String imagePath;

    // Bound by RectCropActivity_ once the layout is set.
    RectImageCropView cropView;

    /**
     * Made visible only once storage permission is held, either at once or from onGranted.
     */
    View buttonContainer;

    /**
     * Holds the picked copy and later the saved crop; setupContent creates it before any task can
     * run.
     */
    private File tempFile;
    private SplashAdManager adHelper;
    /**
     * Null until a save completes; while null, onClose finishes nothing.
     */
    private String resultPath;

    /**
     * Reduces the screen size by its greatest common divisor: a 1080 by 1920 screen has gcd 120,
     * giving a 9:16 aspect.
     */
    private void applyScreenAspect() {
        ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(this);
        int gcd = ScreenUtils.gcd(screenSize.getWidth(), screenSize.getHeight());
        cropView.setAspectRatio(screenSize.getWidth() / gcd, screenSize.getHeight() / gcd);
    }

    /**
     * Despite its name, this reopens the picker; the subclass wires it to the choose-photo button.
     */
    void createLoadingDialog() {
        launchPhotoPicker();
    }

    private void launchPhotoPicker() {
        Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (photoIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
            // Request code 100 must match the case in the subclass's onActivityResult, which
            // forwards it to onPickResult.
            startActivityForResult(photoIntent, 100);
        } else {
            showMessage(getString(R.string.crop_pick_photo_error));
        }
    }

    void onPickResult(int resultCode, Intent data) {
        // A cancelled or empty pick closes the screen as if back were pressed.
        if (resultCode == RESULT_OK && data != null) {
            new CopyRectUriTask().execute(data.getData());
        } else {
            onBackPressed();
        }
    }

    /**
     * Streams the picked content into tempFile in 1024-byte chunks and yields its path, or null on
     * an I/O error.
     */
    private class CopyRectUriTask extends AsyncTask<Uri, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(Uri... uris) {
            // Both streams close on every path, an error included.
            try (InputStream in = getContentResolver().openInputStream(uris[0])) {
                if (in != null) {
                    try (FileOutputStream out = new FileOutputStream(tempFile)) {
                        byte[] buff = new byte[1024];
                        int read;
                        while ((read = in.read(buff)) != -1) {
                            out.write(buff, 0, read);
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(tag, "createPhotoTemp: ", e);
                return null;
            }
            return tempFile.getPath();
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            onCopied(path);
        }

        protected void onCopied(String path) {
            hideLoading();
            // A null path only ends the loading state; the crop view is left unchanged.
            if (path != null) {
                cropView.setImageFilePath(path);
            }
        }
    }

    /**
     * Despite its name, this saves the crop; the subclass wires it to the save button.
     */
    void showGoToSettings() {
        new SaveRectBitmapTask().execute(cropView.getCroppedImage());
    }

    private class SaveRectBitmapTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];
            try (FileOutputStream out = new FileOutputStream(tempFile)) {
                // Quality 80 gives a smaller file than the square cropper's quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                Log.e(tag, "doInBackground: ", e);
                return null;
            }
            return tempFile.getPath();
        }

        @Override
        protected void onPostExecute(String pathResult) {
            super.onPostExecute(pathResult);
            onSaved(pathResult);
        }

        void onSaved(String pathResult) {
            hideLoading();
            // This is stored so onClose can deliver the same path later.
            resultPath = pathResult;
            // When requestShow returns true, finishing is left to onClose. Otherwise the result
            // is delivered here, or the screen stays open if saving failed.
            if (!adHelper.requestShow(100, true)) {
                if (pathResult != null) {
                    Intent intent = new Intent();
                    intent.putExtra("arg_path", pathResult);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void setupContent() {
        // The close listener is set before any save can run, so a shown ad's close always reaches
        // onClose.
        adHelper = new SplashAdManager(this, getString(R.string.ads_love_wall), false);
        adHelper.setCloseListener(this);
        // The temp file lies in the files dir, which needs no permission. Permission only gates
        // the buttons here. The image is still loaded below either way.
        tempFile = FileUtils.createFile(getFilesDir(), "wallpaper", "jpg");
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            buttonContainer.setVisibility(View.VISIBLE);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            buttonContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDenied(List<PermissionDeniedResponse> deniedResponses) {

                        }
                    });
        }
        // The aspect is applied before any image is loaded, whether from imagePath or from the
        // picker.
        applyScreenAspect();
        // imagePath comes from the intent extras; with none, the user must pick an image.
        if (imagePath == null) {
            launchPhotoPicker();
        } else {
            cropView.setImageFilePath(imagePath);
        }
    }

    @Override
    public void onClose(boolean close) {
        // Runs when the ad closes; if saving produced no path the screen stays open, and the close
        // argument is not consulted.
        if (resultPath != null) {
            Intent intent = new Intent();
            intent.putExtra("arg_path", resultPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // adHelper stays null if setupContent never ran, so it is checked before release, which
        // happens before super.onDestroy.
        if (adHelper != null) {
            adHelper.destroy();
        }
        super.onDestroy();
    }
}
