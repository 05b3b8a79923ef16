/*
 * Fetches or boosts a user's guard level and reports the reply as an app-factory event rather than
 * a return value. receiveEvent chooses GET or POST from the event key, defaults uid to the current
 * user, and returns an empty map at once. The callback later triggers the matching _result event
 * with the server's fields plus uid and result.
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

import java.util.HashMap;

/**
 * 守护：event_pblcomponent_guard_level（uid 的守护等级）与 event_pblcomponent_guard_boost_level（给 uid 助力），
 * 守护服务（guardHost）的回答以对应的 _result 事件发出（失败时 result 为 false）
 */
public class GuardComponent implements EventReceiver {

    @Override
    public void registerEvent(String componentId) {
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        AppFactory.instance().registerEvent(context, LifeConstant.EVENT_PBLCOMPONENT_GUARD_LEVEL, componentId,
                LifeConstant.EVENT_PBLCOMPONENT_GUARD_LEVEL);
        AppFactory.instance().registerEvent(context, LifeConstant.EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL, componentId,
                LifeConstant.EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL);
    }

    @Override
    public MapScriptable receiveEvent(final Context context, String eventKey, MapScriptable data) {
        // This one flag chooses the URL suffix, the HTTP method and the result event together.
        final boolean boost = LifeConstant.EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL.equals(eventKey);
        if (!boost && !LifeConstant.EVENT_PBLCOMPONENT_GUARD_LEVEL.equals(eventKey)) {
            return null;
        }
        // A uid in the data wins, e.g. {uid: 7} asks about user 7, while an empty payload asks
        // about the logged-in user.
        final Object uid = data != null && data.get("uid") != null ? data.get("uid") : URLParam.getUserId();
        final String resultEvent = boost ? LifeConstant.EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL_RESULT
                : LifeConstant.EVENT_PBLCOMPONENT_GUARD_LEVEL_RESULT;
        StarCommandHelper.doHttpCommand(new StarRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // e.g. uid 7 gives {guardHost}/v0.1/users/7/guard, with /boost appended for a
                // boost.
                String url = PblEnv.getInstance().getHost("guardHost") + "/v0.1/users/" + uid + "/guard";
                return boost ? getDao().doPost(url + "/boost", new HashMap<String, Object>(), null, HashMap.class)
                        : getDao().doGet(url, null, HashMap.class);
            }
        }, new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                if (result != null) {
                    // Server fields are copied first, so uid and result below replace any keys of
                    // the same name in the reply.
                    param.putAll(result);
                }
                // uid is sent back as text whether it came in as a number or a string, so
                // listeners can match replies to requests.
                param.put("uid", String.valueOf(uid));
                param.put("result", true);
                AppFactory.instance().triggerEvent(context, resultEvent, param);
            }

            @Override
            public void onFail(Exception e) {
                // A failure carries only uid and result false, with no server fields.
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("uid", String.valueOf(uid));
                param.put("result", false);
                AppFactory.instance().triggerEvent(context, resultEvent, param);
            }
        });
        return new MapScriptable();
    }
}
