/*
 * Keeps nicknames in a preferences file keyed by user id and answers lookups from that file.
 * initUserNicknameProxy registers one login listener and also loads at once; each load fetches the
 * current user's profile and stores its nick_name. The get-nickname event only reads the store, so
 * it answers with whatever was last saved and makes no request.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 昵称（show_nickname）：登录后取用户资料中的昵称，存进昵称存储（pbl_nickname_storage_file，键为用户编号），
 * 事件 event_pblcomponent_get_nickname 答出 uid 存下的昵称
 */
public class NicknameComponent implements EventReceiver {

    public static final String EVENT_GET_NICKNAME = "event_pblcomponent_get_nickname";

    /**
     * Non-null once initUserNicknameProxy has run, which keeps a second call from registering
     * again.
     */
    private com.nd.android.commons.bus.EventReceiver<Object> mLoginReceiver;

    @Override
    public void registerEvent(String componentId) {
        AppFactory.instance().registerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(),
                EVENT_GET_NICKNAME, componentId, EVENT_GET_NICKNAME);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable data) {
        if (!EVENT_GET_NICKNAME.equals(eventKey)) {
            return null;
        }
        // uid defaults to the current user, e.g. {uid: 9} reads the key "9".
        Object uid = data != null && data.get("uid") != null ? data.get("uid") : URLParam.getUserId();
        MapScriptable<String, Object> result = new MapScriptable<>();
        result.put("uid", String.valueOf(uid));
        result.put(LifeConstant.SHARE_OTHERS_NICKNAME, new SharedPreferencesUtil(context,
                LifeConstant.NICKNAME_STORAGE_FILE_NAME).getString(String.valueOf(uid)));
        return result;
    }

    public void initUserNicknameProxy() {
        if (mLoginReceiver != null) {
            return;
        }
        mLoginReceiver = new com.nd.android.commons.bus.EventReceiver<Object>() {
            @Override
            public void onEvent(String key, Object content) {
                loadNickname();
            }
        };
        EventBus.registerReceiver(mLoginReceiver, LifeConstant.KEY_EVENT_LOGIN);
        // Also loads now, since a user may already be logged in before any later login event.
        loadNickname();
    }

    private void loadNickname() {
        final long uid = URLParam.getUserId();
        // When no one is logged in (id 0 or below), nothing is fetched.
        if (uid <= 0) {
            return;
        }
        final Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        SettingCmd.getUserData(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                // A reply without nick_name keeps whatever was stored before.
                if (result != null && result.get("nick_name") != null) {
                    // The key is the uid captured before the request, so the nickname is filed
                    // under the user it was fetched for.
                    new SharedPreferencesUtil(context, LifeConstant.NICKNAME_STORAGE_FILE_NAME)
                            .putString(String.valueOf(uid), String.valueOf(result.get("nick_name")));
                }
            }
        }, null);
    }
}
