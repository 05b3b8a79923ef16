/*
 * Plugs the database monitor into the service loader as an IQCLoader of type DATABASE: onCreate
 * records the start time and loads the slow-call threshold that DatabaseTrace reads, while the
 * upload, recycle and destroy callbacks do nothing.
 */
package com.nd.sdp.databasemonitor;

import android.content.Context;

import com.nd.apm.IQCLoader;
import com.nd.apm.QCType;
import com.nd.apm.Strategy;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Service(IQCLoader.class)
public class DatabaseLoader implements IQCLoader {

    /**
     * Milliseconds a traced call may take before DatabaseTrace reports it as slow; it stays 500
     * until onCreate reads the configured value.
     */
    protected static long databaseExecuteLimitMillis = 500;

    public static long getStartMillis() {
        return sStartMillis;
    }

    private static long sStartMillis;

    public DatabaseLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Context context, ILoaderBridge bridge) {
        sStartMillis = System.currentTimeMillis();
        try {
            // If the bridge, its config or the getter throws, the exception is dropped and the
            // earlier threshold is kept.
            databaseExecuteLimitMillis = bridge.getPlutoApmConfig().getDatabaseExecuteLimitMillis();
        }catch (Exception e){

        }
    }

    @Override
    public void onUpload(Context context, Strategy strategy) {

    }

    @Override
    public void onRecycle(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public QCType getType() {
        return QCType.DATABASE;
    }
}
