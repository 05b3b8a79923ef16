/*
 * Transfer states, each with its own numeric code; codes differ from ordinals, e.g. TRANSMIT_FAIL
 * has ordinal 2 but value 3.
 */
package com.nd.module_im.chatfilelist.model;

public enum  TransmitState {
    UNKOWN(-1),
    TRANSMITTING(0),
    TRANSMIT_FAIL(3),
    TRANSMIT_SUCCESS(2),
    TRANSMIT_UNSTART(1),
    TRANSMIT_PAUSE(4);
    private int mValue = 0;
    private TransmitState(int aValue) {
        this.mValue = aValue;
    }
    public int getValue() {
        return mValue;
    }
}
