/*
 * Maps the capture session kind to ints, PICTURE 0 and VIDEO 1, with PICTURE as the default.
 */
package com.nd.sdp.android.common.ndcamera.parameter;

import com.nd.sdp.imapp.fix.Hack;

public enum SessionType implements Control {
    PICTURE(0), VIDEO(1);

    public static final SessionType DEFAULT = PICTURE;

    private int value;

    SessionType(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int value() {
        return value;
    }

    /**
     * Returns the constant whose value matches the given int, or null when none does, for example
     * for -1.
     */
    public static SessionType fromValue(int value) {
        for (SessionType sessionType : SessionType.values()) {
            if (sessionType.value() == value) {
                return sessionType;
            }
        }
        return null;
    }
}
