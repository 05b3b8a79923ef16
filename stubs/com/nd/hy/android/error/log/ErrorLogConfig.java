// Stand-in for a class of the e-learning error log module (com.nd.hy.android.error.log) absent from the sources,
// written from its callers.
package com.nd.hy.android.error.log;

/**
 * How the error log reports: the upload address, the strategy (0: at each error, 1: at most once a day, other:
 * only by hand), whether the location is recorded, and the user and client the reports name.
 */
public class ErrorLogConfig {

    private String uploadUrl;
    private int uploadStrategy;
    private boolean gpsEnable;
    private String userId;
    private String userName;
    private String clientId;

    public ErrorLogConfig(String uploadUrl, int uploadStrategy, boolean gpsEnable, String userId, String userName,
                          String clientId) {
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
        this.gpsEnable = gpsEnable;
        this.userId = userId;
        this.userName = userName;
        this.clientId = clientId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }

    public boolean isGpsEnable() {
        return gpsEnable;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getClientId() {
        return clientId;
    }
}
