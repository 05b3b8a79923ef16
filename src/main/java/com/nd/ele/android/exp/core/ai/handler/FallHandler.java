/*
 * On event 11, speaks the configured notice as it is; the parameter is ignored and no state is
 * kept.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.data.model.PluginConfigItem;

/**
 * 第一次错 执行
 */
public class FallHandler extends AbsAIHandler {

    public FallHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        if (11 == eventId) {
            showTalk();
        }
        return false;
    }
}
