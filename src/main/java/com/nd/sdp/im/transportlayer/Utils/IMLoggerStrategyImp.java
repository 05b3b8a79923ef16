/*
 * Prints each accepted message to Android logcat and also hands a formatted copy to an
 * AsyCycleThread that stores it under an imlog folder in the app's log directory. The five level
 * methods map to android.util.Log levels and all go through write. In write, PrinterLogHelper
 * decides whether the message is logged at all. The constructor builds the folder and the thread
 * once, and every later call reuses them.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.ILoggerStrategy;
import com.nd.smartcan.commons.util.logger.asynLog.LogBuffer;
import com.nd.smartcan.commons.util.logger.asynLog.LogSaveImp;
import com.nd.smartcan.commons.util.logger.asynLog.LogUtil;
import com.nd.smartcan.commons.util.logger.asynLog.PrinterLogHelper;
import com.nd.smartcan.commons.util.looperThread.AsyCycleThread;
import com.nd.smartcan.commons.util.looperThread.AsyCycleThreadConfig;
import com.nd.smartcan.commons.util.system.SDCardUtils;

import java.io.File;
import java.util.List;

public class IMLoggerStrategyImp implements ILoggerStrategy {

    private String packageName;
    private AsyCycleThread cycleThread = null;

    public IMLoggerStrategyImp(Context context) {

        String savePath = SDCardUtils
                .getLogDirPath(context);

        File file = new File(savePath + File.separator + "imlog");
        if (!file.exists()) {
            file.mkdirs();
        }
        String strPath =  file.getAbsolutePath();
        // Sets a 20 KB cache, singleStorageNumber 10 and 2 MB per stored file (2 * 1024 * 1024 =
        // 2,097,152 bytes). The storage name is im.log_ plus the process name, so processes with
        // different names write different files. If getProcessName returns null, the name becomes
        // im.log_null.
        AsyCycleThreadConfig asyCycleThreadConfig = new AsyCycleThreadConfig.Builder<>(
                context).cacheSize(20 * 1024)
                .storagePath(strPath)
                .singleStorageNumber(10).singleStorageSize(2 * 1024 * 1024)
                .pendingPost(new LogBuffer()).pendingPostBuff(new LogBuffer())
                .dataSave(new LogSaveImp())
                .storageName("im.log" + "_" + getProcessName(context))
                .threadName("log_printer_thread_" + "im").build();
        // Kept for write, which puts it into every formatted file line.
        packageName = context.getPackageName();
        cycleThread = new AsyCycleThread<>(asyCycleThreadConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据pid获取进程的名称，获取不到时返回null
     */
    private static String getProcessName(Context context) {
        // Scans getRunningAppProcesses for the entry whose pid equals myPid. A null list, no
        // match, or any exception (which is printed) all give null.
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runApps = mActivityManager
                    .getRunningAppProcesses();
            if (runApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    @Override
	public void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    @Override
    public void write(int logLevel, String tag, String msg) {
        // One filter serves both outputs, so a message it rejects reaches neither logcat nor the
        // stored log.
        if (PrinterLogHelper.shouldPrinter(logLevel)) {
            Log.println(logLevel, tag, msg);

			// The constructor always assigns cycleThread, so once it finishes, stored output
			// happens every time the filter passes.
			if (cycleThread != null) {
                String mLogInfo = LogUtil.getFormatLog(packageName, logLevel,
                        tag, msg);
                // Passes the thread the line that LogUtil.getFormatLog builds from the package
                // name, level, tag and message.
                cycleThread.sentMessage(mLogInfo);
            }
        }
    }

}
