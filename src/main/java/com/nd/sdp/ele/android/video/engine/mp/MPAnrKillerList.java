package com.nd.sdp.ele.android.video.engine.mp;

/**
 * Devices on which MediaPlayer hangs while its data source or display is set: there those calls run off the
 * calling thread (AnrTransformerUtil). No device is listed yet.
 */
public class MPAnrKillerList {

    private static final String[] ANR_DEVICES = {};

    public static boolean isInList(String device) {
        for (String d : ANR_DEVICES) {
            if (d.equalsIgnoreCase(device)) {
                return true;
            }
        }
        return false;
    }
}
