/*
 * Two service kinds, AI and Human, each carrying an integer code; getTypeByValue maps a code back
 * to its constant.
 */
package com.nd.sdp.im.customerservice.info;

import com.nd.sdp.imapp.fix.Hack;

public enum ServiceType2 {

    AI(1),
    Human(2);

    private int mValue;

    ServiceType2(int pServceType) {
        this.mValue = pServceType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear search over the constants; an unknown code such as 0 or 3 falls back to AI rather
     * than null.
     */
    public static ServiceType2 getTypeByValue(int pValue) {
        ServiceType2 res = ServiceType2.AI;
        for (ServiceType2 tmpType : ServiceType2.values()) {
            if (tmpType.getValue() == pValue) {
                res = tmpType;
                break;
            }
        }
        return res;
    }
}
