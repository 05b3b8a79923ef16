/*
 * Process-wide holder, reached through getInstance, that ties the loading pieces together. It
 * keeps a LoadWorker and a LoadTargetAdapterManager supplied from outside, plus a CollectorManager
 * it creates itself, which LoadRequest reports successes and errors to.
 */
package com.velsavan.android.monet.core;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.monet.core.load.CollectorManager;
import com.velsavan.android.monet.core.target.LoadTargetAdapterManager;

public class WorkerManager {
    private static final WorkerManager WORKER_MANAGER = new WorkerManager();
    private LoadWorker mLoadWorker;
    private LoadTargetAdapterManager mLoadTargetAdapterManager;
    private CollectorManager mCollectorManager = new CollectorManager();

    public WorkerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static WorkerManager getInstance() {
        return WORKER_MANAGER;
    }

    public void setLoadWorker(LoadWorker loadWorker) {
        mLoadWorker = loadWorker;
    }

    /**
     * Throws IllegalStateException until setLoadWorker has been called with a non-null worker.
     */
    public LoadWorker getLoadWorker() {
        if (mLoadWorker == null) {
            throw new IllegalStateException("not found LoadWorker");
        }
        return mLoadWorker;
    }

    public void setTargetAdapterManager(LoadTargetAdapterManager loadTargetAdapterManager) {
        mLoadTargetAdapterManager = loadTargetAdapterManager;
    }

    public LoadTargetAdapterManager getLoadTargetAdapterManager() {
        // Can return null, since nothing here sets a default.
        return mLoadTargetAdapterManager;
    }

    /**
     * Created with the instance and not reassigned in this class, so it is never null.
     */
    public @NonNull CollectorManager getCollectorManager(){
        return mCollectorManager;
    }

}
