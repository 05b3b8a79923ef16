/*
 * Sends an on/off change for a setting item: the event fired is the item's target, and its
 * arguments carry the new state as "1" or "0" plus the item's status event under "badge", the same
 * keys StatusEventHandler builds in its fallback result.
 */
package com.nd.setting.module.setting.event;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class SwitchEventHandler extends BaseEventHandler {

    /**
     * Private and set only in the constructor, so each handler sends one fixed state.
     */
    private boolean mIsSwitchOn;
    private String mEventName;

    public SwitchEventHandler(SettingCategoryItem item, OnEventCallback callback, boolean isSwitchOn) {
        super(item, callback);
        mIsSwitchOn = isSwitchOn;
        mEventName = item.getStatusEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getEvent() {
        // Unlike StatusEventHandler, the target is fired here, while the status event only travels
        // as the badge value.
        return mItem.getTarget();
    }

    @Override
    protected MapScriptable triggerEventArgs() {
        MapScriptable map = new MapScriptable();
        if(mIsSwitchOn){
            map.put("status", "1");
        }else {
            map.put("status", "0");
        }
        map.put("badge", mEventName);
        return map;
    }
}
