// Stand-in for the device helper of the UC authentication SDK (com.nd.uc.authentication.utils), absent from the sources: the UC SDK's DeviceInfoUtil does the work.
package com.nd.uc.authentication.utils;

public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    public static String getUcDeviceId() {
        return com.nd.uc.account.internal.util.DeviceInfoUtil.getUcDeviceId();
    }
}
