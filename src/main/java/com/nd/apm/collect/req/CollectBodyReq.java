/*
 * Request body sent with APM collection uploads, describing the device and the app. The protected
 * constructor fills every field once from the Context, the system build values and the given
 * config. Jackson maps each field to the snake_case JSON name on its annotation. Subclasses build
 * on this constructor to add their own payload.
 */
package com.nd.apm.collect.req;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.utils.AppUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Unknown JSON properties are ignored when deserializing, so extra server fields do not cause a
 * failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class CollectBodyReq extends MarsNetEntity {

    @JsonProperty("client_id")
    private String client_id;
    @JsonProperty("platform")
    private String platform;
    @JsonProperty("model")
    private String model;
    @JsonProperty("brand")
    private String brand;
    /**
     * Set to the creation time of this object, not the upload time.
     */
    @JsonProperty("timestamp")
    private long timestamp;//ms
    @JsonProperty("app_id")
    private String app_id;
    @JsonProperty("app_name")
    private String app_name;
    @JsonProperty("bundle_id")
    private String bundle_id;

    protected CollectBodyReq(Context context,PlutoApmConfig config) {
        String ANDROID_ID = "";
        // If reading the Android ID throws, client_id stays an empty string instead of failing the
        // whole request.
        try {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){}

        this.client_id = ANDROID_ID;
        this.platform = "android";
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        this.timestamp = System.currentTimeMillis();
        this.app_id = config.getAppID();

        // If the package lookup fails, app_name is left null and the request is still built.
        try {
            this.app_name = AppUtils.getAppName(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // app_name and bundle_id come from AppUtils caches, so later requests reuse the first
        // values resolved in the process.
        this.bundle_id = AppUtils.getAppPackageName(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
