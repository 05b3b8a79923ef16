/*
 * Supplies the event handling for a setting item's status: the event name is the item's status
 * event, the request carries no arguments, and a null reply is replaced by one result built from
 * the status saved in preferences for the current user.
 */
package com.nd.setting.module.setting.event;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.utils.PreferenceUtil2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class StatusEventHandler extends EventHandler {

    public StatusEventHandler(SettingCategoryItem item, OnEventCallback callback) {
        super(item, callback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getEvent() {
        // The status event, not the target, names this handler; the same string is the preference
        // key prefix and the badge value in the fallback below.
        return mItem.getStatusEvent();
    }

    @Override
    protected MapScriptable triggerEventArgs() {
        // A status query needs no parameters, so an empty map is sent.
        MapScriptable map = new MapScriptable();
        return map;
    }

    @Override
    protected MapScriptable[] getReceiveEventResult(MapScriptable[] receiveEventResult) {
        // Any non-null reply, even an empty array, passes through unchanged; only null triggers
        // the fallback.
        MapScriptable[] resultMap = receiveEventResult;
        if (resultMap == null) {
            // no result received: fall back to the locally stored status for this user
            String status = PreferenceUtil2.getString(AppFactory.instance().getIApfApplication().getApplicationContext(),
                    getEvent() + AppFactory.instance().getUid(), "0");
            // The fallback has the same "status"/"badge" keys that SwitchEventHandler sends, e.g.
            // event "evt" and uid "42" read key "evt42", and "0" is used when nothing is stored.
            MapScriptable result = new MapScriptable();
            result.put("status", status);
            result.put("badge", getEvent());
            resultMap = new MapScriptable[]{result};
        }
        return resultMap;
    }

}
