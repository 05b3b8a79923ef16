/*
 * Gives callers a blocking API over the login-account table by running every database call on one
 * dedicated HandlerThread. Each public method builds a DbPayload named after the call and puts its
 * arguments under fixed keys that LoginAccountHandler reads back. It then posts the payload with
 * an action id, waits up to the payload timeout and rethrows any stored exception as
 * NdUcSdkException. Calls from several threads queue on the one looper and run one at a time.
 */
package com.nd.uc.account.internal.database.handler;

import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.util.DataEntryptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;

public class LoginAccountDbDao {

    private static final String TAG = LoginAccountDbDao.class.getSimpleName();
    private LoginAccountHandler mLoginAccountHandler;

    /**
     * If the handler cannot be built, the thread is quit and mLoginAccountHandler stays null.
     * Every later call then posts nothing and waits out the full timeout before returning.
     */
    public LoginAccountDbDao() {
        HandlerThread handlerThread = new HandlerThread("LoginAccount", android.os.Process.THREAD_PRIORITY_FOREGROUND);
        handlerThread.start();
        try {
            mLoginAccountHandler = new LoginAccountHandler(handlerThread.getLooper());
        } catch (SQLException e) {
            Logger.w(TAG, "LoginAccountDbDao create fail!!!");
            handlerThread.quit();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Changes the caller's response in place: its token fields are replaced by encrypted values
     * before the payload is queued.
     */
    public void saveInfo(LoginResponse response) throws NdUcSdkException {
        encryptMacKey(response);
        DbPayload<Object> objectDbPayload = DbPayload.createPayload("saveLoginAccountInfo");
        objectDbPayload.mParam.put("login_account_info", response);
        execute(R.id.login_account_db_save_info, objectDbPayload);
        DbPayload.await(objectDbPayload);
        if (objectDbPayload.mException != null) {
            throw new NdUcSdkException(objectDbPayload.mException);
        }

    }

    public LoginResponse queryByType(String login_type) throws NdUcSdkException {
        DbPayload<Object> objectDbPayload = DbPayload.createPayload("queryByType");
        objectDbPayload.mParam.put("account_type", login_type);
        execute(R.id.login_account_db_query_by_type, objectDbPayload);
        DbPayload.await(objectDbPayload);
        if (objectDbPayload.mException != null) {
            throw new NdUcSdkException(objectDbPayload.mException);
        }
        // Null when no row matches, since the handler maps a missing row to a null response.
        return (LoginResponse) objectDbPayload.mResult;
    }

    public void updateLoginAccountTime(String loginType, long accessTime, long loginTime) throws NdUcSdkException {
        DbPayload<Object> objectDbPayload = DbPayload.createPayload("updateLoginAccountTime");
        objectDbPayload.mParam.put("account_type", loginType);
        // Stored boxed as a Long, which the handler unboxes, so these keys and types must stay in
        // step with LoginAccountHandler.updateTime.
        objectDbPayload.mParam.put("server_time", accessTime);
        objectDbPayload.mParam.put("login_time", loginTime);
        execute(R.id.login_account_db_update_time, objectDbPayload);
        DbPayload.await(objectDbPayload);
        if (objectDbPayload.mException != null) {
            throw new NdUcSdkException(objectDbPayload.mException);
        }
    }

    /**
     * All four values are encrypted first. Only when every result is non-empty are they written
     * back, with flag 2. Otherwise the response keeps its plain values and gets flag 0, so the
     * saved row never mixes encrypted and plain token fields.
     */
    private void encryptMacKey(LoginResponse response) {
        String macKey = DataEntryptionUtil.encryptStr(response.getMacKey());
        String accessToken = DataEntryptionUtil.encryptStr(response.getAccessToken());
        String refreshToken = DataEntryptionUtil.encryptStr(response.getRefreshToken());
        String macAlgorithm = DataEntryptionUtil.encryptStr(response.getMacAlgorithm());

        if (!TextUtils.isEmpty(macKey) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(macAlgorithm)) {
            response.setMacKey(macKey);
            response.setAccessToken(accessToken);
            response.setRefreshToken(refreshToken);
            response.setMacAlgorithm(macAlgorithm);
            response.setIsEncrypt(2);
        } else {
            response.setIsEncrypt(0);
        }
    }

    public void deleteAll() throws NdUcSdkException {
        DbPayload<Object> objectDbPayload = DbPayload.createPayload("deleteAll");
        execute(R.id.login_account_db_delete_all, objectDbPayload);
        DbPayload.await(objectDbPayload);
        if (objectDbPayload.mException != null) {
            throw new NdUcSdkException(objectDbPayload.mException);
        }
    }

    public void deleteByType(String login_type) throws NdUcSdkException {
        DbPayload<Object> objectDbPayload = DbPayload.createPayload("deleteByType");
        objectDbPayload.mParam.put("account_type", login_type);
        execute(R.id.login_account_db_delete_by_type, objectDbPayload);
        DbPayload.await(objectDbPayload);
        if (objectDbPayload.mException != null) {
            throw new NdUcSdkException(objectDbPayload.mException);
        }
    }

    /**
     * A null handler means construction failed; the message is dropped and the caller's await
     * simply runs to its timeout.
     */
    private void execute(int query_account, DbPayload objectDbPayload) {
        if (mLoginAccountHandler == null) {
            Logger.w(TAG, "mLoginAccountHandler is null!!!");
            return;
        }
        Message message = mLoginAccountHandler.obtainMessage(query_account);
        message.obj = objectDbPayload;
        mLoginAccountHandler.sendMessage(message);
    }
}
