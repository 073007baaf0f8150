/*
 * Reads a picture through the content resolver twice, once for its size and once for its pixels.
 * It decodes at a power-of-two sample size, then scales so the longer side is at most 1024 pixels.
 * The result is written as a JPEG at quality 80 to a new file in the app cache. decode opens and
 * closes a fresh stream for each pass.
 */
package com.evrolia.HelperClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Scales a picked picture down and writes it as a JPEG in the cache folder, for upload.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 80;

    /**
     * Returns the file uri of the compressed copy, or the given uri when it can't be read.
     */
    public static String compressImage(String uriString, Context context) {
        Uri uri = Uri.parse(uriString);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
            // allocated, so the size is known before the real decode.
            bounds.inJustDecodeBounds = true;
            decode(context, uri, bounds);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving would still leave the longer side at
            // 1024 or more. For a 4000-pixel side: 4000/2 = 2000 gives sample 2, then 4000/4 =
            // 1000 stops, so the decode is 2000 pixels wide for the scaling below.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(context, uri, options);
            // A null bitmap means the data could not be decoded as a picture; the original uri is
            // returned, as for read errors.
            if (bitmap == null) {
                return uriString;
            }
            // scale is capped at 1, so small pictures keep their size; a 2000x1500 bitmap gives
            // 1024/2000 = 0.512 and becomes 1024x768.
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }

            // The millisecond timestamp gives each compressed copy its own file name.
            File file = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
            }
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            Log.e("Evrolia", "Could not compress " + uriString, e);
            return uriString;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
