/*
 * Ties the remote model name "ImageModel" and its class to the generic repository base.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.models.ImageModel;

public class ImageModelRepository extends ModelRepository {

    public ImageModelRepository() {
        super("ImageModel", ImageModel.class);
    }
}
