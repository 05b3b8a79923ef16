/*
 * Offers a blocking getAllData over UcAccountHandler, which runs on its own foreground
 * HandlerThread. The call posts a payload under a fixed action id and waits up to the payload
 * timeout. It then rethrows any stored exception as NdUcSdkException or returns the handler's
 * result.
 */
package com.nd.uc.account.internal.database.handler;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.List;

public class UcAccountDbDao {

    private static final String TAG = UcAccountDbDao.class.getSimpleName();
    private UcAccountHandler mUcAccountHandler;

    /**
     * If the handler cannot be built, it stays null while the started thread keeps running.
     * getAllData then posts nothing and waits out the full timeout.
     */
    public UcAccountDbDao() {
        HandlerThread handlerThread = new HandlerThread("UcAccount", Process.THREAD_PRIORITY_FOREGROUND);
        handlerThread.start();
        try {
            mUcAccountHandler = new UcAccountHandler(handlerThread.getLooper());
        } catch (SQLException e) {
            Logger.w(TAG, "UcAccountDbDao create fail!!!");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<LoginResponse> getAllData() throws NdUcSdkException {
        DbPayload<List<LoginResponse>> dbPayload = DbPayload.createPayload("getAllData");
        execute(R.id.uc_account_db_query_all_data, dbPayload);
        DbPayload.await(dbPayload);
        if (dbPayload.mException != null) {
            throw new NdUcSdkException(dbPayload.mException);
        }
        // Null if the wait timed out or the handler stored no result.
        return dbPayload.mResult;
    }

    /**
     * Drops the message when construction failed, leaving the caller's await to run to its
     * timeout.
     */
    private void execute(int query_all_data, DbPayload dbPayload) {
        if (mUcAccountHandler == null) {
            Logger.w(TAG, "mUcAccountHandler is null!!!");
            return;
        }
        Message message = mUcAccountHandler.obtainMessage(query_all_data);
        message.obj = dbPayload;
        mUcAccountHandler.sendMessage(message);
    }
}
