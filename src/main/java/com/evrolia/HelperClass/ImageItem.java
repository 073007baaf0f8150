package com.evrolia.HelperClass;

import android.graphics.Bitmap;
import android.net.Uri;

import com.seltedex.snaphy.snaphyandroidsdk.models.ImageModel;

/**
 * A picture of the profile that was uploaded: the local file it came from, the stored image and
 * its preview, if any.
 */
public class ImageItem {
    Uri uri;
    ImageModel imageModel;
    Bitmap bitmap;

    public ImageItem(Uri uri, ImageModel imageModel, Bitmap bitmap) {
        this.uri = uri;
        this.imageModel = imageModel;
        this.bitmap = bitmap;
    }
}
