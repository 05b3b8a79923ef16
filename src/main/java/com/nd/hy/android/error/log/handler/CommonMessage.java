/*
 * Fills the parts of an error report that do not depend on the error. AddUserInfo writes the user
 * into a given ErrorMessage. GetDeviceMessage and getAppMessage each build a new object, from
 * Build and from the package manager.
 */
package com.nd.hy.android.error.log.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;
import com.nd.hy.android.error.log.model.ErrorMessage;

/**
 * The parts of an error report that are the same for every error: the user, the device and the app.
 */
public class CommonMessage {

    public void addUserInfo(ErrorMessage errorMessage, String userId, String userName) {
        // A null message is skipped silently.
        if (errorMessage != null) {
            errorMessage.userId = userId;
            errorMessage.userName = userName;
        }
    }

    /**
     * Context is not read; every value comes from Build.
     */
    public DeviceMessage getDeviceMessage(Context context) {
        DeviceMessage deviceMessage = new DeviceMessage();
        deviceMessage.manufacturer = Build.MANUFACTURER;
        deviceMessage.model = Build.MODEL;
        deviceMessage.osVersion = Build.VERSION.RELEASE;
        return deviceMessage;
    }

    public AppMessage getAppMessage(Context context, String clientId) {
        AppMessage appMessage = new AppMessage();
        appMessage.packageName = context.getPackageName();
        appMessage.clientId = clientId;
        try {
            // Looked up with flags 0, only the version fields are read. If the lookup throws,
            // versionName stays null and versionCode stays 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appMessage.versionName = info.versionName;
            appMessage.versionCode = info.versionCode;
        } catch (Exception ignored) {
            // the app's own package is always there
        }
        return appMessage;
    }
}
