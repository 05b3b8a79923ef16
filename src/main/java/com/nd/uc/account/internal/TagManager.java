/*
 * Drives organisation-data synchronisation: a full sync must succeed before an incremental sync is
 * started. Both sync objects and the DAO holders come from dependency injection in the
 * constructor, which also connects the DAO holder to a database config for the current user and
 * org. Each sync() call inspects the statuses and starts at most one stage. Repeated calls
 * therefore advance the pipeline from full to incremental, and getStatus reports whichever stage
 * is current.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.InstTag;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ITagManager;
import com.nd.uc.account.internal.database.config.FullDataSyncConfig;
import com.nd.uc.account.internal.database.dao.OrgDaosHolder;
import com.nd.uc.account.internal.database.handler.OrgDbDao;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerTagCmp;
import com.nd.uc.account.internal.sync.FullDataSync;
import com.nd.uc.account.internal.sync.IncreaseDataSync;
import com.nd.uc.account.internal.util.Logger;

import dagger.Lazy;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class TagManager implements ITagManager {

    private static final String TAG = TagManager.class.getSimpleName();

    /**
     * Lazy, so the holder is built on first get(); the constructor forces that immediately by
     * connecting it.
     */
    @Inject
    Lazy<OrgDaosHolder> mHolder;
    @Inject
    Lazy<OrgDbDao> mOrgDbDao;

    /**
     * Full and incremental sync objects are injected eagerly; both are started with the same
     * OrgDaosHolder instance.
     */
    @Inject
    FullDataSync mFullDataSync;
    @Inject
    IncreaseDataSync mIncreaseDataSync;

    public TagManager() {
        // Injection must precede the connect call below, which dereferences mHolder.
        DaggerTagCmp.builder().apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp()).build().inject(this);
        try {
            // The database is keyed by the current user id and org id. A SQLException is only
            // printed, so construction succeeds even when the connection fails.
            mHolder.get().connect(NdUcDagger.instance.getCommonCmp().getContext(),
                    new FullDataSyncConfig(NdUcDagger.instance.getCommonCmp().getUserId(), NdUcDagger.instance.getCommonCmp().getOrgId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Sync status values: 0 idle, 1 running, 2 success.
    @Override
    public void sync() {
        // A running full sync is left alone; calling sync() again while it runs only logs.
        int fStatus = mFullDataSync.getStatus();
        if (fStatus == 0) {
            Logger.i(TAG, "sync(), fulldata sync statr.");
            mFullDataSync.start(mHolder.get());
        } else if (fStatus == 1) {
            Logger.i(TAG, "sync(), fulldata sync running.");
        } else if (fStatus == 2) {
            Logger.i(TAG, "sync(), fulldata sync success.");
            // Only reached after full sync has succeeded; the incremental stage follows the same
            // idle/running/success rules.
            int iStatus = mIncreaseDataSync.getStatus();
            if (iStatus == 0) {
                Logger.i(TAG, "sync(), increasedata sync start.");
                mIncreaseDataSync.start(mHolder.get());
            } else if (iStatus == 1) {
                Logger.i(TAG, "sync(), increasedata sync running.");
            } else if (iStatus == 2) {
                Logger.i(TAG, "sync(), increasedata sync success.");
            } else {
                Logger.w(TAG, "sync(), error sync status.");
            }

        } else {
            Logger.w(TAG, "sync(), error sync status.");
        }
    }

    @Override
    public void stopSync() {
        // Stops both stages unconditionally, whichever one is active.
        mFullDataSync.stop();
        mIncreaseDataSync.stop();
    }

    @Override
    public int getStatus() {
        int fullDataSyncStatus = mFullDataSync.getStatus();
        int syncStatus = fullDataSyncStatus;
        // Until full sync reports 2 its status is returned; afterwards the incremental status
        // replaces it. For example, full 2 with incremental 1 returns 1, and full 1 returns 1
        // without consulting the incremental sync.
        if (fullDataSyncStatus == 2) {
            int increaseDataSyncStatus = mIncreaseDataSync.getStatus();
            syncStatus = increaseDataSyncStatus;
        }
        return syncStatus;
    }

    @Override
    public List<Node> getOrgNodeList(List<Long> orgTags, List<Long> userTags,
                                     int offset, int limit, boolean isTree) throws NdUcSdkException {
        return null;
    }

    @Override
    public List<User> getUserList(List<Long> userTags, long orgId,
                                  int offset, int limit, boolean isTree) throws NdUcSdkException {
        return null;
    }

    @Override
    public int getOrgUserAmount(List<Long> userTags, long nodeId, boolean isTree) throws NdUcSdkException {
        return 0;
    }

    @Override
    public List<InstTag> getTags(int offset, int limit) throws NdUcSdkException {
        return null;
    }
}
