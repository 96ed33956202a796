/*
 * Lets the user pick an image, crop it to a square, and return the saved JPEG's path as the
 * activity result. setupContent checks the storage permission. Once it is held, initCropper
 * creates the temp file, fixes a 1:1 aspect and opens the system picker with request code 100. The
 * subclass routes that result to onPickResult, where CopyUriTask copies the picked content into
 * the temp file off the main thread and loads it into the crop view. On save, SaveBitmapTask
 * overwrites that same temp file with the cropped bitmap and finishes with its path under the
 * "arg_path" extra.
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
import com.rendanex.lovedays.imagecrop.view.ImageCropView;
import com.rendanex.lovedays.ui.base.BaseActivity;
import com.rendanex.lovedays.ui.base.PermissionCallback;
import com.rendanex.lovedays.util.FileUtils;
import com.rendanex.lovedays.util.PermissionUtils;
import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BaseCropActivity extends BaseActivity {

    // Bound by CropActivity_ once the layout is set.
    ImageCropView cropView;

    /**
     * Made visible only in initCropper, that is, once storage permission is held.
     */
    View buttonContainer;

    /**
     * Shared by both tasks: the picked image is copied here and later overwritten by the cropped
     * JPEG, so every returned path names this one file.
     */
    private File tempFile;

    /**
     * Despite its name, this only backs out of the screen; the subclass wires it to the back
     * button.
     */
    void createLoadingDialog() {
        onBackPressed();
    }

    /**
     * Reopens the picker without recreating the temp file or resetting the aspect; the subclass
     * wires it to the choose-photo button.
     */
    void showGoToSettings() {
        launchPhotoPicker();
    }

    /**
     * The cropped bitmap is taken on the main thread, and only its compression runs in the
     * background.
     */
    void saveCroppedImage() {
        new SaveBitmapTask().execute(cropView.getCroppedImage());
    }

    @Override
    protected void setupContent() {
        // With permission already held the cropper starts at once; otherwise it starts only from
        // onGranted, and a denial starts nothing.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            initCropper();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            initCropper();
                        }

                        @Override
                        public void onDenied(List<PermissionDeniedResponse> deniedResponses) {
                        }
                    });
        }
    }

    private void initCropper() {
        buttonContainer.setVisibility(View.VISIBLE);
        // Creating the file here means tempFile is set before the picker can return and the copy
        // task writes to it.
        tempFile = FileUtils.createFile(getFilesDir(), "avatar", "jpg");
        cropView.setAspectRatio(1, 1);
        launchPhotoPicker();
    }

    private void launchPhotoPicker() {
        Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Starting an intent that no app handles would throw, so when none resolves a message is
        // shown and the screen stays open.
        if (photoIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
            // Request code 100 must match the case in the subclass's onActivityResult, which
            // forwards it to onPickResult.
            startActivityForResult(photoIntent, 100);
        } else {
            showMessage(getString(R.string.crop_pick_photo_error));
        }
    }

    void onPickResult(int resultCode, Intent data) {
        // A cancelled pick, or one with no data, closes the screen as back would.
        if (resultCode == RESULT_OK && data != null) {
            new CopyUriTask().execute(data.getData());
        } else {
            onBackPressed();
        }
    }

    /**
     * Copies the picked content into tempFile and yields its path, or null on an I/O error.
     */
    private class CopyUriTask extends AsyncTask<Uri, Void, String> {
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
                        // Copies in 1024-byte chunks and writes only the count read: a 2500-byte
                        // image takes reads of 1024, 1024 and 452 before -1 ends the loop.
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
            // On failure the loading state still ends, but the crop view keeps whatever it showed
            // before.
            if (path != null) {
                cropView.setImageFilePath(path);
            }
        }
    }

    private class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];
            try (FileOutputStream out = new FileOutputStream(tempFile)) {
                // Quality 100 writes the crop at the highest JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
            // If saving failed, the screen stays open with no result set.
            if (pathResult != null) {
                Intent intent = new Intent();
                intent.putExtra("arg_path", pathResult);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
