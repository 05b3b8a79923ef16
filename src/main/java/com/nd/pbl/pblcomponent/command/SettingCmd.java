/*
 * Two separate helpers for the component. getUserData fetches a user's profile as a map from the
 * userHost service through StarCommandHelper. pblDoEvent broadcasts a named action through the
 * AppFactory event bus under EVENT_PBL_DO.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;

import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户资料（userHost）与组件内的动作
 */
public final class SettingCmd {

    /** 组件内动作的事件，参数 action 为动作名（doSign 签到，addDailyCompletion 记每日完成度） */
    public static final String EVENT_PBL_DO = "event_pblcomponent_do";
    public static final String KEY_ACTION = "action";

    private SettingCmd() {
    }

    /**
     * 用户资料：param 中的 uid（没有时为当前用户）
     */
    public static void getUserData(StarCallBack<HashMap> callBack, final Map param) {
        // A null map or a missing uid entry falls back to the current user's id. The value only
        // enters the URL through string concatenation, so a uid given as a number or as text
        // builds the same path.
        final Object uid = param != null && param.get("uid") != null ? param.get("uid") : URLParam.getUserId();
        StarCommandHelper.doHttpCommand(new StarRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                return getDao().doGet(PblEnv.getInstance().getUserHost() + "/v0.1/users/" + uid, null, HashMap.class);
            }
        }, callBack);
    }

    /**
     * 触发组件内的动作 action
     */
    public static void pblDoEvent(Context context, String action) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        // The action name travels under KEY_ACTION inside the event's parameter map, which is the
        // only entry put into it.
        param.put(KEY_ACTION, action);
        AppFactory.instance().triggerEvent(context, EVENT_PBL_DO, param);
    }
}
