/*
 * Hands out distinct consecutive integer ids from a fixed base, one higher per call, safely across
 * threads via an atomic counter.
 */
package com.nd.hy.android.refactor.elearning.template;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

public class TypeIdCounter {

    private static AtomicInteger sInteger = new AtomicInteger(0x1111);

    public TypeIdCounter(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int genIdForType(){
        return sInteger.getAndAdd(1);
    }
}
