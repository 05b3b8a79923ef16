/*
 * Loads a practice time setting from the config into the PracticeTimeManager singleton at
 * construction. It shows the plain notice when event 4 arrives.
 */
package com.nd.hy.android.lesson.core.ai.handler;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.lesson.core.ai.PracticeTimeManager;
import com.nd.hy.android.lesson.data.model.PluginConfigExerciseTime;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;
import com.nd.hy.android.lesson.data.model.PluginConfigItemConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class ExerciseDeadlineHandler extends AbsAIHandler {
    public ExerciseDeadlineHandler(PluginConfigItem configItem) {
        super(configItem);
        // The config item must be non-null here. Only a type 3 config is parsed and handed on.
        PluginConfigItemConfig config = mConfig.getConfig();
        if (config != null && config.getType() == 3) {

            Object value = config.getValue();
            PluginConfigExerciseTime triggerTime = null;
            try {
                triggerTime = ObjectMapperUtils.getMapperInstance().readValue(
                        ObjectMapperUtils.getMapperInstance().writeValueAsString(value), PluginConfigExerciseTime.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On a conversion failure, null is what the manager receives.
            PracticeTimeManager.getInstance().setData(triggerTime);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @Override
    public boolean onReceiveEvent(int identifier, Object data) {
        if (4 == identifier) {
            // Uses the no-argument showTalk, so a null config shows nothing and no buttons are
            // offered.
            showTalk();
        }
        return false;
    }


}
