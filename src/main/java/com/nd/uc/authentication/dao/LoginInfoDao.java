/*
 * Keeps the last login result of each account type in private shared preferences as JSON, under a
 * key made from a prefix and the type. save encrypts the mac key only for the stored copy and get
 * decrypts it on the way back, so callers see the plain key. The public methods are synchronized
 * on the instance, so one instance serializes its own reads and writes.
 */
package com.nd.uc.authentication.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.authentication.model.LoginResult;
import com.nd.uc.authentication.utils.DataEntryptionUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 登录结果的本地存储：每种账号类型（person / org）一条，mac_key 加密保存。
 */
public class LoginInfoDao {

    private static final String TAG = "LoginInfoDao";
    private static final String SP_NAME = "uc_login_info";
    private static final String KEY_PREFIX = "login_result_";

    /**
     * Unknown JSON fields are ignored so stored JSON with extra fields still loads, and dates use
     * the same pattern as the server time format.
     */
    private final ObjectMapper mMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT));

    /**
     * Looked up on each call, using the application context held by AppContextUtils.
     */
    private SharedPreferences sp() {
        return AppContextUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按结果的账号类型保存，覆盖该类型之前的结果
     */
    public synchronized void save(LoginResult loginResult) {
        // Results without an account type are dropped, because the type forms the key.
        if (loginResult == null || TextUtils.isEmpty(loginResult.getAccountType())) {
            return;
        }
        String macKey = loginResult.getMacKey();
        try {
            // The caller's object holds the encrypted key only while it is written; the finally
            // block puts the plain key back even if writing fails.
            loginResult.setMacKey(DataEntryptionUtils.encryptStr(macKey));
            // apply writes in the background, so a failed disk write is not reported here.
            sp().edit().putString(KEY_PREFIX + loginResult.getAccountType(), mMapper.writeValueAsString(loginResult)).apply();
        } catch (IOException e) {
            Logger.w(TAG, "save fail: " + e.getMessage());
        } finally {
            loginResult.setMacKey(macKey);
        }
    }

    /**
     * @return 该账号类型保存的登录结果，没有或无法读出时为null
     */
    public synchronized LoginResult get(String accountType) {
        // An unknown account type or a cleared store gives null.
        String json = sp().getString(KEY_PREFIX + accountType, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            LoginResult result = mMapper.readValue(json, LoginResult.class);
            // The stored key is decrypted before the result is handed out.
            result.setMacKey(DataEntryptionUtils.decryptStr(result.getMacKey()));
            return result;
        } catch (IOException e) {
            Logger.w(TAG, "get fail: " + e.getMessage());
            return null;
        }
    }

    public synchronized void deleteAll() {
        // clear removes the results of every account type, not just one.
        sp().edit().clear().apply();
    }
}
