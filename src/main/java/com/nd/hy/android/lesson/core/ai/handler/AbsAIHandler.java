/*
 * Base for handlers that react to numbered lesson events by having a 3D character speak, and it
 * holds the plugin config item each handler was built with. Subclasses implement onReceiveEvent.
 * The show methods funnel through the three-argument overloads to the AIManager singleton; the
 * short forms use the config's notice as default text and pass no buttons.
 */
package com.nd.hy.android.lesson.core.ai.handler;

import com.nd.hy.android.lesson.core.ai.AIButtonItem;
import com.nd.hy.android.lesson.core.ai.AIManager;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class AbsAIHandler {

    protected PluginConfigItem mConfig;

    public AbsAIHandler(PluginConfigItem configItem) {
        mConfig = configItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showTalk() {

        // A null config makes the no-argument form do nothing instead of throwing.
        if (mConfig != null) {
            showTalk(mConfig.getNotice());
        }

    }

    public void showTalk(String content) {

        showTalk(content, null);
    }

    public void showTalk(String content, List<AIButtonItem> buttonItems) {
        AIManager.getInstance().show3dCharacterTalk(content, buttonItems);
    }

    public void showInspire() {

        if (mConfig != null) {
            showInspire(mConfig.getNotice());
        }

    }

    public void showInspire(String content) {
        showInspire(content, null);
    }

    public void showInspire(String content, List<AIButtonItem> buttonItems) {
        AIManager.getInstance().show3dCharacterInspire(content, buttonItems);
    }

    /**
     * Takes an event id and its payload; every subclass shown returns false whatever it does.
     */
    public abstract boolean onReceiveEvent(int identifier, Object data);

}
