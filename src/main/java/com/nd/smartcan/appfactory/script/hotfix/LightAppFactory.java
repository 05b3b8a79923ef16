/*
 * Lazily builds one shared instance whose two component lists are filled by an InitialTask handed
 * to a BarrierAsyncTask, which is also exposed as the light task Executor. getInstance creates the
 * object, starts that task, publishes the instance and then loads JSON config. InitialTask
 * prepares the database for the current install state and creates both lists while holding mLock.
 * The list getters wait on that lock until mInitFinished is set and notifyAll wakes them. Update
 * and file-preparation requests are passed straight to LightUpdateService.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdatingComponentList;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.utils.BarrierAsyncTask;
import com.nd.smartcan.appfactory.utils.lightAppLog.ConfigLog;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.concurrent.Executor;

/**
 * 轻组件更新入口
 * <p>
 * 管理轻组件的更新管理，首先获取当前轻组件列表，然后根据服务器返回的更新数据，动态更新细节到界面中
 */

public class LightAppFactory {
    /**
     * Volatile so the unlocked first check in getInstance sees a fully published instance; written
     * only by init.
     */
    private static volatile LightAppFactory mLightAppFactory = null;
    private LightComponentList mLightComponentList; //轻组件列表
    private LightUpdatingComponentList mLightUpdatingComponentList; //轻组件更新列表
    /**
     * Monitor shared by InitialTask and both list getters: the task holds it while preparing and
     * calls notifyAll when done.
     */
    private Object mLock = new Object();
    private boolean mInitFinished; //guarded by mLock, set once InitialTask has run
    private BarrierAsyncTask mBarrierAsyncTask;

    public LightAppFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void startTask(Context context) {
        mBarrierAsyncTask = new BarrierAsyncTask(new InitialTask(context));
    }

    private static LightAppFactory init(Context context) {
        Logger.i(LightAppFactory.class, "LightAppFactory init");
        LightAppFactory factory = new LightAppFactory();
        // Assigned after startTask runs, so getInstance callers see the executor set while the
        // background InitialTask may still be filling the lists.
        factory.startTask(context);
        mLightAppFactory = factory;
        // initJsonConfig calls getInstance, so it runs only once the instance is published.
        LightUpdateHelper.initJsonConfig(context);
        return mLightAppFactory;
    }

    /**
     * Double-checked creation: only the first caller, inside the class lock, runs
     * ConfigLog.instance() and init with the application context from AppFactory.
     */
    public static LightAppFactory getInstance() {
        if (mLightAppFactory == null) {
            synchronized (LightAppFactory.class) {
                if (mLightAppFactory == null) {
                    ConfigLog.instance();
                    init(AppFactory.instance().getApplicationContext());
                }
            }
        }
        return mLightAppFactory;
    }

    /**
     * Returns the BarrierAsyncTask built in startTask; getInstance always runs startTask before
     * publishing the instance.
     */
    public Executor getLightTaskExecutor() {
        return mBarrierAsyncTask;
    }

    public void prepareAppFile(Context context, PageUri pageUri, LightAppUriPrepareListener listener) {
        LightUpdateService.prepareAppFile(context, pageUri, listener);
    }

    /**
     * 请求更新
     *
     * @param context  跟页面有关的context，比如Activity或者Fragment
     * @param uid 传给更新服务的id
     */
    public void updateLightComponent(Context context, long uid) {
        if (context != null) {
            LightUpdateService.startUpdateRequest(context, uid);
        }
    }

    /**
     * 请求检查组件 componentId 的更新：更新服务对当前用户的全部轻组件做一次检查
     */
    public void updateLightComponent(Context context, String componentId) {
        updateLightComponent(context, AppFactory.instance().getUid());
    }

    public LightUpdatingComponentList getLightUpdatingComponentList() {

        // Rejects the main thread because the wait below can block until InitialTask finishes.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalThreadStateException("Should not run in UI thread");
        }

        if (mLightUpdatingComponentList != null) {
            return mLightUpdatingComponentList;
        } else {
            Logger.w(getClass(), "getLightUpdatingComponentList进入同步代码,可能会产生ANR");
            synchronized (mLock) {
                // Waits only while the list is missing and setup has not finished; if prepare
                // threw, mInitFinished is already true and null is returned at once.
                if (mLightUpdatingComponentList == null && !mInitFinished) {
                    try {
                        // An interrupt ends the wait early, and whatever the field then holds,
                        // possibly null, is returned.
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return mLightUpdatingComponentList;
    }

    /**
     * Same wait as getLightUpdatingComponentList but with no thread check, so a main-thread caller
     * can block here.
     */
    public LightComponentList getLightComponentList() {
        if (mLightComponentList != null) {
            return mLightComponentList;
        } else {
            Logger.w(getClass(), "getLightComponentList,可能会产生ANR");
            synchronized (mLock) {
                if (mLightComponentList == null && !mInitFinished) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mLightComponentList;
    }

    private class InitialTask implements Runnable {

        Context mContext;

        public InitialTask(Context context) {
            this.mContext = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Holding mLock throughout means a getter that reaches its synchronized block
            // mid-setup blocks until setup is over.
            synchronized (mLock) {
                ReinstallState reinstallState = ReinstallState.getReinstallState(mContext);

                try {
                    reinstallState.prepare(mContext);
                    // The lists are created only after prepare succeeds; an SQLException leaves
                    // both null.
                    mLightComponentList = new LightComponentList();
                    mLightUpdatingComponentList = new LightUpdatingComponentList();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Set even after a failure so waiting getters are released rather than left
                // blocked forever.
                mInitFinished = true;
                mLock.notifyAll();
            }
        }
    }
}
