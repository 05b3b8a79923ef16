/*
 * Handles the pass event (id 5) when the config is a type 1 time setting. It shows an inspire
 * message and saves a per-course, per-user record with enable set to false through
 * CourseAiPassedTipInfoStore. If the configured time cannot be converted, the message and record
 * are still produced. Otherwise only a pass time before the configured time qualifies. No
 * in-memory flag exists, so repeat events repeat both the message and the save.
 */
package com.nd.hy.android.lesson.core.ai.handler;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.lesson.data.model.CourseAiPassedTipInfo;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;
import com.nd.hy.android.lesson.data.model.PluginConfigItemConfig;
import com.nd.hy.android.lesson.data.model.PluginConfigTypeTime;
import com.nd.hy.android.lesson.data.store.CourseAiPassedTipInfoStore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.Map;

public class PassedHandler extends AbsAIHandler {


    public PassedHandler(PluginConfigItem configItem) {
        super(configItem);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onReceiveEvent(int identifier, Object data) {

        if (5 == identifier && data instanceof Map) {

            // Only a Long time value goes on. A config of any other type skips everything, the
            // save included.
            Object time = ((Map) data).get("time");
            if (time instanceof Long) {
                long passedTime = (long) time;
                PluginConfigItemConfig config = mConfig.getConfig();
                // 配置的是时间区间
                if (config != null && config.getType() == 1) {

                    Object value = config.getValue();
                    PluginConfigTypeTime triggerTime = null;
                    try {
                        triggerTime = ObjectMapperUtils.getMapperInstance().readValue(
                                ObjectMapperUtils.getMapperInstance().writeValueAsString(value), PluginConfigTypeTime.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A null triggerTime, as left by a failed conversion, takes the unconditional
                    // path.
                    if (triggerTime == null) {
                        showInspire();
                        // 保存状态数据
                        String courseId = (String) ((Map) data).get("course_id");
                        String userId = (String) ((Map) data).get("user_id");

                        CourseAiPassedTipInfo info = new CourseAiPassedTipInfo();
                        info.setCourseId(courseId);
                        info.setUserId(userId);
                        info.setEnable(false);
                        // The store is looked up by course and user id, and the record is written
                        // to disk with enable false.
                        CourseAiPassedTipInfoStore.get(courseId, userId).saveToDisk(info);
                    } else {
                        long triggerTimeStamp = triggerTime.toMillis();
                        // The rule matches the deadline handler: -1 means no usable time, and the
                        // pass time must be strictly earlier. Example: with a configured 5000,
                        // passing at 4999 shows and saves, while passing at 5000 does nothing.
                        if (triggerTimeStamp != -1 && passedTime < triggerTimeStamp) {

                            showInspire();

                            // 保存状态数据
                            String courseId = (String) ((Map) data).get("course_id");
                            String userId = (String) ((Map) data).get("user_id");

                            CourseAiPassedTipInfo info = new CourseAiPassedTipInfo();
                            info.setCourseId(courseId);
                            info.setUserId(userId);
                            info.setEnable(false);
                            CourseAiPassedTipInfoStore.get(courseId, userId).saveToDisk(info);
                        }
                    }
                }

            }
        }

        return false;
    }
}
