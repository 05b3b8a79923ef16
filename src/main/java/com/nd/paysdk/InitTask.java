/*
 * Posted by PayBootstrap.init; when run it marks the SDK initialized, then reports success to the
 * callback, always passing true.
 */
package com.nd.paysdk;

import com.nd.sdp.imapp.fix.Hack;

final class InitTask implements java.lang.Runnable {

    final CallBack callback;

    InitTask(CallBack callback) {
        this.callback = callback;
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void run() {
        PayBootstrap.initialized = true;
        callback.callback(true);
    }
}
