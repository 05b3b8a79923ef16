/*
 * On event 3, shows the notice with a single yes button and ignores the payload entirely.
 */
package com.nd.hy.android.lesson.core.ai.handler;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.ai.AIButtonItem;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public class NotCompleteHandler extends AbsAIHandler {
    public NotCompleteHandler(PluginConfigItem configItem) {
        super(configItem);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onReceiveEvent(int identifier, Object data) {

        if (3 == identifier) {

            List<AIButtonItem> buttonItems = new ArrayList<>(2);

            // This button gets no onclick, so unlike the other handlers it carries no event URI.
            // The list is sized for two but holds one.
            AIButtonItem item1 = new AIButtonItem();
            item1.text = AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_yes);
            item1.style = 0;
            buttonItems.add(item1);
            showTalk(mConfig.getNotice(), buttonItems);
        }
        return false;
    }
}
