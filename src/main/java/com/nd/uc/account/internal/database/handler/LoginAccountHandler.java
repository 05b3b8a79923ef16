/*
 * Runs login-account database operations on the looper it is given, one message at a time. Each
 * message carries a DbPayload, and handleMessage picks a worker method by the action id. The
 * worker reads its arguments by key, calls LoginAccountDao, stores a result or the SQLException in
 * the payload and counts the latch down in finally, so the waiting caller wakes. toDb and
 * toLoginResponse copy fields between the response bean and the stored row in both directions.
 */
package com.nd.uc.account.internal.database.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.LoginAccountDb;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.config.LoginAccountConfig;
import com.nd.uc.account.internal.database.dao.LoginAccountDao;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;

public class LoginAccountHandler extends Handler {

    private static final String TAG = LoginAccountHandler.class.getSimpleName();
    private LoginAccountDao mDao;

    /**
     * Opens its own Database with LoginAccountConfig. An SQLException from connect or createDao
     * propagates, so the owner can leave its handler unset.
     */
    LoginAccountHandler(Looper looper) throws SQLException {
        super(looper);
        Database database = new Database();
        database.connect(NdUcDagger.instance.getCommonCmp().getContext(), new LoginAccountConfig());
        mDao = new LoginAccountDao(database.createDao(LoginAccountDb.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {

        // Only the ids handled below count a latch down. For any other id nothing is released and
        // the sender waits until its timeout.
        int queryAction = msg.what;

        if (queryAction == R.id.login_account_db_save_info) {
            DbPayload<LoginResponse> loginResponseDbPayload = (DbPayload<LoginResponse>) msg.obj;
            saveInfo(loginResponseDbPayload);
        } else if (queryAction == R.id.login_account_db_delete_all) {
            DbPayload<Object> objectDbPayload = (DbPayload<Object>) msg.obj;
            deleteAll(objectDbPayload);
        } else if (queryAction == R.id.login_account_db_delete_by_type) {
            DbPayload<Object> objectDbPayload = (DbPayload<Object>) msg.obj;
            deleteByType(objectDbPayload);
        } else if (queryAction == R.id.login_account_db_query_by_type) {
            DbPayload<Object> objectDbPayload = (DbPayload<Object>) msg.obj;
            queryByType(objectDbPayload);
        } else if (queryAction == R.id.login_account_db_update_time) {
            DbPayload<Object> objectDbPayload = (DbPayload<Object>) msg.obj;
            updateTime(objectDbPayload);
        } else {
            Logger.w(TAG, "未知操作");
        }
    }

    private void updateTime(DbPayload<Object> objectDbPayload) {
        // Keys must match what LoginAccountDbDao puts. The two times are unboxed from Long, so a
        // missing key throws NullPointerException before the try, and the latch is then not
        // counted down.
        String loginType = DbPayload.getKey(objectDbPayload.mParam, "account_type");
        long accessTime = DbPayload.getKey(objectDbPayload.mParam, "server_time");
        long loginTime = DbPayload.getKey(objectDbPayload.mParam, "login_time");
        try {
            mDao.updateTime(loginType, accessTime, loginTime);
        } catch (SQLException e) {
            objectDbPayload.mException = e;
        } finally {
            objectDbPayload.mCountDownLatch.countDown();
        }
    }

    /**
     * The login type is passed as the row id. A missing row yields a null result rather than an
     * exception.
     */
    private void queryByType(DbPayload<Object> objectDbPayload) {
        String loginType = DbPayload.getKey(objectDbPayload.mParam, "account_type");
        LoginAccountDb loginAccountDb;
        try {
            loginAccountDb = mDao.queryForId(loginType);
            objectDbPayload.mResult = toLoginResponse(loginAccountDb);
        } catch (SQLException e) {
            objectDbPayload.mException = e;
        } finally {
            objectDbPayload.mCountDownLatch.countDown();
        }
    }

    private void deleteByType(DbPayload<Object> objectDbPayload) {
        String loginType = DbPayload.getKey(objectDbPayload.mParam, "account_type");
        try {
            mDao.deleteById(loginType);
        } catch (SQLException e) {
            objectDbPayload.mException = e;
        } finally {
            objectDbPayload.mCountDownLatch.countDown();
        }
    }

    private void deleteAll(DbPayload<Object> objectDbPayload) {
        try {
            mDao.deleteAll();
        } catch (SQLException e) {
            objectDbPayload.mException = e;
        } finally {
            objectDbPayload.mCountDownLatch.countDown();
        }
    }

    /**
     * The payload is typed for LoginResponse but mResult is never set; only success or the stored
     * exception is reported back.
     */
    private void saveInfo(DbPayload<LoginResponse> loginResponseDbPayload) {
        LoginResponse loginResponse = DbPayload.getKey(loginResponseDbPayload.mParam, "login_account_info");
        try {
            LoginAccountDb db = toDb(loginResponse);
            mDao.createOrUpdate(db);
        } catch (SQLException e) {
            loginResponseDbPayload.mException = e;
        } finally {
            loginResponseDbPayload.mCountDownLatch.countDown();
        }
    }

    /**
     * Null in gives null out. Otherwise every mapped column is copied, including the encryption
     * flag set before the save, so the token fields come back in whatever form they were stored.
     */
    private LoginResponse toLoginResponse(LoginAccountDb loginAccountDb) {
        LoginResponse loginResponse;
        if (loginAccountDb == null) {
            loginResponse = null;
        } else {
            loginResponse = new LoginResponse();
            loginResponse.setAccountType(loginAccountDb.getAccountType());
            loginResponse.setAccountId(loginAccountDb.getAccountId());
            loginResponse.setUid(loginAccountDb.getUserId());
            loginResponse.setAccessToken(loginAccountDb.getAccessToken());
            loginResponse.setRefreshToken(loginAccountDb.getRefreshToken());
            loginResponse.setExpireAt(loginAccountDb.getExpiresAt());
            loginResponse.setServerTime(loginAccountDb.getServerTime());
            loginResponse.setMacAlgorithm(loginAccountDb.getMacAlgorithm());
            loginResponse.setMacKey(loginAccountDb.getMacKey());
            loginResponse.setClientLoginTime(loginAccountDb.getClientTime());
            loginResponse.setIsEncrypt(loginAccountDb.isEncrypt());

        }
        return loginResponse;
    }

    /**
     * Field-for-field inverse of toLoginResponse. A field added to one mapping must also be added
     * to the other, or it is lost on a save-and-reload round trip.
     */
    private LoginAccountDb toDb(LoginResponse loginResponse) {
        LoginAccountDb db = new LoginAccountDb();
        db.setAccessToken(loginResponse.getAccessToken());
        db.setAccountId(loginResponse.getAccountId());
        db.setAccountType(loginResponse.getAccountType());
        db.setExpiresAt(loginResponse.getExpireAt());
        db.setServerTime(loginResponse.getServerTime());
        db.setMacAlgorithm(loginResponse.getMacAlgorithm());
        db.setUserId(loginResponse.getUid());
        db.setRefreshToken(loginResponse.getRefreshToken());
        db.setClientTime(loginResponse.getClientLoginTime());
        db.setIsEncrypt(loginResponse.isEncrypt());
        db.setMacKey(loginResponse.getMacKey());
        return db;
    }

}
