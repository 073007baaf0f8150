package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.models.Model;

/**
 * Base of the SDK's repositories: a LoopBack model repository. With a null nameForRestUrl the
 * REST name is the plural of the class name ("Chat" gives /Chats).
 */
public class ModelRepository<T extends Model> extends com.strongloop.android.loopback.ModelRepository<T> {

    public ModelRepository(String className, String nameForRestUrl, Class<T> objectClass) {
        super(className, nameForRestUrl, objectClass);
    }

    public ModelRepository(String className, Class<T> objectClass) {
        super(className, null, objectClass);
    }
}
