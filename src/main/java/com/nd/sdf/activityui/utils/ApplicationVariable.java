/*
 * Single-instance enum holding a public, mutable application Context that stays null until some
 * code assigns it.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @description:一些涉及到系统的变量
 */
public enum ApplicationVariable {
    INSTANCE;
    private ApplicationVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Context applicationContext;

}
