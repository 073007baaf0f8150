// Replacement for the LoopBack Android client (not served by the registry): this device's push
// installation; save() creates its "installations" record (POST /installations) or, once it has
// an id, updates it (PUT /installations/:id). The id is kept on the device, so later logins
// update the same record.
package com.strongloop.android.loopback;

import android.content.Context;
import android.content.SharedPreferences;

import com.strongloop.android.loopback.callbacks.VoidCallback;

public class LocalInstallation extends Model {

    private String appId;
    private String userId;
    private String deviceToken;
    private String deviceType = "android";
    private String status = "Active";
    private transient SharedPreferences preferences;

    public LocalInstallation(Context context, RestAdapter adapter) {
        ModelRepository<LocalInstallation> repository =
                new ModelRepository<LocalInstallation>("installation", "installations", LocalInstallation.class);
        repository.setAdapter(adapter);
        setRepository(repository);
        preferences = context.getSharedPreferences("LocalInstallation", Context.MODE_PRIVATE);
        setId(preferences.getString("id", null));
    }

    @Override
    public void save(final VoidCallback callback) {
        super.save(new VoidCallback() {
            @Override
            public void onSuccess() {
                preferences.edit().putString("id", String.valueOf(getId())).apply();
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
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
