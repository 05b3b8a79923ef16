/*
 * On event 12, speaks the configured notice unchanged; it ignores the parameter and keeps no
 * state.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.data.model.PluginConfigItem;

/**
 * 坚持到底 执行
 */
public class KeepHandler extends AbsAIHandler {
    public KeepHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        if (12 == eventId) {
            showTalk();
        }
        return false;
    }
}
