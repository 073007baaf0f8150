/*
 * A container whose uploads go through a CustomFileRepository bound to it.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.CustomFileRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.ObjectCallback;

import java.io.File;

public class CustomContainer extends com.strongloop.android.loopback.Container {

    /**
     * Forwards the file and callback to the bound repository's uploadAmazon.
     */
    public void UploadAmazon(final File dataSourceFile,ObjectCallback<ImageModel> callback) {
        getFileRepository().uploadAmazon(dataSourceFile, callback);


    }
    /**
     * Creates a new repository from this container's adapter on each call and binds it to this
     * container.
     */
    @Override
    public CustomFileRepository getFileRepository() {
        RestAdapter adapter = (RestAdapter) getRepository().getAdapter();
        CustomFileRepository fileRepository = adapter.createRepository(CustomFileRepository.class);
        fileRepository.setContainer(this);
        return fileRepository;
    }
}
