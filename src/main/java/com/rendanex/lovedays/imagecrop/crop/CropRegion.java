/*
 * Converts a crop rectangle given in on-screen coordinates into bitmap pixel coordinates and cuts
 * that area out of the bitmap. The scale factor comes from the displayed image width relative to
 * the bitmap width, so the same region works on a downsampled decode of the file.
 */
package com.rendanex.lovedays.imagecrop.crop;

import android.graphics.Bitmap;

import com.rendanex.lovedays.imagecrop.util.BitmapLoadUtils;

public class CropRegion {

    private float displayWidth;
    private float displayedImageWidth;

    private float cropY;
    private float cropX;
    private float imageY;
    private float imageX;
    private float cropWidth;
    private float cropHeight;

    public CropRegion(float displayWidth, float displayedImageWidth, float cropY, float cropX, float imageY, float imageX, float cropWidth, float cropHeight) {
        this.displayWidth = displayWidth;
        this.displayedImageWidth = displayedImageWidth;
        this.cropY = cropY;
        this.cropX = cropX;
        this.imageY = imageY;
        this.imageX = imageX;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }


    public Bitmap crop(Bitmap bitmap) {
        // Example: a bitmap 1000 pixels wide, displayedImageWidth 0.5 and displayWidth 1080 give a
        // scale of 0.54, so a crop that starts 54 units right of the image edge starts at bitmap x
        // 100.
        float scale = displayedImageWidth / bitmap.getWidth();

        scale *= displayWidth;

        float bitmapCropX = (cropX - imageX) / scale;
        float bitmapCropY = (cropY - imageY) / scale;
        float bitmapCropWidth = cropWidth / scale;
        float bitmapCropHeight = cropHeight / scale;

        // Starts before the image edge are clamped to 0, and sizes are then trimmed so the
        // rectangle ends inside the bitmap.
        if (bitmapCropX < 0) {
            bitmapCropX = 0;
        }
        if (bitmapCropY < 0) {
            bitmapCropY = 0;
        }

        if (bitmapCropY + bitmapCropHeight > bitmap.getHeight()) {
            bitmapCropHeight = (bitmap.getHeight() - bitmapCropY);
        }
        if (bitmapCropX + bitmapCropWidth > bitmap.getWidth()) {
            bitmapCropWidth = (bitmap.getWidth() - bitmapCropX);
        }

        // The float coordinates are truncated toward zero when converted to integer pixels.
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (int) bitmapCropX, (int) bitmapCropY, (int) bitmapCropWidth, (int) bitmapCropHeight);
        return cropBitmap;
    }

    public Bitmap cropFile(String filePath) {
        return cropFile(filePath, 4000);
    }

    /**
     * Scaling uses the decoded bitmap's own width, which keeps the mapping correct after
     * downsampling.
     */
    public Bitmap cropFile(String filePath, int maxPixels) {
        Bitmap bitmap = BitmapLoadUtils.decodeSampledBitmap(filePath, maxPixels, maxPixels);
        return crop(bitmap);
    }
}
