/*
 * Decodes image files into bitmaps that stay near a requested size and turns them upright using
 * the EXIF orientation tag. A first pass reads only the dimensions, a power-of-two sample size is
 * chosen from them, and the real decode doubles that size after each OutOfMemoryError until it
 * succeeds. The decoded bitmap is then rotated by the EXIF angle when that angle is nonzero.
 */
package com.rendanex.lovedays.imagecrop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class BitmapLoadUtils {


    /**
     * Only the three plain rotation values map to an angle; normal, flipped and transposed
     * orientations all give 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight, boolean optimizeTexture) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000 by 3000 image with a 1000 by 1000 request has halves 2000 and 1500; both
        // exceed 1000 at sample size 1, so it doubles to 2, where 1000 is no longer greater than
        // 1000, and the image decodes at 2000 by 1500.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
            // Doubles further until both sides fit the GPU's maximum texture size, even past the
            // requested size.
            if (optimizeTexture) {
                int maxSize = GlUtils.getMaxTextureSize();
                while (height / inSampleSize > maxSize
                        || width / inSampleSize > maxSize) {
                    inSampleSize *= 2;
                }
            }
        }

        return inSampleSize;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegrees) {
        if (rotateDegrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Rotates about the bitmap centre; createBitmap sizes the result to hold the rotated
            // image.
            m.setRotate(rotateDegrees, (float) bitmap.getWidth() / 2,
                    (float) bitmap.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                // The source is recycled only when a new bitmap was produced; after an
                // OutOfMemoryError the unrotated original is returned.
                if (bitmap != b2) {
                    bitmap.recycle();
                    bitmap = b2;
                }
            } catch (OutOfMemoryError ex) {

            }
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(filePath, reqWidth, reqHeight, false);
    }

    public static Bitmap decodeSampledBitmap(
            String filePath, int reqWidth, int reqHeight, boolean optimizeTexture) {

        if (filePath == null) {
            return null;
        }


        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize =
                calculateInSampleSize(options, reqWidth, reqHeight, optimizeTexture);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        boolean decode = false;
        // Each OutOfMemoryError halves the decoded size again until a decode completes.
        while (!decode) {
            try {
                bitmap = BitmapFactory.decodeFile(filePath, options);
                decode = true;
            } catch (OutOfMemoryError e) {
                Log.w("BitmapLoadUtils", "BitmapLoadUtils decode OutOfMemoryError");
                options.inSampleSize *= 2;
            }
        }

        ExifInterface exifInterface = readExif(filePath);
        // When the EXIF data cannot be read, the bitmap is returned without rotation.
        if (exifInterface == null) {
            return bitmap;
        }
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        return rotateBitmap(bitmap, exifToDegrees(orientation));
    }

    /**
     * Returns null when ExifInterface throws an IOException for the path.
     */
    private static ExifInterface readExif(String filePath) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifInterface;
    }
}
