/*
 * Detects a level rise across logins. It handles no app-factory events. onLoginInEvent fetches the
 * logged-in user's level and compares it with the level last stored for that user, firing the
 * level-up event only when an earlier value exists and the new one is higher.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 升级：登录时取用户的等级（levelHost），比上次记下的高时发出事件 event_pblcomponent_levelup（level、old_level）
 */
public class LevelUpComponent implements EventReceiver {

    /**
     * Preferences file that keeps the last level seen, keyed by user id.
     */
    private static final String STORE_NAME = "pbl_level_up_store";

    @Override
    public void registerEvent(String componentId) {
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable data) {
        return null;
    }

    public void onLoginInEvent() {
        final long uid = URLParam.getUserId();
        // No logged-in user (id 0 or below) means no request.
        if (uid <= 0) {
            return;
        }
        final Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        StarCommandHelper.doHttpCommand(new StarRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                return getDao().doGet(PblEnv.getInstance().getLevelHost() + "/v0.1/users/" + uid + "/level", null,
                        HashMap.class);
            }
        }, new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                // A missing or non-numeric level is ignored and leaves the stored value as it was.
                if (result == null || !(result.get("level") instanceof Number)) {
                    return;
                }
                long level = ((Number) result.get("level")).longValue();
                SharedPreferencesUtil store = new SharedPreferencesUtil(context, STORE_NAME);
                // -1 means there is no earlier record for this user.
                long oldLevel = store.getLong(String.valueOf(uid), -1);
                // The new level is stored before the comparison, so a given rise fires once; a
                // drop is stored too.
                store.putLong(String.valueOf(uid), level);
                // A first fetch only records, e.g. stored 3 and fetched 5 fires with level 5 and
                // old_level 3, while stored 5 and fetched 5 fires nothing.
                if (oldLevel >= 0 && level > oldLevel) {
                    MapScriptable<String, Object> param = new MapScriptable<>();
                    param.put("level", level);
                    param.put("old_level", oldLevel);
                    AppFactory.instance().triggerEvent(context, LifeConstant.EVENT_PBLCOMPONENT_LEVELUP, param);
                }
            }
        });
    }
}
