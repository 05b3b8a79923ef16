package com.nd.uc.account.internal.database.handler;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.nd.app.factory.zjyx.R;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.db.NodeInfoDb;
import com.nd.uc.account.internal.database.base.DatabaseConfig;
import com.nd.uc.account.internal.database.config.FullDataSyncConfig;
import com.nd.uc.account.internal.database.config.IncreaseDataSyncConfig;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads the org tree databases of one user and org on handler threads: the full-data database
 * and the increase (delta) database, each served by its own OrgHandler.
 */
public class OrgDbDao {

    private static final String TAG = OrgDbDao.class.getSimpleName();
    private OrgHandler mFullHandler;
    private OrgHandler mIncreaseHandler;

    public OrgDbDao() {
    }

    /**
     * Opens both databases of the user's org; a database that can't be opened stays closed and its
     * calls return nothing.
     */
    public void connectOrgHandle(long userId, long orgId) {
        mFullHandler = createHandler("OrgFull", new FullDataSyncConfig(userId, orgId), false);
        mIncreaseHandler = createHandler("OrgIncrease", new IncreaseDataSyncConfig(userId, orgId), true);
    }

    private static OrgHandler createHandler(String name, DatabaseConfig config, boolean isIncrease) {
        HandlerThread handlerThread = new HandlerThread(name, Process.THREAD_PRIORITY_FOREGROUND);
        handlerThread.start();
        try {
            return new OrgHandler(handlerThread.getLooper(), config, isIncrease);
        } catch (SQLException e) {
            Logger.w(TAG, name + " handler create fail!!!");
            handlerThread.quit();
            return null;
        }
    }

    /**
     * One page of the children of a node, ordered as the database keeps them.
     */
    public List<NodeInfoDb> getChildNodeInfos(long parentId, int offset, int limit, boolean isIncrease) throws NdUcSdkException {
        DbPayload<List<NodeInfoDb>> payload = DbPayload.createPayload("getChildNodeInfos");
        payload.mParam.put("node_id", parentId);
        payload.mParam.put("offset", offset);
        payload.mParam.put("limit", limit);
        if (!execute(isIncrease ? mIncreaseHandler : mFullHandler, R.id.org_db_get_child_nodeinfos, payload)) {
            return null;
        }
        DbPayload.await(payload);
        if (payload.mException != null) {
            throw new NdUcSdkException(payload.mException);
        }
        return payload.mResult;
    }

    /**
     * Closes the increase database: its handler drops its DAOs and its thread ends.
     */
    public void disconnectIncreaseHandle() {
        OrgHandler handler = mIncreaseHandler;
        mIncreaseHandler = null;
        if (handler != null) {
            DbPayload<Object> payload = DbPayload.createPayload("clear");
            if (execute(handler, R.id.clear, payload)) {
                DbPayload.await(payload);
            }
            handler.getLooper().quitSafely();
        }
    }

    private static boolean execute(OrgHandler handler, int action, DbPayload payload) {
        if (handler == null) {
            Logger.w(TAG, "org handler is null!!!");
            return false;
        }
        Message message = handler.obtainMessage(action);
        message.obj = payload;
        handler.sendMessage(message);
        return true;
    }
}
