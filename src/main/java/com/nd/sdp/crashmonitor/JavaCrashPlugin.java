/*
 * Java-side crash plugin registered as an ICrashPlugin service: onCreate stores the loader bridge
 * in a static field and starts the app-wide crash handler with the application context, while
 * onRecycle and onDestroy do nothing.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

@Service(ICrashPlugin.class)
public class JavaCrashPlugin implements ICrashPlugin {
    private static ILoaderBridge bridge;

    public JavaCrashPlugin() {
        // Boolean.FALSE unboxes to false, so this print never runs; it only leaves a reference to
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Context ctx, ILoaderBridge _bridge, File targetFolder) {
        // With a null context or bridge nothing is stored or started, so getBridge keeps returning
        // null.
        if (ctx != null && _bridge != null) {
            bridge = _bridge;
            AppCrashHandler.getInstance().init(ctx.getApplicationContext());
        }
    }

    @Override
    public void onRecycle(Context ctx) {

    }

    @Override
    public void onDestroy(Context ctx) {
        
    }

    /**
     * Static, so any caller can reach the bridge from the last successful onCreate; null before
     * that.
     */
    public static ILoaderBridge getBridge() {
        return bridge;
    }
}
