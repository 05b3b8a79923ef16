/*
 * Mutable settings holder with plain getters and setters; each field keeps its default below until
 * a setter runs.
 */
package com.nd.apm;

/**
 * APM 运行配置：上报地址、应用与用户标识、各监控开关与阈值。由 PlutoApm 在启动时建立，经 ILoaderBridge 交给各监控模块。
 */
public class PlutoApmConfig {

    /**
     * While this is null or empty, BaseCollectDao resolves no URI and every request fails with
     * "apm server is not set"; a trailing slash is cut there before the path is appended.
     */
    private String server;
    private String appID;
    /**
     * Stays "-1" until a user is set.
     */
    private String uid = "-1";
    private boolean mobileSync;
    private boolean debug;
    /**
     * Defaults are 5000 for the block threshold and 500 ms for the database execution limit; this
     * class only stores them and checks neither.
     */
    private long blockThreshold = 5000;
    private long databaseExecuteLimitMillis = 500;
    /**
     * The three HTTP stack switches start on, while mobileSync and debug start off.
     */
    private boolean urlConnectionEnable = true;
    private boolean httpClientEnable = true;
    private boolean okHttpEnable = true;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isMobileSync() {
        return mobileSync;
    }

    public void setMobileSync(boolean mobileSync) {
        this.mobileSync = mobileSync;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public long getBlockThreshold() {
        return blockThreshold;
    }

    public void setBlockThreshold(long blockThreshold) {
        this.blockThreshold = blockThreshold;
    }

    public long getDatabaseExecuteLimitMillis() {
        return databaseExecuteLimitMillis;
    }

    public void setDatabaseExecuteLimitMillis(long databaseExecuteLimitMillis) {
        this.databaseExecuteLimitMillis = databaseExecuteLimitMillis;
    }

    public boolean isUrlConnectionEnable() {
        return urlConnectionEnable;
    }

    public void setUrlConnectionEnable(boolean urlConnectionEnable) {
        this.urlConnectionEnable = urlConnectionEnable;
    }

    public boolean isHttpClientEnable() {
        return httpClientEnable;
    }

    public void setHttpClientEnable(boolean httpClientEnable) {
        this.httpClientEnable = httpClientEnable;
    }

    public boolean isOkHttpEnable() {
        return okHttpEnable;
    }

    public void setOkHttpEnable(boolean okHttpEnable) {
        this.okHttpEnable = okHttpEnable;
    }
}
