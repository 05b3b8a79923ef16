/*
 * Converts one CollectedData batch into a single JSON string of the form {"data":[...]} for the
 * older upload protocol. Entries are added in a fixed order: sessions, then events, then errors,
 * then device records. Each entry carries a bussiness_type tag, a properties object and, where
 * there is anything to put in it, an ext_properties object. The device id and app id are read once
 * per call and shared by all entries. The result is null when the batch yields no entries or when
 * any JSON step fails.
 */
package com.nd.cloudatlas.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlasImpl;
import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将采集数据转换为旧版本上传协议格式
 */

public final class LegacyConvertor {
    public static final String CREATE_TIME = "create_time";
    public static final String BUSINESS_TYPE = "bussiness_type";
    public static final String DEVICE_ID = "device_id";
    public static final String USER_ID = "user_id";
    public static final String PROPERTIES = "properties";
    public static final String SESSION_IP="session_ip";

    private LegacyConvertor() {
        // 从不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shared by every entry: local time with milliseconds and a numeric zone offset such as +0800.
     */
    private static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    /**
     * The array is attached to result before it is filled; result holds it by reference, so
     * entries added later still appear in the output. Any JSONException, including one from a
     * single malformed value string, discards the whole batch rather than skipping one entry.
     */
    public static String convert(CollectedData collectedData) {
        JSONObject result = new JSONObject();
        try {
            String deviceId = DeviceInfoResolver.getDeviceId();
            String sdpId = CloudAtlasImpl.getsAppId();
            JSONArray data = new JSONArray();
            result.put("data", data);

            for (SessionStatus status : collectedData.getSessionList()) {
                // Only status 1 counts as a logout; every other value is sent as a login.
                boolean isLogout = status.getSessionStatus() == 1;

                JSONObject sessionJo = convertSession(status, isLogout, deviceId, sdpId);
                data.put(sessionJo);
            }



            for (Event event : collectedData.getEventList()) {
                JSONObject eventData = new JSONObject();
                eventData.put(BUSINESS_TYPE, "custom_event_log");

                JSONObject prop = new JSONObject();
                prop.put("event_tag", event.getId());
                prop.put("event_time", format.format(new Date(event.getTime())));
                prop.put(USER_ID, event.getUserId());
                prop.put(DEVICE_ID, deviceId);
                if (event.getAppVer() != null) {
                    prop.put("app_ver", event.getAppVer());
                }
                // The value map is reshaped: ca_label moves to properties.event_label,
                // ca_int_value moves to properties.event_value, and ca_component_id is taken out
                // and put back only if non-empty. For example,
                // {"ca_label":"a","ca_int_value":3,"k":"v"} gives event_label "a" and event_value
                // 3, and leaves {"k":"v"} plus ca_sdp_id in ext_properties.
                if(event.getValueMapStr() != null){
                    // A value string that is not valid JSON throws here and ends the whole
                    // conversion with null.
                    JSONObject eventValueJo = new JSONObject(event.getValueMapStr());
                    String label = eventValueJo.optString("ca_label", null);
                    if(label != null){
                        prop.put("event_label", label);
                        eventValueJo.remove("ca_label");
                    }
                    String componentId = "";
                    if(eventValueJo.has("ca_component_id")){
                        componentId = eventValueJo.getString("ca_component_id");
                        eventValueJo.remove("ca_component_id");
                    }
                    if(eventValueJo.has("ca_int_value")){
                        // optInt coerces numeric strings and falls back to 0 when the value is not
                        // a number.
                        prop.put("event_value", eventValueJo.optInt("ca_int_value"));
                        eventValueJo.remove("ca_int_value");
                    }
                    if(!TextUtils.isEmpty(CloudAtlasImpl.getsAppId())){
                        eventValueJo.put("ca_sdp_id", CloudAtlasImpl.getsAppId());
                    }
                    if(!TextUtils.isEmpty(componentId)){
                        eventValueJo.put("ca_component_id", componentId);
                    }
                    // Omitted when nothing is left after the reserved keys are moved out and no
                    // app id is set.
                    if(eventValueJo.length() > 0) {
                        eventData.put("ext_properties", eventValueJo);
                    }
                }else{
                    // Events without a value map still get ext_properties when an app id is set,
                    // carrying only ca_sdp_id.
                    JSONObject eventValueJo = new JSONObject();
                    if(!TextUtils.isEmpty(CloudAtlasImpl.getsAppId())){
                        eventValueJo.put("ca_sdp_id", CloudAtlasImpl.getsAppId());
                    }
                    if(eventValueJo.length() > 0) {
                        eventData.put("ext_properties", eventValueJo);
                    }
                }
                eventData.put(PROPERTIES, prop);
                data.put(eventData);
            }

            for (com.nd.cloudatlas.data.Error error : collectedData.getErrorList()) {
                JSONObject eventData = new JSONObject();
                eventData.put(BUSINESS_TYPE, "exception_log");

                // Error value maps are copied unchanged; unlike events, error entries carry no
                // user or device id.
                if (error.getValueMapStr() != null) {
                    JSONObject errorData  = new JSONObject(error.getValueMapStr());
                    if(errorData.length() > 0) {
                        eventData.put("ext_properties", errorData);
                    }
                }
                JSONObject prop = new JSONObject();
                prop.put("ex_type", error.getType());
                prop.put("ex_time", format.format(new Date(error.getTime())));
                prop.put("ex_msg", error.getMsg());
                if(error.getAppVer() != null){
                    prop.put("app_ver", error.getAppVer());
                }
                eventData.put(PROPERTIES, prop);
                data.put(eventData);
            }

            // Device entries always get ext_properties, because extProp is attached without a size
            // check.
            for (DeviceInfo deviceInfo : collectedData.getDeviceList()) {
                JSONObject eventData = new JSONObject();
                eventData.put(BUSINESS_TYPE, "device");

                JSONObject prop = new JSONObject();
                prop.put(DEVICE_ID, deviceId);
                prop.put("model", deviceInfo.getModel());
                prop.put("os_system", "android");
                prop.put("system_version", deviceInfo.getSystemVersion());
                prop.put("screen_height", deviceInfo.getScreenHeight());
                prop.put("screen_width", deviceInfo.getScreenWidth());
                prop.put("brand", deviceInfo.getBrand());
                prop.put("manufacturer", deviceInfo.getManufacturer());
                // The device record's timestamp comes from getValidSince, not from a collection
                // time.
                prop.put(CREATE_TIME, format.format(new Date(deviceInfo.getValidSince())));

                prop.put("channel_id", deviceInfo.getChannelId());

                JSONObject extProp = new JSONObject();
                extProp.put("carrier", deviceInfo.getCarrier());
                extProp.put("cpu", deviceInfo.getCpu());
                extProp.put("lang", deviceInfo.getLang());
                extProp.put("cpu_corenumber", deviceInfo.getCpuCoreNumber());
                extProp.put("cpu_frequency", deviceInfo.getCpuFrequency());
                extProp.put("ram", deviceInfo.getRam());
                extProp.put("capacity", deviceInfo.getCapacity());
                extProp.put("network", deviceInfo.getNetwork());

                eventData.put("ext_properties", extProp);

                eventData.put(PROPERTIES, prop);

                data.put(eventData);

            }
            // An empty batch returns null, which lets the caller treat it as nothing to upload.
            if (data.length() == 0) {
                return null;
            }
        } catch (JSONException e) {
            // The batch is dropped after the failure is reported and logged; nothing here retries.
            ExceptionReporter.onSdkException(1);
            LogProxy.e("Convert local data to upload failed, abandon data", e);
            return null;
        }
        return result.toString();
    }

    @NonNull
    private static JSONObject convertSession(@NonNull SessionStatus status, boolean isLogout, String deviceId, String sdpId) throws JSONException {
        JSONObject sessionJo = new JSONObject();
        sessionJo.put(BUSINESS_TYPE, "login");

        JSONObject prop = new JSONObject();
        sessionJo.put(PROPERTIES, prop);
        prop.put("function_id", isLogout ? 22 : 21);
        prop.put(CREATE_TIME, format.format(new Date(status.getTime())));
        prop.put(USER_ID, status.getUserId());
        prop.put("app_ver", status.getAppVer());
        prop.put(DEVICE_ID, deviceId);
        prop.put("session_id", status.getSessionId());
        // session_ip is written only when the status has an ip.
        if (status.getIp() != null) {
            prop.put(SESSION_IP, status.getIp());
        }
        prop.putOpt("is_register", status.getIsRegister());
        prop.putOpt("gps", status.getGps());
        prop.putOpt("network_type", status.getNetworkType());

        JSONObject extProp = new JSONObject();
        if(!TextUtils.isEmpty(sdpId)){
            extProp.put("ca_sdp_id", sdpId);
        }
        extProp.put("cur_battery", status.getBattery());
        extProp.put("remain_ram", status.getRemainRam());

        if(extProp.length() > 0){
            sessionJo.put("ext_properties", extProp);
        }
        return sessionJo;
    }

}
