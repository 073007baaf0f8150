package com.seltedex.snaphy.snaphyandroidsdk.models;

/**
 * Base of the SDK's models: a LoopBack model (id, repository, save, destroy, toMap).
 */
public class Model extends com.strongloop.android.loopback.Model {
}
