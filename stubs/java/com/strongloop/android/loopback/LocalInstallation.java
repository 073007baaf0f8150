// Replacement for the LoopBack Android client (not served by the registry): this device's push
// installation; save() creates its "installations" record (POST /installations) or, once it has
// an id, updates it (PUT /installations/:id).
package com.strongloop.android.loopback;

import android.content.Context;

public class LocalInstallation extends Model {

    private String appId;
    private String userId;
    private String deviceToken;
    private String deviceType = "android";
    private String status = "Active";

    public LocalInstallation(Context context, RestAdapter adapter) {
        ModelRepository<LocalInstallation> repository =
                new ModelRepository<LocalInstallation>("installation", "installations", LocalInstallation.class);
        repository.setAdapter(adapter);
        setRepository(repository);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
