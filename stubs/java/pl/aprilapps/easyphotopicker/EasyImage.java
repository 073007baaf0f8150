// Replacement for EasyImage (not served by the registry): gets a picture from the gallery or the
// camera and hands it to the caller's callbacks as a file in the cache dir. The gallery is asked
// with an intent for image/*, and the picture it picks is copied. There is no camera here, so
// openCamera is a stand-in: it answers at once, through the caller's onActivityResult, with a
// picture it draws and saves as a JPEG.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);
    }

    private static final int REQ_GALLERY = 7457;
    private static final int REQ_CAMERA = 7458;
    /** The type given to the last open call, handed back with its picture. */
    private static int lastType;

    public static void openGallery(Activity activity, int type) {
        lastType = type;
        activity.startActivityForResult(galleryIntent(), REQ_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        lastType = type;
        fragment.startActivityForResult(galleryIntent(), REQ_GALLERY);
    }

    public static void openCamera(final Activity activity, int type) {
        lastType = type;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // onActivityResult is protected; a camera app's answer would come to it the same way.
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                        int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQ_CAMERA, Activity.RESULT_OK, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static void openCamera(final Fragment fragment, int type) {
        lastType = type;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(REQ_CAMERA, Activity.RESULT_OK, null));
    }

    /** Hands the picture of an answer to openGallery or openCamera to the callbacks; other answers are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if ((requestCode != REQ_GALLERY && requestCode != REQ_CAMERA) || resultCode != Activity.RESULT_OK) {
            return;
        }
        ImageSource source = requestCode == REQ_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA;
        try {
            File file = File.createTempFile(source == ImageSource.GALLERY ? "picked" : "camera", ".jpg",
                    activity.getCacheDir());
            if (source == ImageSource.GALLERY) {
                copyPicked(activity, data, file);
            } else {
                takePicture(file);
            }
            callbacks.onImagePicked(file, source, lastType);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, source, lastType);
        }
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    private static void copyPicked(Activity activity, Intent data, File file) throws IOException {
        if (data == null || data.getData() == null) {
            throw new FileNotFoundException("The gallery picked no picture");
        }
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** The camera stand-in's picture: a plain 640x480 frame. */
    private static void takePicture(File file) throws IOException {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
