/*
 * Decides whether the device's own player is treated as unable to play F4V or M3U8 video. It does
 * this by matching Build.DEVICE and Build.MODEL against fixed name lists. The no-argument methods
 * read the current device, and the F4V check also has an overload that accepts any device and
 * model names.
 */
package com.nd.sdp.ele.android.video.tools;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

public class OriginalSpecialDevice {
    private static final String[] DEVICE_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL = new String[]{"mx3", "A788t", "EOS_lte", "hwmt7", "bbk89_cmcc_jb2"};
    private static final String[] MODEL_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL = new String[]{"TCL S838M"};
    private static final String[] DEVICE_LIST_NOT_SUPPORT_M3U8_FOR_ORIGINAL = new String[]{"bbk89_cmcc_jb2", "mx3"};
    private static final String[] MODEL_LIST_NOT_SUPPORT_M3U8_FOR_ORIGINAL = new String[]{"vivo Y31A", "vivo X6D", "vivo V3Max A", "Redmi Note 2", "vivo Y55", "HUAWEI NXT-AL10", "vivo X9s", "VKY-AL00", "Pixel XL"};

    public OriginalSpecialDevice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isDeviceNotSupportF4vForOriginal() {
        return isDeviceNotSupportF4vForOriginal(Build.DEVICE, Build.MODEL);
    }

    /**
     * Device names match either exactly or through their lowercase form. So "MX3" matches "mx3",
     * but an entry with capitals such as "A788t" matches only exactly.
     */
    public static boolean isDeviceNotSupportF4vForOriginal(String deviceName, String modelName) {
        String[] items = DEVICE_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL;
        int length = items.length;

        int index;
        String item;
        for(index = 0; index < length; ++index) {
            item = items[index];
            if(item.equals(deviceName) || item.equals(deviceName.toLowerCase())) {
                return true;
            }
        }

        items = MODEL_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL;
        length = items.length;

        for(index = 0; index < length; ++index) {
            item = items[index];
            if(item.equals(modelName) || item.equals(modelName.toLowerCase())) {
                return true;
            }
        }

        // Falls back to a case-sensitive "TCL" substring test on either name, which also covers
        // the listed TCL model.
        return deviceName.contains("TCL") || modelName.contains("TCL");
    }

    // Devices at API level 19 or below are always treated as unsupported.
    public static boolean isDeviceNotSupportM3u8ForOriginal() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            String deviceName = Build.DEVICE;
            String[] items = DEVICE_LIST_NOT_SUPPORT_M3U8_FOR_ORIGINAL;
            int length = items.length;

            int index;
            String item;
            for(index = 0; index < length; ++index) {
                item = items[index];
                if(item.equals(deviceName) || item.equals(deviceName.toLowerCase())) {
                    return true;
                }
            }

            String modelName = Build.MODEL;
            items = MODEL_LIST_NOT_SUPPORT_M3U8_FOR_ORIGINAL;
            length = items.length;

            for(index = 0; index < length; ++index) {
                item = items[index];
                // Model names here are compared case-insensitively, unlike the device list above,
                // so a model reported as "PIXEL XL" matches.
                if(item.equalsIgnoreCase(modelName)) {
                    return true;
                }
            }

            // A newer device that appears in neither list is treated as supported.
            return false;
        }

        return true;
    }
}
