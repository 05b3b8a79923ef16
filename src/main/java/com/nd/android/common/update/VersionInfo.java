/*
 * A serializable snapshot of one version offer, filled once from the update service's JSON and
 * then read only through the IVersionInfo getters. The full-package fields become empty strings
 * when absent. The patch fields stay null unless a "patch" object is present.
 */
package com.nd.android.common.update;

import com.nd.android.common.update.interfaces.IVersionInfo;

import org.json.JSONObject;

/**
 * 升级服务返回的版本信息
 */
public class VersionInfo implements IVersionInfo {
    private static final long serialVersionUID = 1L;

    private String versionName;
    /**
     * Kept as the raw string. CheckUpdateInterceptor trims it and parses it as an int to compare
     * it with the installed version code.
     */
    private String versionCode;
    private String versionDescribe;
    private boolean forceUpdate;
    private String downloadUrl;
    private String size;
    private String checksum;
    private String patchDownloadUrl;
    private String patchSize;
    private String patchChecksum;

    /**
     * 从升级服务的 json 读取各字段，没有增量包时增量字段为 null
     */
    protected VersionInfo(JSONObject jo) {
        versionName = jo.optString("version_name");
        versionCode = jo.optString("version_code");
        versionDescribe = jo.optString("description");
        // optBoolean gives false when "force_update" is missing.
        forceUpdate = jo.optBoolean("force_update");
        downloadUrl = jo.optString("download_url");
        size = jo.optString("size");
        // The checksum is read from the "md5" field.
        checksum = jo.optString("md5");
        JSONObject patch = jo.optJSONObject("patch");
        if (patch != null) {
            // The explicit null fallback lets callers tell a missing patch field from an empty
            // one. Each field inside a present patch object can still be null on its own.
            patchDownloadUrl = patch.optString("download_url", null);
            patchSize = patch.optString("size", null);
            patchChecksum = patch.optString("md5", null);
        }
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionDescribe() {
        return versionDescribe;
    }

    @Override
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public String getChecksum() {
        return checksum;
    }

    @Override
    public String getPatchDownloadUrl() {
        return patchDownloadUrl;
    }

    @Override
    public String getPatchSize() {
        return patchSize;
    }

    @Override
    public String getPatchChecksum() {
        return patchChecksum;
    }
}
