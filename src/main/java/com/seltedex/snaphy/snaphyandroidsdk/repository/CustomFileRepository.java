package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.ImageModel;
import com.strongloop.android.loopback.FileRepository;
import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The files of one container. uploadAmazon sends a file as a multipart upload and hands back the
 * stored file as an ImageModel.
 */
public class CustomFileRepository extends FileRepository {

    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();
        contract.addItem(new RestContractItem("/containers/:container/upload", "POST"), "container.upload");
        return contract;
    }

    /**
     * POST /containers/:container/upload with the file in the multipart part "file". The reply is
     * {result: {files: {file: [{container, name, type, url?}]}}}; the first file becomes the
     * ImageModel, whose getHashMap() is that descriptor.
     */
    public void uploadAmazon(File file, final ObjectCallback<ImageModel> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("container", getContainer().getName());
        params.put("file", file);

        invokeStaticMethod("upload", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Map<String, Object> result = (Map<String, Object>) Util.fromJson(response).get("result");
                    DataList<Map<String, Object>> files = (DataList<Map<String, Object>>) ((Map<String, Object>) result.get("files")).get("file");
                    ImageModelRepository repository = getRestAdapter().createRepository(ImageModelRepository.class);
                    callback.onSuccess((ImageModel) repository.createObject(files.get(0)));
                } catch (RuntimeException e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }
}
