/*
 * Device and build snapshot saved with each crash issue: the Context constructor reads the OS
 * release, app version values, root status and primary CPU ABI, and Jackson serializes the five
 * fields under snake_case keys.
 */
package com.nd.sdp.crashmonitor.filebean;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.DeviceUtils;
import com.nd.apm.utils.AppUtils;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrashStaticData {

    @JsonProperty("system_version")
    private String system_version;

    @JsonProperty("app_version")
    private String app_version;

    @JsonProperty("build_version")
    private String build_version;

    // 是否root,0:否，1:是
    @JsonProperty("is_root")
    private int is_root;

    @JsonProperty("arch")
    private String arch;

    /**
     * Used for deserialization; leaves the strings null and is_root 0, which reads as not rooted.
     */
    public CrashStaticData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CrashStaticData(Context ctx) {
        this.system_version = Build.VERSION.RELEASE;
        this.app_version = AppUtils.getAppVersionName(ctx);
        this.build_version = AppUtils.getAppVersion(ctx);
        // Encoded as 1 when DeviceUtils reports root, else 0, matching the field's int form.
        this.is_root = DeviceUtils.isRoot() ? 1 : 0;
        this.arch = Build.CPU_ABI;
    }

    public String getSystem_version() {
        return system_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getBuild_version() {
        return build_version;
    }

    public String getArch() {
        return arch;
    }

    public int getIs_root() {
        return is_root;
    }
}
