/*
 * Handles event 6 by offering exit and restudy buttons beside the configured notice. Both buttons
 * carry the payload's course id in their event URI. No shown-once flag is kept, so every matching
 * event shows the talk again.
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

public class NoNextResHandler extends AbsAIHandler {

    public NoNextResHandler(PluginConfigItem configItem) {
        super(configItem);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onReceiveEvent(int identifier, Object data) {

        // Non-Map payloads are ignored. A Map without course_id still shows the talk, with the
        // text null in both URIs.
        if (6 == identifier && data instanceof Map) {
            List<AIButtonItem> buttonItems = new ArrayList<>(2);

            AIButtonItem item1 = new AIButtonItem();
            item1.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_exit);
            item1.style = 0;
            item1.onclick = "event://com.nd.ele.lesson.ai.exit" + "?course_id=" + ((Map) data).get("course_id");
            buttonItems.add(item1);

            AIButtonItem item2 = new AIButtonItem();
            item2.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_restudy);
            item2.style = 0;
            item2.onclick = "event://com.nd.ele.lesson.ai.restudy" + "?course_id=" + ((Map) data).get("course_id");
            buttonItems.add(item2);

            // mConfig must be non-null here, since getNotice is called on it directly.
            showTalk(mConfig.getNotice(), buttonItems);
        }
        return false;
    }
}
