/*
 * On event 8, speaks the configured notice unchanged; it keeps no state and ignores the parameter.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.data.model.PluginConfigItem;

/**
 * 答题完成 执行
 */
public class CompleteHandler extends AbsAIHandler {
    public CompleteHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        if (eventId == 8) {
            showTalk();
        }
        return false;
    }
}
