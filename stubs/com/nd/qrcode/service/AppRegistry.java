// Stand-in for the QR component's registry (absent from the sources): whether a scanned page URL of this app opens
// the page (component property qrcode_open).
package com.nd.qrcode.service;

public final class AppRegistry {
    private static volatile boolean sOpenApplication = true;

    private AppRegistry() {
    }

    public static void setOpenApplication(boolean openApplication) {
        sOpenApplication = openApplication;
    }

    public static boolean isOpenApplication() {
        return sOpenApplication;
    }
}
