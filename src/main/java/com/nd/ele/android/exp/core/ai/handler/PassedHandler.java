/*
 * On event 15, plays the inspire animation with the configured notice once per instance. It then
 * posts a sticky bus event carrying the event's parameter.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * 及格
 */
public class PassedHandler extends AbsAIHandler {

    private boolean mIsShowed;

    public PassedHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        // 及格
        if (eventId == 15 && !mIsShowed) {
            showInspire();
            // The flag and the sticky post happen even when the config is null and showInspire
            // showed nothing.
            mIsShowed = true;
            EventBus.postEventSticky("ele_exp_core_ai_exam_passed_showed", param);
        }
        return false;
    }
}
