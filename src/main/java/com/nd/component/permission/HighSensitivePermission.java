/*
 * Pairs each high-sensitivity permission with its config key string and the string resource of its
 * display name; the set of six constants is fixed at compile time.
 */
package com.nd.component.permission;

import com.nd.app.factory.zjyx.R;

/**
 * 高敏权限：权限配置 json 与 highsensitive_permissions.json 中的 key，及显示名
 */
public enum HighSensitivePermission {
    CAMERA("camera", R.string.maincomponent_permission_camera),
    LOCATION("location", R.string.maincomponent_permission_location),
    MICROPHONE("microphone", R.string.maincomponent_permission_microphone),
    STORAGE("storage", R.string.maincomponent_permission_storage),
    PHONE("phone", R.string.maincomponent_permission_phone),
    CONTACTS("contacts", R.string.maincomponent_permission_contacts);

    /**
     * Lowercase key, for example "camera" for CAMERA.
     */
    private final String mKey;
    private final int mNameResid;

    HighSensitivePermission(String key, int nameResid) {
        mKey = key;
        mNameResid = nameResid;
    }

    public String getKey() {
        return mKey;
    }

    public int getNameResid() {
        return mNameResid;
    }
}
