/*
 * Holds a single string constant, TAG, read statically; the constructor has no effect at runtime.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public class Const {
    public static final String TAG = "f383de06a3a80cbdf67e497e54005d74";

    public Const() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
