// Stand-in for the maker's Pluto APM SDK (com.nd.pluto.apm), which no registry serves: the host of the app's
// monitor modules. start() builds the APM configuration from the settings it was given and sets going the modules
// the app declares (@Service, read through AnnotationServiceLoader): the crash plugins, the network-monitor plugin
// with its public-IP watch, the scene loaders (database), the block (main-thread stall) monitor and the behavior
// log they share; then it runs one upload pass. upload() sends what the modules stored to the APM server.
// On a device a crash handler hands each crash on to the platform's handler; where the host has none (a plain JVM),
// start() first installs one that logs the crash as the platform does, and stop() takes it away again.
package com.nd.pluto.apm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.apm.IQCLoader;
import com.nd.apm.MafLog;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.Strategy;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.apm.bridge.ILoaderShareBlock;
import com.nd.apm.bridge.OnBehaviorChangeListener;
import com.nd.apm.bridge.OnBridgeChangeListener;
import com.nd.apm.utils.AppUtils;
import com.nd.apm.utils.RxSchedulers;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.anrmonitor.BlockContext;
import com.nd.sdp.anrmonitor.DataOperator;
import com.nd.sdp.anrmonitor.core.BlockCanary;
import com.nd.sdp.crashmonitor.CrashUploader;
import com.nd.sdp.crashmonitor.ICrashPlugin;
import com.nd.sdp.crashmonitor.filebean.CrashFileManager;
import com.nd.sdp.loadercostmonitor.in.BenchmarkManger;
import com.nd.sdp.loadercostmonitor.out.CollectLoadCostPresenter;
import com.nd.sdp.networkmonitor.base.INetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.base.NetworkRecordUploadDao;
import com.nd.sdp.networkmonitor.greendao.NetMonitorCache;
import com.nd.sdp.networkmonitor.greendao.NetworkMonitorCell;
import com.nd.sdp.networkmonitor.networkchange.NetworkChangePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public final class PlutoApm {

    private static final String TAG = "PlutoApm";
    /** Behavior lines kept in the shared "behavior" block. */
    static final int MAX_BEHAVIORS = 20;
    /** Network records sent per upload call. */
    static final int NETWORK_BATCH = 50;

    private static String sServer;
    private static String sAppId;
    private static String sUniqueId;
    private static boolean sMobileSync;
    private static boolean sBlockMonitor = true;
    private static boolean sNetworkMonitor = true;
    private static boolean sCrashMonitor = true;
    private static boolean sDebug;
    private static int sBlockThreshold;
    private static Context sContext;

    private static PlutoApmConfig sConfig;
    private static final List<String> sBehaviors = new ArrayList<>();
    private static final List<INetworkMonitorPlugin> sNetworkPlugins = new ArrayList<>();
    private static final List<IQCLoader> sLoaders = new ArrayList<>();
    private static NetworkChangePresenter sNetworkChange;
    private static Thread.UncaughtExceptionHandler sHandlerBeforeStart;
    private static Application.ActivityLifecycleCallbacks sLifecycle;

    private static final ILoaderShareBlock BEHAVIOR_BLOCK = new ILoaderShareBlock() {
        @Override
        public JSONObject getValue(String key) {
            JSONObject jo = new JSONObject();
            try {
                StringBuilder sb = new StringBuilder();
                synchronized (sBehaviors) {
                    for (String line : sBehaviors) {
                        if (sb.length() > 0) {
                            sb.append('\n');
                        }
                        sb.append(line);
                    }
                }
                jo.put(key, sb.toString());
            } catch (JSONException e) {
                MafLog.error(e);
            }
            return jo;
        }
    };

    private static final ILoaderBridge BRIDGE = new ILoaderBridge() {
        @Override
        public PlutoApmConfig getPlutoApmConfig() {
            return sConfig;
        }

        @Override
        public ILoaderShareBlock getShareBlock(String name) {
            return "behavior".equals(name) ? BEHAVIOR_BLOCK : null;
        }
    };

    private PlutoApm() {
    }

    public static ILoaderBridge getBridge() {
        return BRIDGE;
    }

    public static synchronized boolean isStarted() {
        return sContext != null;
    }

    public static synchronized void start(Context context) {
        if (sContext != null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sContext = app;
        sConfig = buildConfig();
        MafLog.setDebug(sDebug);
        if (app instanceof Application) {
            sLifecycle = new BehaviorRecorder();
            ((Application) app).registerActivityLifecycleCallbacks(sLifecycle);
        }
        recordBehavior("App start");

        sHandlerBeforeStart = Thread.getDefaultUncaughtExceptionHandler();
        if (sHandlerBeforeStart == null) {
            Thread.setDefaultUncaughtExceptionHandler(new PlatformCrashLog());
        }
        if (sCrashMonitor) {
            for (ICrashPlugin plugin : AnnotationServiceLoader.load(ICrashPlugin.class)) {
                try {
                    plugin.onCreate(app, BRIDGE, CrashFileManager.getInstance().createNewIssue(app));
                } catch (Throwable t) {
                    // a plugin the device can't run (e.g. without its native library) stays off
                    Log.w(TAG, "crash plugin " + plugin.getClass().getSimpleName() + " not started: " + t);
                }
            }
        }
        if (sNetworkMonitor) {
            startNetworkMonitor(app);
        }
        for (IQCLoader loader : AnnotationServiceLoader.load(IQCLoader.class)) {
            try {
                loader.onCreate(app, BRIDGE);
                sLoaders.add(loader);
            } catch (Throwable t) {
                Log.w(TAG, "loader " + loader.getClass().getSimpleName() + " not started: " + t);
            }
        }
        if (sBlockMonitor) {
            BlockCanary.install(app, new BlockContext(BRIDGE)).start();
        }
        BenchmarkManger.setFolder(new File(app.getFilesDir(), "apm_loadcost"));
        RxSchedulers.getSingleExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(app);
                } catch (Throwable t) {
                    MafLog.error(t);
                }
            }
        });
    }

    public static synchronized void stop() {
        if (sContext == null) {
            return;
        }
        BlockCanary blockCanary = BlockCanary.get();
        if (blockCanary != null) {
            blockCanary.stop();
        }
        stopNetworkMonitor(sContext);
        for (IQCLoader loader : sLoaders) {
            loader.onDestroy(sContext);
        }
        sLoaders.clear();
        if (sLifecycle != null && sContext instanceof Application) {
            ((Application) sContext).unregisterActivityLifecycleCallbacks(sLifecycle);
        }
        sLifecycle = null;
        Thread.setDefaultUncaughtExceptionHandler(sHandlerBeforeStart);
        sContext = null;
    }

    private static PlutoApmConfig buildConfig() {
        PlutoApmConfig config = new PlutoApmConfig();
        config.setServer(sServer);
        config.setAppID(sAppId);
        if (sUniqueId != null) {
            config.setUid(sUniqueId);
        }
        config.setMobileSync(sMobileSync);
        config.setDebug(sDebug);
        if (sBlockThreshold > 0) {
            config.setBlockThreshold(sBlockThreshold);
        }
        config.setOkHttpEnable(sNetworkMonitor);
        config.setHttpClientEnable(sNetworkMonitor);
        config.setUrlConnectionEnable(sNetworkMonitor);
        return config;
    }

    private static void startNetworkMonitor(final Context app) {
        for (final INetworkMonitorPlugin plugin : AnnotationServiceLoader.load(INetworkMonitorPlugin.class)) {
            plugin.register(app, BRIDGE);
            sNetworkPlugins.add(plugin);
        }
        sNetworkChange = new NetworkChangePresenter();
        sNetworkChange.register(app, sConfig, new NetworkChangePresenter.IIPChangeListener() {
            @Override
            public void onIpChange(String ip) {
                for (INetworkMonitorPlugin plugin : sNetworkPlugins) {
                    plugin.sync(app, ip);
                }
            }
        });
    }

    private static void stopNetworkMonitor(Context app) {
        if (sNetworkChange != null) {
            sNetworkChange.unregister();
            sNetworkChange = null;
        }
        for (INetworkMonitorPlugin plugin : sNetworkPlugins) {
            plugin.unregister(app);
        }
        sNetworkPlugins.clear();
    }

    /**
     * One upload pass: crash issues, block issues, network records, load-cost files, then each loader's own.
     * Skipped on a mobile network unless mobile sync is allowed.
     */
    public static void upload(Context context) {
        PlutoApmConfig config = sConfig;
        if (config == null) {
            return;
        }
        Strategy strategy = new Strategy(AppUtils.isWifi(context), config.isMobileSync());
        if (!strategy.canUpload()) {
            MafLog.log("upload skipped: not on wifi and mobile sync is off");
            return;
        }
        new CrashUploader(BRIDGE).onUpload(context);
        Action1<Throwable> logError = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                MafLog.log("upload: " + throwable.getMessage());
            }
        };
        new DataOperator().uploadAll(context, config).toBlocking().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean deleted) {
                MafLog.log("block issue uploaded, local copy deleted: " + deleted);
            }
        }, logError);
        uploadNetworkRecords(context, config);
        new CollectLoadCostPresenter().getCollectLoadCostListObservable(context, config).toBlocking()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object resp) {
                        MafLog.log("load cost uploaded");
                    }
                }, logError);
        for (IQCLoader loader : new ArrayList<>(sLoaders)) {
            loader.onUpload(context, strategy);
        }
    }

    /**
     * Sends the cached network records in batches; a batch is deleted once the server has stored it.
     */
    static int uploadNetworkRecords(Context context, PlutoApmConfig config) {
        NetworkRecordUploadDao dao = new NetworkRecordUploadDao(context, config);
        int sent = 0;
        while (true) {
            List<NetworkMonitorCell> cells = NetMonitorCache.query(context, NETWORK_BATCH);
            if (cells.isEmpty()) {
                return sent;
            }
            try {
                dao.getObservable(new NetworkRecordUploadDao.Req(context, config, cells)).toBlocking().single();
            } catch (RuntimeException e) {
                MafLog.log("network records not uploaded: " + e.getMessage());
                return sent;
            }
            NetMonitorCache.delete(context, cells);
            sent += cells.size();
        }
    }

    /**
     * Adds a line to the shared behavior log and tells the behavior listeners.
     */
    public static void recordBehavior(String behavior) {
        synchronized (sBehaviors) {
            sBehaviors.add(behavior);
            while (sBehaviors.size() > MAX_BEHAVIORS) {
                sBehaviors.remove(0);
            }
        }
        for (OnBehaviorChangeListener listener : AnnotationServiceLoader.load(OnBehaviorChangeListener.class)) {
            try {
                listener.onChange(behavior);
            } catch (Throwable t) {
                MafLog.log("behavior listener " + listener.getClass().getSimpleName() + " failed: " + t);
            }
        }
    }

    private static void notifyConfigChanged() {
        PlutoApmConfig config = sConfig;
        if (config == null) {
            return;
        }
        for (OnBridgeChangeListener listener : AnnotationServiceLoader.load(OnBridgeChangeListener.class)) {
            try {
                listener.onChange(config);
            } catch (Throwable t) {
                MafLog.log("bridge listener " + listener.getClass().getSimpleName() + " failed: " + t);
            }
        }
    }

    public static void setServer(String server) {
        sServer = server;
        if (sConfig != null) {
            sConfig.setServer(server);
        }
    }

    public static void setAppID(String appId) {
        sAppId = appId;
        if (sConfig != null) {
            sConfig.setAppID(appId);
        }
    }

    public static void setUniqueID(String uniqueId) {
        sUniqueId = uniqueId;
        if (sConfig != null && uniqueId != null) {
            sConfig.setUid(uniqueId);
            notifyConfigChanged();
        }
    }

    public static void setMobileSync(boolean mobileSync) {
        sMobileSync = mobileSync;
        if (sConfig != null) {
            sConfig.setMobileSync(mobileSync);
        }
    }

    public static synchronized void enableBlockMonitor() {
        sBlockMonitor = true;
        if (sContext != null) {
            BlockCanary.install(sContext, new BlockContext(BRIDGE)).start();
        }
    }

    public static synchronized void disableBlockMonitor() {
        sBlockMonitor = false;
        BlockCanary blockCanary = BlockCanary.get();
        if (blockCanary != null) {
            blockCanary.stop();
        }
    }

    public static synchronized void enableNetworkMonitor() {
        sNetworkMonitor = true;
        setNetworkSwitches(true);
        if (sContext != null && sNetworkPlugins.isEmpty()) {
            startNetworkMonitor(sContext);
        }
    }

    public static synchronized void disableNetworkMonitor() {
        sNetworkMonitor = false;
        setNetworkSwitches(false);
    }

    private static void setNetworkSwitches(boolean on) {
        if (sConfig != null) {
            sConfig.setOkHttpEnable(on);
            sConfig.setHttpClientEnable(on);
            sConfig.setUrlConnectionEnable(on);
            for (INetworkMonitorPlugin plugin : sNetworkPlugins) {
                plugin.register(sContext, BRIDGE);
            }
        }
    }

    public static boolean isNetworkMonitorEnabled() {
        return sNetworkMonitor;
    }

    public static void enableCrashMonitor() {
        sCrashMonitor = true;
    }

    public static void disableCrashMonitor() {
        sCrashMonitor = false;
    }

    public static boolean isCrashMonitorEnabled() {
        return sCrashMonitor;
    }

    public static boolean isBlockMonitorEnabled() {
        return sBlockMonitor;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
        MafLog.setDebug(debug);
        if (sConfig != null) {
            sConfig.setDebug(debug);
        }
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setBlockThreshold(int threshold) {
        sBlockThreshold = threshold;
        if (sConfig != null && threshold > 0) {
            sConfig.setBlockThreshold(threshold);
        }
    }

    /** The platform's last crash handling where the host has none: the crash is logged, the thread ends. */
    static final class PlatformCrashLog implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Unlike Android's own default handler, which after logging the crash also kills the
            // process, this one only logs, so on a plain JVM any other threads of the process keep
            // running.
            Log.e("AndroidRuntime", "FATAL EXCEPTION: " + thread.getName(), throwable);
        }
    }

    /** Records the activity lifecycle into the behavior log. */
    private static final class BehaviorRecorder implements Application.ActivityLifecycleCallbacks {
        private static void record(Activity activity, String event) {
            recordBehavior(activity.getClass().getSimpleName() + " " + event);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            record(activity, "onCreate");
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            record(activity, "onResume");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            record(activity, "onPause");
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            record(activity, "onDestroy");
        }
    }
}
