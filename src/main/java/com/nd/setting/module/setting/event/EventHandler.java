package com.nd.setting.module.setting.event;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Event handler of an event row: a tap triggers the row's target event with no arguments, and what
 * the event answers (status, badge) goes back to the row.
 */
public class EventHandler extends BaseEventHandler {

    public EventHandler(SettingCategoryItem item, OnEventCallback callback) {
        super(item, callback);
    }

    @Override
    protected String getEvent() {
        return mItem.getTarget();
    }

    @Override
    protected MapScriptable triggerEventArgs() {
        return new MapScriptable();
    }
}
