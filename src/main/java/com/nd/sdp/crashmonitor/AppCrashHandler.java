/*
 * Process-wide uncaught-exception handler that records a crash report before the process dies.
 * init must run first: it stores the context and start time and installs this singleton as the
 * default handler. On a crash, uncaughtException creates a new issue folder through
 * CrashFileManager and fills it in order. It writes the core JSON report, the stacks of all
 * non-main threads, logcat and crash-type user strategies, then passes the exception to the
 * handler that was installed before.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.torsavio.smartbaseutils.utils.DeviceUtils;
import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.MemUtils;
import com.nd.apm.MafLog;
import com.nd.apm.bridge.ILoaderShareBlock;
import com.nd.apm.utils.AppUtils;
import com.nd.sdp.crashmonitor.net.CrashReportBean;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crash Handler
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    /**
     * The handler that was the default when init ran; crashes are forwarded to it after saving.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static AppCrashHandler INSTANCE = new AppCrashHandler();

    private Context mContext;
    /**
     * Elapsed-realtime timestamp taken in init, used to compute how long the app ran before the
     * crash.
     */
    private long startMillis;

    private AppCrashHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AppCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Uses elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
        // changes, so run duration stays consistent.
        startMillis = SystemClock.elapsedRealtime();
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installs this handler only when there is no default or the default is of another class,
        // compared by class name.
        if (mDefaultHandler == null || !mDefaultHandler.getClass().getName().equals(getClass().getName())) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // The folder is created before collecting so that every later step writes into the same
        // issue.
        File targetFolder = CrashFileManager.getInstance().createNewIssue(mContext);
        // Failures while collecting are caught so that the exception still reaches the chained
        // handler or the process kill below.
        try {
            collectCrashInfoAndSave(mContext, ex, targetFolder);
            collectThreadsAndSave(mContext, targetFolder);
            CrashFileManager.getInstance().saveLogcat(mContext, targetFolder.getAbsolutePath());
            CrashFileManager.getInstance().collectStrategyAndSave(mContext, targetFolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no previous handler, the process is killed directly, since nothing else will end
        // it.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 将 crash 信息和设备信息 写入内核区文件
     */
    private void collectCrashInfoAndSave(Context ctx, Throwable ex, File saveFolder) throws IOException {
        if (null == ctx || null == ex) {
            MafLog.log("get crash stack fail ,context or throwable is null");
        }
        CrashReportBean bean = new CrashReportBean();
        bean.setApp_version(AppUtils.getAppVersionName(ctx));
        BatteryManager batteryManager = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY needs API 21, so battery level is left unset on older devices.
        if (batteryManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            bean.setBattery(String.valueOf(battery));
        }
        //获取行为日志
        ILoaderShareBlock lifecycleShareBlock = JavaCrashPlugin.getBridge() != null ? JavaCrashPlugin.getBridge().getShareBlock("behavior") : null;
        if (lifecycleShareBlock != null) {
            JSONObject jsonObject = lifecycleShareBlock.getValue("logcat");
            if (jsonObject != null) {
                try {
                    String logcat = jsonObject.getString("logcat");
                    String[] lines = logcat.split("\n");
                    bean.setBehavior_path(new ArrayList<String>(Arrays.asList(lines)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        bean.setBuild_version(AppUtils.getAppVersion(ctx));
        //获取崩溃日志
        Writer writer = new StringWriter();
        PrintWriter printWriter;
        String strCrash = null;
        try {
            printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            // Walks the cause chain and appends each cause's trace to the same writer.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            strCrash = writer.toString();
        } catch (Exception e) {
            Log.e(TAG, "an error while writing file..." + e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        bean.setStack(strCrash);
        bean.setArch(Build.CPU_ABI);
        bean.setFree_disk_space(String.valueOf(AppUtils.getFreeSpace()));
        bean.setSystem_version(Build.VERSION.RELEASE);
        bean.setOccur_time(System.currentTimeMillis());
        bean.setFree_memory(String.valueOf(MemUtils.getFreeMem()));
        bean.setIs_root(DeviceUtils.isRoot() ? 1 : 0);
        bean.setNetwork_type(AppUtils.isWifi(ctx) ? "Wifi" : "Mobile");
        // Milliseconds since init, so a crash 90 seconds after init records 90000.
        bean.setRun_duration(SystemClock.elapsedRealtime() - startMillis);
        if (JavaCrashPlugin.getBridge() != null && JavaCrashPlugin.getBridge().getPlutoApmConfig() != null) {
            bean.setUid(JavaCrashPlugin.getBridge().getPlutoApmConfig().getUid());
        }
        // The whole bean is serialized to JSON and stored as the issue's core file.
        String crashContent = new JackJsonParser().parseJson(bean);
        CrashFileManager.getInstance().saveCoreInfo(mContext, saveFolder.getAbsolutePath(), crashContent);
    }

    //收集主线程以外全部线程的堆栈
    private void collectThreadsAndSave(Context ctx, File saveFolder) throws IOException {
        // A separate thread-dump file is created inside the issue folder.
        File crashFile = CrashFileManager.getInstance().createThreadFile(ctx, saveFolder.getAbsolutePath());
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();

        for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            Thread thread = entry.getKey();
            // Threads whose id matches the main looper's thread are skipped. Each other thread
            // gets a header such as "# worker (id = 12 , priority = 5)".
            if (Looper.getMainLooper().getThread().getId() != thread.getId()) {
                String title = "# " + thread.getName() + " (id = " + thread.getId() + " , priority = " + thread.getPriority() + ")";
                FileUtil.write2Append(crashFile.getAbsolutePath(), "\n\n" + title);
                StackTraceElement[] stackTraceElements = entry.getValue();
                for (StackTraceElement traceElement : stackTraceElements) {
                    String info = traceElement.toString();
                    // Frames whose text is empty are not written.
                    if (!TextUtils.isEmpty(info)) {
                        FileUtil.write2Append(crashFile.getAbsolutePath(), "\n" + info);
                    }
                }
            }
        }
    }

}
