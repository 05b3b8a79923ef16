/*
 * Declares three lifecycle callbacks for a crash plugin; onCreate also receives a loader bridge
 * and a target folder, and @Keep stops code shrinking from stripping each method.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.apm.bridge.ILoaderBridge;

import java.io.File;

public interface ICrashPlugin {
    /**
     * 插件初始化
     */
    @Keep
    public void onCreate(Context ctx, ILoaderBridge bridge, File targetFolder);


    @Keep
    public void onRecycle(Context ctx);

    @Keep
    public void onDestroy(Context ctx);
}
