// Stand-in for multiphotopicker's PickImageActivity: hands on to the system's image picker, copies
// the chosen images into the files dir and returns their paths ("KEY_DATA_RESULT") when their count
// is within "KEY_LIMIT_MIN_IMAGE".."KEY_LIMIT_MAX_IMAGE".
package com.nileshp.multiphotopicker.photopicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class PickImageActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The request goes to the system's content picker; the library itself shows its own
            // gallery screen to pick photos from.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxImages() > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    copy(clip.getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                copy(data.getData(), paths);
            }
        }
        int min = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        if (resultCode == RESULT_OK && paths.size() >= min && paths.size() <= maxImages()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", paths));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private int maxImages() {
        return getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 1);
    }

    /** Copies the image into the files dir and adds its path; an unreadable one is left out. */
    private void copy(Uri uri, ArrayList<String> paths) {
        File file = new File(getFilesDir(), "picked_" + UUID.randomUUID());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getPath());
        } catch (IOException e) {
            file.delete();
        }
    }
}
