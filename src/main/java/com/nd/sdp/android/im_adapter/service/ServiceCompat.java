package com.nd.sdp.android.im_adapter.service;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ServiceCompat {
    public ServiceCompat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Call [Context.startService] method, or start it through [ForegroundService] when adaptation is needed
     *
     * @param context context of the caller
     * @param service service want to start
     */
    public static void startService(Context context, Intent service) {
        // With adaptation the target service is started from a foreground relay; otherwise it is
        // started directly.
        if (CommonUtils.needAdapt(context)) {
            ForegroundService.start(context, service);
        } else {
            context.startService(service);
        }
    }
}
