/*
 * Holds one server version entry as plain properties; setters store values unchanged and nothing
 * is checked or defaulted, so the strings stay null and updateTime stays 0 until set.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

/**
 * 服务端返回的一个组件版本
 */
public class LightVersionInfo {

    private String componentId;
    private String versionType;
    /** 组件类型名，见 {@link LightComponent#getType(String)} */
    private String type;
    private String host;
    /**
     * A plain long, with no unit conversion in this class.
     */
    private long updateTime;
    /**
     * This and downUrl are two separate addresses, both stored as given; this class neither builds
     * nor checks either one.
     */
    private String versionUrl;
    private String downUrl;
    /**
     * Stored as a single string and not parsed here.
     */
    private String md5FileRSA;

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getMd5FileRSA() {
        return md5FileRSA;
    }

    public void setMd5FileRSA(String md5FileRSA) {
        this.md5FileRSA = md5FileRSA;
    }
}
