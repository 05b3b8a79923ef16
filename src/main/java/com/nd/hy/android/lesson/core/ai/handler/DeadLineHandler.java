/*
 * Shows a one-time talk with two buttons when a study-time event (id 0) reports a time earlier
 * than a time held in the config. When the config type is 1, its untyped value is converted into a
 * time object through a JSON round trip. The millisecond value of that object is then compared
 * with the event's time. A per-instance flag stops the talk from appearing twice.
 */
package com.nd.hy.android.lesson.core.ai.handler;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.lesson.core.ai.AIButtonItem;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;
import com.nd.hy.android.lesson.data.model.PluginConfigItemConfig;
import com.nd.hy.android.lesson.data.model.PluginConfigTypeTime;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeadLineHandler extends AbsAIHandler {

    /**
     * Set after the first talk and never reset here, so each instance shows the talk at most once.
     */
    private boolean mIsShowed;

    public DeadLineHandler(PluginConfigItem configItem) {
        super(configItem);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onReceiveEvent(int identifier, Object data) {

        // The payload must be a Map holding a Long under "time". Other payload types, or an
        // Integer time, are ignored silently.
        if (0 == identifier && !mIsShowed && data instanceof Map) {

            Object time = ((Map) data).get("time");
            if (time instanceof Long) {
                long studyTime = (long) time;
                PluginConfigItemConfig config = mConfig.getConfig();
                // 配置的是时间区间
                if (config != null && config.getType() == 1) {

                    Object value = config.getValue();
                    PluginConfigTypeTime triggerTime = null;
                    try {
                        // Writing the untyped value to JSON and reading it back turns a generic
                        // map into the typed object. On failure the stack trace is printed and
                        // triggerTime stays null, which skips the talk.
                        triggerTime = ObjectMapperUtils.getMapperInstance().readValue(
                                ObjectMapperUtils.getMapperInstance().writeValueAsString(value), PluginConfigTypeTime.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (triggerTime != null) {
                        long triggerTimeStamp = triggerTime.toMillis();
                        // -1 from toMillis counts as no usable time, and the study time must be
                        // strictly earlier. Example: with a configured 1000, a time of 900 shows
                        // the talk and a time of 1000 does not.
                        if (triggerTimeStamp != -1 && studyTime < triggerTimeStamp) {

                            List<AIButtonItem> buttonItems = new ArrayList<>(2);
                            AIButtonItem item1 = new AIButtonItem();
                            item1.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_not_show_anymore);
                            item1.style = 0;
                            // The course id comes from the payload as is, so a missing key becomes
                            // the text null. The user id comes from UCManagerUtil.
                            item1.onclick = "event://com.nd.ele.lesson.ai.deadline.not.show" + "?course_id=" + ((Map) data).get("course_id") + "&user_id=" + UCManagerUtil.getUserId();
                            buttonItems.add(item1);

                            AIButtonItem item2 = new AIButtonItem();
                            item2.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_study);
                            item2.style = 0;
                            item2.onclick = "event://com.nd.ele.lesson.ai.study" + "?course_id=" + ((Map) data).get("course_id");
                            buttonItems.add(item2);

                            showTalk(mConfig.getNotice(), buttonItems);
                            // The flag is set only after the talk is requested, so parse failures
                            // or late times leave later events free to trigger it.
                            mIsShowed = true;
                        }
                    }
                }

            }

        }

        return false;
    }
}
