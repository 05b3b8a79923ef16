/*
 * On event 2 with a Map payload, asks through a talk whether to continue, using no and yes
 * buttons.
 */
package com.nd.hy.android.lesson.core.ai.handler;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.ai.AIButtonItem;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudyNextResHandler extends AbsAIHandler {

    public StudyNextResHandler(PluginConfigItem configItem) {
        super(configItem);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onReceiveEvent(int identifier, Object data) {

        if (2 == identifier && data instanceof Map) {
            List<AIButtonItem> buttonItems = new ArrayList<>(2);

            AIButtonItem item1 = new AIButtonItem();
            item1.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_no);
            item1.style = 0;
            // The no button has no onclick, so it carries no event.
            buttonItems.add(item1);

            AIButtonItem item2 = new AIButtonItem();
            item2.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_yes);
            item2.style = 0;
            // Only yes sends the next-study event with the payload's course id. A missing id
            // appears as the text null.
            item2.onclick = "event://com.nd.ele.lesson.ai.study.next" + "?course_id=" + ((Map) data).get("course_id");
            buttonItems.add(item2);

            // This repeats on every matching event, since no shown flag is kept.
            showTalk(mConfig.getNotice(), buttonItems);
        }
        return false;
    }
}
