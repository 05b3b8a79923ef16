/*
 * Saves and reads one per-user switch on a remote config service, and keeps a local copy in
 * preferences under the key "<uid>user_config". Each public method first makes sure the shared
 * CacheUtils.tokenInfo exists, fetching one without authorization if needed. It then builds signed
 * headers from that token and passes them to a private worker that calls UserConfigDao. If the
 * server reports the AK/SK-not-exist code, the worker clears the cached token and calls the public
 * method once more. A thread-local flag keeps that retry to one level. Results come back as a
 * MapScriptable with a "status" entry.
 */
package com.elnerel.nd.social.settingui;

import android.support.annotation.NonNull;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.setting.module.cache.CacheUtils;
import com.nd.setting.module.log.model.cs.dao.CsCreateTokenRequestDao;
import com.nd.setting.utils.CsTokenUtil;
import com.nd.setting.utils.PreferenceUtil2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChangeUserConfigService {

    private String akSkNotExistCode = "LOGCOLLECTOR/AK_SK_NOT_EXIT";
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ChangeUserConfigService instance;
    /**
     * Set only while a retry is in progress on this thread; null means the current call is not
     * itself a retry.
     */
    private final ThreadLocal<Boolean> tokenRetried = new ThreadLocal<>();

    public ChangeUserConfigService() {
    }

    public static ChangeUserConfigService getInstance() {
        if (instance == null) {
            instance = new ChangeUserConfigService();
        }
        return instance;
    }

    public MapScriptable updateUserConfig() {

        // If the token fetch fails, tokenInfo stays null and the header build below still runs
        // with it.
        if (CacheUtils.tokenInfo == null) {
            refreshCacheToken();
        }

        Map<String, String> upLoadTokenMap = CsTokenUtil.buildAuthHeaders(CacheUtils.tokenInfo, "POST",
                "change_user_config");

        return doUpdateUserConfig(upLoadTokenMap);
    }

    public MapScriptable queryUserConfig() {
        if (CacheUtils.tokenInfo == null) {
            refreshCacheToken();
        }

        Map<String, String> upLoadTokenMap = CsTokenUtil.buildAuthHeaders(CacheUtils.tokenInfo, "GET",
                "query_user_config");
        return doQueryUserConfig(upLoadTokenMap);
    }

    @NonNull
    private MapScriptable doUpdateUserConfig(Map<String, String> upLoadTokenMap) {
        // The header map supplies both values; the DAO puts date in the query string and token in
        // a request header.
        String date = upLoadTokenMap.get("date");
        String token = upLoadTokenMap.get("token");

        MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
        // The value sent is the inverse of the stored switch, so each update flips the saved
        // state.
        UserConfigInfo mUserConfigInfo = new UserConfigInfo(String.valueOf(UserAdapterHelper.getCurrentUserUid()), getStoredSwitchState());
        try {
            UserConfigResult userConfigResult = new UserConfigDao().uploadUserConfig(date, token, mUserConfigInfo);

            // Saving the server's answer keeps later fallbacks and getStoredSwitchState in step
            // with the server.
            PreferenceUtil2.saveInt(AppFactory.instance().getApplicationContext(), UserAdapterHelper.getCurrentUserUid() + "user_config", userConfigResult.getUserSwitch());
            mapScriptable.put("status", userConfigResult.getUserSwitch());

        } catch (Exception e) {
            if (e instanceof DaoException) {
                // Inside the retry the flag is already set, so a second AK/SK error falls through
                // to the cached-value branch.
                if (((DaoException) e).getExtraErrorInfo().getCode().equals(akSkNotExistCode) && tokenRetried.get() == null) {
                    // cached token is no longer valid: drop it and retry with a fresh one
                    CacheUtils.tokenInfo = null;
                    // The retry calls the public method again, at most once per call.
                    tokenRetried.set(Boolean.TRUE);
                    try {
                        // The nested call refetches the token because tokenInfo was just set to
                        // null.
                        mapScriptable = updateUserConfig();
                    } finally {
                        // Clearing the flag in finally lets the next top-level call on this thread
                        // retry again, even if this retry throws.
                        tokenRetried.remove();
                    }
                } else {
                    Logger.e("ChangeUserConfigService", e.getMessage());
                    // On failure the caller gets the last saved switch, or 1 if none was ever
                    // saved.
                    mapScriptable.put("status", PreferenceUtil2.getInt(AppFactory.instance().getApplicationContext(), UserAdapterHelper.getCurrentUserUid() + "user_config",1));
                }
            } else {
                Logger.e("ChangeUserConfigService", e.getMessage());
                mapScriptable.put("status", PreferenceUtil2.getInt(AppFactory.instance().getApplicationContext(), UserAdapterHelper.getCurrentUserUid() + "user_config",1));
            }
        }
        return mapScriptable;
    }

    private void refreshCacheToken() {
        try {
            // Failure is only logged, which leaves tokenInfo null.
            CacheUtils.tokenInfo = new CsCreateTokenRequestDao().get(null, buildNoAuthOptions());
        } catch (Exception e) {
            Logger.e("ChangeUserConfigService", e.getMessage());
        }
    }

    @NonNull
    private Map buildNoAuthOptions() throws JSONException {
        Map<String, Object> optionsMap = new HashMap<>();
        // The token request is marked with _maf_no_authorization.
        optionsMap.put("_maf_no_authorization", true);
        return optionsMap;
    }


    // returns the opposite of the locally stored switch value
    private int getStoredSwitchState() {
        // Example: stored 0 gives 1; stored 1 or nothing saved (default 1) gives 0.
        return PreferenceUtil2.getInt(AppFactory.instance().getApplicationContext(), UserAdapterHelper.getCurrentUserUid() + "user_config",1)==0? 1:0;
    }

    @NonNull
    private MapScriptable doQueryUserConfig(Map<String, String> upLoadTokenMap) {
        String date = upLoadTokenMap.get("date");
        String token = upLoadTokenMap.get("token");

        MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();

        try {
            UserConfigResult userConfigResult = new UserConfigDao().fetchUserConfig(String.valueOf(UserAdapterHelper.getCurrentUserUid()), date, token);

            PreferenceUtil2.saveInt(AppFactory.instance().getApplicationContext(), UserAdapterHelper.getCurrentUserUid() + "user_config", userConfigResult.getUserSwitch());
            mapScriptable.put("status", userConfigResult.getUserSwitch());
        } catch (Exception e) {
            if (e instanceof DaoException) {
                if (((DaoException) e).getExtraErrorInfo().getCode().equals(akSkNotExistCode) && tokenRetried.get() == null) {
                    // cached token is no longer valid: drop it and retry with a fresh one
                    CacheUtils.tokenInfo = null;
                    tokenRetried.set(Boolean.TRUE);
                    try {
                        mapScriptable = queryUserConfig();
                    } finally {
                        tokenRetried.remove();
                    }
                } else {
                    // Unlike update, a failed query logs only and returns a map without a "status"
                    // entry.
                    Logger.e("ChangeUserConfigService", e.getMessage());
                }

            } else {
                Logger.e("ChangeUserConfigService", e.getMessage());
            }
        }
        return mapScriptable;
    }

}
