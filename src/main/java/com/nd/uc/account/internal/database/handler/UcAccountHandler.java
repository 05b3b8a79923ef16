/*
 * Runs account-table reads on the thread of a given Looper and hands the results back to the
 * caller through a shared payload. The constructor opens the database with the context from
 * NdUcDagger's common component and wraps a typed DAO. handleMessage routes the one known message
 * id to queryAllData. That method maps each stored row to a LoginResponse, stores the list in the
 * payload and then releases the payload's latch so the waiting sender can read it.
 */
package com.nd.uc.account.internal.database.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.UcAccountDb;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.config.UcAccountConfig;
import com.nd.uc.account.internal.database.dao.UcAccountDao;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UcAccountHandler extends Handler {
    private static final String TAG = UcAccountHandler.class.getSimpleName();
    private UcAccountDao mDao;

    /**
     * Requires NdUcDagger.instance.createCmp to have run first, because getCommonCmp returns null
     * until then. An SQLException from opening the database or creating the DAO propagates, and no
     * handler is built.
     */
    UcAccountHandler(Looper looper) throws SQLException {
        super(looper);
        Database ucAccountDatabase = new Database();
        ucAccountDatabase.connect(NdUcDagger.instance.getCommonCmp().getContext(), new UcAccountConfig());
        mDao = new UcAccountDao(ucAccountDatabase.createDao(UcAccountDb.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.uc_account_db_query_all_data) {
            // The sender must put a DbPayload of List<LoginResponse> in obj. The cast is
            // unchecked, so a wrong element type only fails later, where the items are read.
            DbPayload<List<LoginResponse>> payload = (DbPayload<List<LoginResponse>>) msg.obj;
            queryAllData(payload);
        } else {
            Logger.w(TAG, "未知操作");
        }
    }

    private void queryAllData(DbPayload<List<LoginResponse>> payload) {
        List<UcAccountDb> ucAccountDbs;
        List<LoginResponse> result;
        ucAccountDbs = mDao.queryAllData();
        result = new ArrayList<>();
        LoginResponse loginResponse;
        for (UcAccountDb du : ucAccountDbs) {
            // A null row converts to null and is skipped, so the result can hold fewer entries
            // than the table returned.
            loginResponse = toLoginResponse(du);
            if (loginResponse != null) {
                result.add(loginResponse);
            }
        }
        // The result is stored before the countdown, so the thread waiting on the latch finds it
        // filled in as soon as it is released.
        payload.mResult = result;

        payload.mCountDownLatch.countDown();
    }

    /**
     * Copies the row field by field, and some names differ: userId goes to uid, expiresAt to
     * expireAt and clientTime to clientLoginTime. A null input gives null.
     */
    private LoginResponse toLoginResponse(UcAccountDb input) {
        LoginResponse output;
        if (input == null) {
            output = null;
        } else {
            output = new LoginResponse();
            output.setAccountType(input.getAccountType());
            output.setAccountId(input.getAccountId());
            output.setUid(input.getUserId());
            output.setAccessToken(input.getAccessToken());
            output.setRefreshToken(input.getRefreshToken());
            output.setExpireAt(input.getExpiresAt());
            output.setServerTime(input.getServerTime());
            output.setMacAlgorithm(input.getMacAlgorithm());
            output.setMacKey(input.getMacKey());
            output.setClientLoginTime(input.getClientTime());
            output.setIsEncrypt(input.isEncrypt());
        }
        return output;
    }
}
