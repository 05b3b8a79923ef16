/*
 * On event 7 with a SubmitEventParam, speaks the notice with {{total}} and {{answered}} replaced
 * by the parameter's total and done counts. With any other parameter it speaks the notice
 * unchanged.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.core.ai.model.SubmitEventParam;
import com.nd.ele.android.exp.data.model.PluginConfigItem;

/**
 * 作答未完成 执行
 */
public class NotCompleteHandler extends AbsAIHandler {
    private static final String TOTAL_PLACE_HOLDER = "{{total}}";
    private static final String DONE_PLACE_HOLDER = "{{answered}}";

    public NotCompleteHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        if (eventId == 7) {
            if (param instanceof SubmitEventParam) {
                SubmitEventParam submitEventParam = (SubmitEventParam) param;
                String notice = mConfig.getNotice();
                // Every occurrence of each placeholder is replaced. For example, total 20 and done
                // 15 turn "{{answered}}/{{total}}" into "15/20".
                notice = notice.replace(TOTAL_PLACE_HOLDER, String.valueOf(submitEventParam.total));
                notice = notice.replace(DONE_PLACE_HOLDER, String.valueOf(submitEventParam.done));
                showTalk(notice);
            } else {
                showTalk();
            }
        }
        return false;
    }
}
