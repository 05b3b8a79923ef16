/*
 * Base class for handlers that react to numbered events by making the 3D character speak through
 * the AIManager singleton. Each handler keeps the plugin config item it was built with. The
 * no-argument show methods use that config's notice and do nothing when the config is null. Every
 * overload ends in one of two AIManager calls: talk or inspire. Subclasses decide in
 * onReceiveEvent which event ids they act on.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.ai.model.AIButtonItem;
import com.nd.ele.android.exp.data.model.PluginConfigItem;

import java.util.List;

/**
 * Ai 处理 抽象类
 */
public abstract class AbsAIHandler {
    /**
     * Plugin config item from the constructor, which supplies the notice text and the trigger
     * settings. It may be null; the no-argument show methods then return without showing anything.
     */
    protected PluginConfigItem mConfig;

    public AbsAIHandler(PluginConfigItem config) {
        mConfig = config;
    }

    /**
     * 展示对话
     */
    public void showTalk() {
        if (mConfig != null) {
            showTalk(mConfig.getNotice());
        }
    }

    /**
     * 展示 文字对话
     */
    public void showTalk(String notice) {
        showTalk(notice, null);
    }

    /**
     * 展示对话
     */
    public void showTalk(String notice, List<AIButtonItem> buttons) {
        AIManager.getInstance().show3dCharacterTalk(notice, buttons);
    }

    /**
     * 展示鼓舞
     */
    public void showInspire() {
        if (mConfig != null) {
            showInspire(mConfig.getNotice());
        }
    }

    /**
     * 展示文字鼓舞
     */
    public void showInspire(String notice) {
        showInspire(notice, null);
    }

    /**
     * 展示文字鼓舞
     */
    public void showInspire(String notice, List<AIButtonItem> buttons) {
        AIManager.getInstance().show3dCharacterInspire(notice, buttons);
    }

    /**
     * Receives an event id and an event-specific parameter whose type depends on the id. Each
     * handler in this document returns false whatever it does.
     */
    public abstract boolean onReceiveEvent(int eventId, Object param);
}
