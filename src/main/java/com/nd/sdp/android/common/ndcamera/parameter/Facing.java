/*
 * Maps camera facing to ints, BACK 0 and FRONT 1, with BACK as the default.
 */
package com.nd.sdp.android.common.ndcamera.parameter;

import com.nd.sdp.imapp.fix.Hack;

public enum Facing implements Control {
    BACK(0), FRONT(1);

    public static final Facing DEFAULT = BACK;

    private int value;

    Facing(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int value() {
        return value;
    }

    /**
     * Does a linear search over the two constants; any other value, such as 2, yields null.
     */
    public static Facing fromValue(int value) {
        for (Facing facing : Facing.values()) {
            if (facing.value() == value) {
                return facing;
            }
        }
        return null;
    }
}
