/*
 * Declares a constructor whose print never runs, since Boolean.FALSE unboxes to false.
 */
package com.nd.android.weiboui;

import com.nd.sdp.imapp.fix.Hack;

public class HackStub {
    public HackStub() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
