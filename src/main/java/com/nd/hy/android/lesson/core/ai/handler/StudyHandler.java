/*
 * Shows a one-time talk when event 1 arrives with a Map payload. It offers one button to stop
 * these prompts and one to study. Unlike the deadline handler, it checks no time and no config
 * type.
 */
package com.nd.hy.android.lesson.core.ai.handler;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.lesson.core.ai.AIButtonItem;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudyHandler extends AbsAIHandler {

    /**
     * Per-instance flag. Once true, the handler ignores all later events for the rest of its life.
     */
    private boolean mIsShowed;

    public StudyHandler(PluginConfigItem configItem) {
        super(configItem);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onReceiveEvent(int identifier, Object data) {
        if (1 == identifier && !mIsShowed && data instanceof Map) {

            List<AIButtonItem> buttonItems = new ArrayList<>(2);
            AIButtonItem item1 = new AIButtonItem();
            item1.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_not_show_anymore);
            item1.style = 0;
            // Both the payload's course id and the user id from UCManagerUtil travel in this event
            // URI. A missing course id appears as the text null.
            item1.onclick = "event://com.nd.ele.lesson.ai.study.not.show" + "?course_id=" + ((Map) data).get("course_id") + "&user_id=" + UCManagerUtil.getUserId();
            buttonItems.add(item1);

            AIButtonItem item2 = new AIButtonItem();
            item2.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_study);
            item2.style = 0;
            item2.onclick = "event://com.nd.ele.lesson.ai.study" + "?course_id=" + ((Map) data).get("course_id");
            buttonItems.add(item2);

            showTalk(mConfig.getNotice(), buttonItems);
            // Set right after the talk is requested, so even a repeated event 1 arriving
            // immediately is skipped.
            mIsShowed = true;
        }

        return false;
    }
}
