/*
 * Holds one lazily created shared instance, returned by INSTANCE(); the private constructor does
 * nothing.
 */
package com.nd.richeditor.debug;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 调试全局的多审核代理
 */
public class DebugGlobalMultipleCensorDelegate {

    private static volatile DebugGlobalMultipleCensorDelegate sInstance;

    private DebugGlobalMultipleCensorDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The volatile field plus a second null check under the class lock stop racing threads from
     * each creating an instance.
     */
    public static DebugGlobalMultipleCensorDelegate INSTANCE() {
        if (sInstance == null) {
            synchronized (DebugGlobalMultipleCensorDelegate.class) {
                if (sInstance == null) {
                    sInstance = new DebugGlobalMultipleCensorDelegate();
                }
            }
        }
        return sInstance;
    }
}
