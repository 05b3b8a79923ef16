/*
 * Tracks whether the app's activities are started and fires app-level start and stop events
 * through AppFactory when that changes. attach registers lifecycle callbacks on the Application
 * and records the launcher activity's class name. Started activities go into a weak set and
 * stopped ones leave it; each change runs checkVisible, which posts a command that recomputes
 * visibility and triggers the event. Tracking stays paused until an IContainInterface activity
 * starts, and pauses again whenever the launcher activity is created. runOnAppVisible runs work at
 * once if the process is in the foreground, otherwise it queues the work until the next activity
 * resume.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * APP可见监听者
 */
public class AppVisibleListener {

    public static final String EVENT_APP_START = "com.nd.sdp.star.starmodule:app-start";//APP从不可见变为可见
    public static final String EVENT_APP_STOP = "com.nd.sdp.star.starmodule:app-stop";//APP从可见变为不可见
    /**
     * A single callback object, so attach can unregister and re-register it without the callbacks
     * being counted twice.
     */
    private final ActivityLifecycle activityLifecycle = new ActivityLifecycle();

    private final List<Runnable> visibleRunList = new CopyOnWriteArrayList<>();
    private WeakReference<Application> mApplication;
    private String launchActivityName;
    /**
     * Starts true, so no events fire before an IContainInterface activity has started.
     */
    private boolean pauseListener = true;
    private boolean visible;
    /**
     * True until the first start event is sent, so listeners can tell a cold launch from a return
     * to the foreground.
     */
    private boolean isLaunch = true;
    /**
     * Weak keys let an activity that never reports a stop drop out once it is collected; the
     * values are unused.
     */
    private Map<Activity, Void> activities = Collections.synchronizedMap(new WeakHashMap<Activity, Void>());

    private AppVisibleListener() {
    }

    public static AppVisibleListener getInstance() {
        // Instances come from ContextInstanceFactory, since the constructor is private.
        return ContextInstanceFactory.getInstance(AppVisibleListener.class);
    }

    /**
     * Re-registration happens only when the Application differs from the stored one, so repeated
     * calls with the same app change nothing.
     */
    protected synchronized void attach(@NonNull Context context) {
        Application application = (Application) context.getApplicationContext();
        if (mApplication == null ||
                mApplication.get() != application) {
            mApplication = new WeakReference<>(application);
            application.unregisterActivityLifecycleCallbacks(activityLifecycle);
            application.registerActivityLifecycleCallbacks(activityLifecycle);
            Intent packIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (packIntent != null) {
                // onActivityCreated compares against this name to pause tracking again.
                launchActivityName = packIntent.getComponent().getClassName();
            }
        }
    }

    /**
     * Asks ActivityManager rather than the activity set, so it answers even while tracking is
     * paused. Returns false before attach or after the Application has been collected.
     */
    public boolean isAppVisible() {
        Application application = mApplication == null ? null : mApplication.get();
        if (application == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        final String packageName = application.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            // Only the process named after the package is matched; other processes of the app are
            // not considered.
            if (appProcess.processName.equals(packageName) &&
                    (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * APP可见时,执行command,APP不可见时,等待下次可见时执行。
     *
     * @param runnable 待定的程序方块
     */
    public void runOnAppVisible(@NonNull Runnable runnable) {
        // Exceptions from the runnable are printed, not rethrown. Queued runnables wait until some
        // activity resumes.
        if (isAppVisible()) {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activityLifecycle.addVisibleRun(runnable);
        }
    }

    /**
     * Pushes an activity through created, started and resumed by hand, for activities that the
     * Application callbacks do not report.
     */
    public void addActivityRecycle(Activity activity) {
        activityLifecycle.addActivityRecycle(activity);
    }

    /**
     * The reverse of addActivityRecycle: paused, stopped, then destroyed.
     */
    public void removeActivityRecycle(Activity activity) {
        activityLifecycle.removeActivityRecycle(activity);
    }

    private class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity.getClass().getName().equals(launchActivityName)) {
                pauseListener = true;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity instanceof IContainInterface) {
                pauseListener = false;
            }
            activities.put(activity, null);
            checkVisible();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Drains queued work on every resume, whether or not tracking is paused.
            runVisibleRunList();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activities.remove(activity);
            checkVisible();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        private void addActivityRecycle(Activity activity) {
            onActivityCreated(activity, null);
            onActivityStarted(activity);
            onActivityResumed(activity);
        }

        private void removeActivityRecycle(Activity activity) {
            onActivityPaused(activity);
            onActivityStopped(activity);
            onActivityDestroyed(activity);
        }

        private void addVisibleRun(Runnable runnable) {
            synchronized (visibleRunList) {
                visibleRunList.add(runnable);
            }
        }

        private void runVisibleRunList() {
            if (!visibleRunList.isEmpty()) {
                synchronized (visibleRunList) {
                    // The loop iterates a snapshot of the copy-on-write list, so removing each
                    // runnable after it runs does not disturb it. A runnable that throws is still
                    // removed.
                    for (Runnable runnable : visibleRunList) {
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        visibleRunList.remove(runnable);
                    }
                }
            }
        }

        private void checkVisible() {
            if (!pauseListener) {
                // This first comparison only avoids posting a command when nothing changed. The
                // real decision is repeated inside the command under a lock, because the activity
                // set can change before the command runs.
                boolean visible = activities.size() > 0;
                if (AppVisibleListener.this.visible != visible) {
                    StarCommandHelper.doCommand(new StarRequest<Void>() {
                        @Override
                        public Void execute() throws Exception {
                            Application application = mApplication == null ? null : mApplication.get();
                            if (application != null) {
                                synchronized (ActivityLifecycle.class) {
                                    boolean visible = activities.size() > 0;
                                    if (AppVisibleListener.this.visible != visible) {
                                        AppVisibleListener.this.visible = visible;
                                        Log.d("AppVisibleListener", "visible:" + AppVisibleListener.this.visible + ",isLaunch:" + isLaunch);
                                        if (AppVisibleListener.this.visible) {
                                            MapScriptable param = new MapScriptable();
                                            // The first start event carries isLaunch true; every
                                            // later start event carries false.
                                            param.put("isLaunch", isLaunch);
                                            isLaunch = false;
                                            AppFactory.instance().triggerEvent(application, EVENT_APP_START, param);
                                        } else {
                                            AppFactory.instance().triggerEvent(application, EVENT_APP_STOP, null);
                                        }
                                    }
                                }
                            }
                            return null;
                        }
                    }, null);
                }
            }
        }
    }

}
