/*
 * On event 10, speaks the configured notice with the accuracy placeholder replaced by the Integer
 * parameter and a percent sign. If the parameter is not an Integer or the config is null, it
 * speaks the unmodified notice instead.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.data.model.PluginConfigItem;

/**
 * 提前结束 执行
 */
public class AdvanceHandler extends AbsAIHandler {
    private static final String PLACE_HOLDER = "{{Improvement in accuracy}}";

    public AdvanceHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        if (10 == eventId) {
            if (param instanceof Integer && mConfig != null) {
                int improvementRate = (int) param;
                String notice = mConfig.getNotice();
                // String.replace replaces every occurrence. For example, parameter 15 turns "up
                // {{Improvement in accuracy}}" into "up 15%".
                notice = notice.replace(PLACE_HOLDER, improvementRate + "%");
                showTalk(notice);
            } else {
                showTalk();
            }
        }
        return false;
    }
}
