/*
 * Java side of a native crash library that is loaded when the class initializes. init creates the
 * native crash folder under the given path and passes the paths to native code. updateBehavior
 * keeps recent behavior strings in a queue and sends the whole queue to native code as JSON.
 */
package com.nd.sdp.breakjni;

import com.google.gson.Gson;
import com.nd.apm.utils.LimitQueue;
import com.nd.sdp.crashmonitor.filebean.CrashFileManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class BreakJni {

    /**
     * The queue is created with a limit of 5.
     */
    static LimitQueue<String> behaviorQueue = new LimitQueue<>(5);

    public BreakJni() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(String path) {
        File dir = new File(path + File.separator +
                CrashFileManager.getInstance().nativeFolderPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The backup file name is the given path, a separator, the core file name, then ".txt".
        String backupName = path + File.separator + CrashFileManager.getInstance().getCoreFileName() + ".txt";

        // The base path is passed with a trailing separator, and the folder as an absolute path.
        initBreakjniNative(path + File.separator,dir.getAbsolutePath(), backupName);
    }

    public static void updateBehavior(String behavior) {
        behaviorQueue.offer(behavior);
        Gson gson = new Gson();
        // The whole queue is serialized each time, so native code gets the full recent list rather
        // than only the new entry.
        String behaviors = gson.toJson(behaviorQueue);
        updateBehaviorNative(behaviors);
    }

    private static native void initBreakjniNative(String path, String nativeFolderPath, String backupName);

    private static native void updateBehaviorNative(String behavior);

    public static native void makeJniCrash();
    public static native long currentTimeMillis();

    public static native void updateUid(String uid);

    static {
        // The library loads on first use of the class. If it is missing, loading throws
        // UnsatisfiedLinkError.
        System.loadLibrary("breakjni-core");
    }
}
