/*
 * Carries one snapshot of device and environment properties and converts it to and from an
 * org.json JSONObject under the KEY_ constants. createFromJSONObject fills this instance's fields
 * from a parsed object, and transformToJSONObject writes them back under the same keys, so a
 * record can be round-tripped. Equality and hashing use a narrower identity: model, system
 * version, brand, manufacturer, screen size and carrier. setValidSince keeps the formatted time
 * string in step with the raw value.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.TimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo implements JsonAble {

    /**
     * Each key names both the JSON field read by createFromJSONObject and the one written by
     * transformToJSONObject, so changing a value changes the format in both directions.
     */
    public static final String KEY_MODEL            = "model";
    public static final String KEY_SCREENHEIGHT     = "screenHeight";
    public static final String KEY_SCREENWIDTH      = "screenWidth";
    public static final String KEY_SYSTEMVERSION    = "systemVersion";
    public static final String KEY_VALIDSINCE       = "validSince";
    public static final String KEY_VALIDSINCE_FORMAT= "validSinceFormat";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_CARRIER = "carrier";
    public static final String KEY_LANG = "lang";
    public static final String KEY_CPU = "cpu";
    public static final String KEY_CPUCOREENUMBER = "cpuCoreNumber";
    public static final String KEY_CPUFREQUENCY = "cpuFrequency";
    public static final String KEY_RAM = "ram";
    public static final String KEY_CAPACITY = "capacity";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_CURBATTERY = "curBattery";
    public static final String KEY_REMAINRAM = "remainRam";
    /**
     * Local record id; it is not written to JSON and takes no part in equals, hashCode or
     * toString.
     */
    private long _id;

    private String model;
    private int screenHeight;
    private int screenWidth;
    private String systemVersion;
    private long validSince;
    private String validSinceFormat;
    private String brand;
    private String manufacturer;
    private String channelId;
    private String carrier;
    private String lang;
    private String cpu;
    /**
     * JSON parsing leaves -1 here, in cpuFrequency and in curBattery when their keys are missing,
     * while the screen sizes fall back to 0.
     */
    private int cpuCoreNumber;
    private int cpuFrequency;
    private String ram;
    private String capacity;
    private String network;
    private int curBattery;
    private String remainRam;

    public DeviceInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public long getValidSince() {
        return validSince;
    }

    /**
     * Also recomputes validSinceFormat from the new value through TimeUtil.format, which replaces
     * any text set earlier with setValidSinceFormat.
     */
    public void setValidSince(long validSince) {
        this.validSince = validSince;

        validSinceFormat = TimeUtil.format(this.validSince);
    }

    public String getValidSinceFormat() {
        return validSinceFormat;
    }

    /**
     * Sets the text form without touching validSince; call it after setValidSince when both are
     * set, or the setter will overwrite it.
     */
    public void setValidSinceFormat(String validSinceFormat) {
        this.validSinceFormat = validSinceFormat;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public int getCpuCoreNumber() {
        return cpuCoreNumber;
    }

    public void setCpuCoreNumber(int cpuCoreNumber) {
        this.cpuCoreNumber = cpuCoreNumber;
    }

    public int getCpuFrequency() {
        return cpuFrequency;
    }

    public void setCpuFrequency(int cpuFrequency) {
        this.cpuFrequency = cpuFrequency;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public int getCurBattery() {
        return curBattery;
    }

    public void setCurBattery(int curBattery) {
        this.curBattery = curBattery;
    }

    public String getRemainRam() {
        return remainRam;
    }

    public void setRemainRam(String remainRam) {
        this.remainRam = remainRam;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    @Override
    public DeviceInfo createFromJSONObject(JSONObject jo) {
        if(jo != null){
            model = jo.optString(KEY_MODEL, null);
            screenHeight = jo.optInt(KEY_SCREENHEIGHT);
            screenWidth = jo.optInt(KEY_SCREENWIDTH);
            systemVersion = jo.optString(KEY_SYSTEMVERSION, null);
            // validSince and validSinceFormat are read independently rather than through
            // setValidSince, so the format text is kept as received instead of being recomputed.
            validSince = jo.optLong(KEY_VALIDSINCE);
            validSinceFormat = jo.optString(KEY_VALIDSINCE_FORMAT, null);
            brand = jo.optString(KEY_BRAND, null);
            manufacturer = jo.optString(KEY_MANUFACTURER, null);
            channelId = jo.optString(KEY_CHANNEL_ID, null);
            carrier = jo.optString(KEY_CARRIER, null);
            lang = jo.optString(KEY_LANG, null);
            cpu = jo.optString(KEY_CPU, null);
            cpuCoreNumber = jo.optInt(KEY_CPUCOREENUMBER, -1);
            cpuFrequency = jo.optInt(KEY_CPUFREQUENCY, -1);
            ram = jo.optString(KEY_RAM, null);
            capacity = jo.optString(KEY_CAPACITY, null);
            network = jo.optString(KEY_NETWORK, null);
            curBattery = jo.optInt(KEY_CURBATTERY, -1);
            remainRam = jo.optString(KEY_REMAINRAM, null);
            return this;
        }
        return null;
    }

    @Override
    public JSONObject transformToJSONObject() {
        try {
            final JSONObject jo = new JSONObject();
            jo.putOpt(KEY_MODEL,            model);
            jo.putOpt(KEY_SCREENHEIGHT,     screenHeight);
            jo.putOpt(KEY_SCREENWIDTH,      screenWidth);
            jo.putOpt(KEY_SYSTEMVERSION,    systemVersion);
            jo.putOpt(KEY_VALIDSINCE,       validSince);
            jo.putOpt(KEY_VALIDSINCE_FORMAT,validSinceFormat);
            jo.putOpt(KEY_BRAND,            brand);
            jo.putOpt(KEY_MANUFACTURER,     manufacturer);
            jo.putOpt(KEY_CHANNEL_ID,       channelId);
            jo.putOpt(KEY_CARRIER,          carrier);
            jo.putOpt(KEY_LANG,             lang);
            jo.putOpt(KEY_CPU,              cpu);
            jo.putOpt(KEY_CPUCOREENUMBER,   cpuCoreNumber);
            jo.putOpt(KEY_CPUFREQUENCY,     cpuFrequency);
            jo.putOpt(KEY_RAM,              ram);
            jo.putOpt(KEY_CAPACITY,         capacity);
            jo.putOpt(KEY_NETWORK,          network);
            jo.putOpt(KEY_CURBATTERY,       curBattery);
            jo.putOpt(KEY_REMAINRAM,        remainRam);
            return jo;
        } catch (JSONException e) {
            LogProxy.e("Encode DeviceInfo failed", e);
            return null;
        }

    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceInfo)) {
            return false;
        }

        final DeviceInfo that = (DeviceInfo) o;

        if (!TextUtils.equals(model, that.model)) {
            return false;
        }
        if (!TextUtils.equals(systemVersion, that.systemVersion)) {
            return false;
        }
        if (!TextUtils.equals(brand, that.brand)) {
            return false;
        }
        if (!TextUtils.equals(manufacturer, that.manufacturer)) {
            return false;
        }
        if (screenHeight != that.screenHeight) {
            return false;
        }
        if (screenWidth != that.screenWidth) {
            return false;
        }
        return TextUtils.equals(carrier, that.carrier);

    }

    @Override
    public int hashCode() {
        int result = model != null ? model.hashCode() : 0;
        result = 31 * result + screenHeight;
        result = 31 * result + screenWidth;
        result = 31 * result + (systemVersion != null ? systemVersion.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        result = 31 * result + (carrier != null ? carrier.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "model='" + model + '\'' +
                ", screenHeight=" + screenHeight +
                ", screenWidth=" + screenWidth +
                ", systemVersion='" + systemVersion + '\'' +
                ", validSinceFormat='" + validSinceFormat + '\'' +
                ", brand='" + brand + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", channelId='" + channelId + '\'' +
                ", carrier='" + carrier + '\'' +
                ", lang='" + lang + '\'' +
                ", cpu='" + cpu + '\'' +
                ", cpuCoreNumber=" + cpuCoreNumber +
                ", cpuFrequency=" + cpuFrequency +
                ", ram='" + ram + '\'' +
                ", capacity='" + capacity + '\'' +
                ", network='" + network + '\'' +
                ", curBattery=" + curBattery +
                ", remainRam='" + remainRam + '\'' +
                '}';
    }

}
