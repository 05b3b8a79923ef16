package com.nd.sdp.breakjni;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.crashmonitor.ICrashPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

@Service(ICrashPlugin.class)
public class JniCrashPlugin implements ICrashPlugin {

    /**
     * The field is static, so every instance shares the last bridge stored.
     */
    private static ILoaderBridge bridge;

    public JniCrashPlugin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Context context, ILoaderBridge iLoaderBridge, File file) {
        // The bridge is stored and native init runs only when both context and bridge are
        // non-null. The uid is sent whenever a bridge is given; the start entry on every call.
        if (context != null && iLoaderBridge != null) {
            bridge = iLoaderBridge;
            BreakJni.init(file.getAbsolutePath());
        }
        if (iLoaderBridge != null) {
            BreakJni.updateUid(iLoaderBridge.getPlutoApmConfig().getUid());
        }
        BreakJni.updateBehavior("App start...");
    }

    @Override
    public void onRecycle(Context context) {
    }

    @Override
    public void onDestroy(Context context) {

    }
}
