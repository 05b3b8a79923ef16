/*
 * Supplies the service loader with the ICrashPlugin implementations: provide returns a fixed-size
 * list holding the Java plugin first and the JNI plugin second.
 */
package com.nd.sdp.crashmonitor;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.breakjni.JniCrashPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * Provider For ICrashPlugin
 */
@Keep
public final class Provider_ICrashPlugin implements IServiceProvider {

    public Provider_ICrashPlugin() {
        // Always false at runtime, so the print never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                JavaCrashPlugin.class,
                JniCrashPlugin.class);
    }
}
