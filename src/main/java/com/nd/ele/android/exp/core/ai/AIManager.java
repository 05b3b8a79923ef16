/*
 * Holds the exam player's AI handlers, built from a plugin config, in an eager singleton, along
 * with the flags that gate them, and drives a 3D character through app-factory events. init
 * rebuilds the handlers grouped by type and setBizNeed supplies a separate flag. isEnable needs
 * that flag, at least one handler and an enabled config, and clear resets all of these. postEvent
 * offers an event to the handlers until one consumes it. The show and hide character calls depend
 * only on the config's model flag, while talk, inspire and silence output go through isEnable.
 */
package com.nd.ele.android.exp.core.ai;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.ai.handler.AbsAIHandler;
import com.nd.ele.android.exp.core.ai.model.AIButtonItem;
import com.nd.ele.android.exp.core.ai.model.AIEventParam;
import com.nd.ele.android.exp.data.model.PluginConfig;
import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ai管理器
 */

public class AIManager {

    private static final AIManager ourInstance = new AIManager();
    /**
     * Set only by setBizNeed and reset by clear. init leaves it alone, so it can be set before or
     * after init.
     */
    private boolean  isBizNeed = false;
    public static AIManager getInstance() {
        return ourInstance;
    }

    private boolean mIsShow3DCharacter = false;
    private boolean mIsEnabled = false;
    /**
     * Keyed by config item type, and each list holds that type's handlers in config order.
     */
    private SparseArray<List<AbsAIHandler>> mAIHandlers;

    private AIManager() {
        mAIHandlers = new SparseArray<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(PluginConfig pluginConfig) {
        // Every init starts from a clean state, so a null config leaves the manager disabled with
        // no handlers.
        mAIHandlers.clear();
        mIsShow3DCharacter = false;
        mIsEnabled = false;
        if (pluginConfig != null) {
            mIsShow3DCharacter = pluginConfig.isShowAiModel();
            mIsEnabled = pluginConfig.isEnable();
            List<PluginConfigItem> aiConfigs = pluginConfig.getConfigItems();
            if(aiConfigs != null && !aiConfigs.isEmpty()) {
                for (PluginConfigItem item : aiConfigs) {
                    AbsAIHandler aiHandler = AIConfig.createHandler(item);
                    if(aiHandler != null) {
                        // Items of the same type share one list. For example, two type-1 items
                        // give key 1 holding two RightHandlers.
                        List<AbsAIHandler> list = mAIHandlers.get(item.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(aiHandler);
                        mAIHandlers.put(item.getType(), list);
                    }
                }
            }
        }
    }

    /**
     * 处理 事件
     * @param event 事件
     */
    public boolean postEvent(int event) {
        return postEvent(event, null);
    }

    /**
     * 处理 事件，true为拦截
     * @param event 事件
     */
    public boolean postEvent(int event, Object object) {
        boolean result = false;
        if(isEnable()) {
            // SparseArray keeps its keys sorted, so handlers are tried by ascending type, then in
            // config order within a type. The first one to return true ends the search, and later
            // handlers never see the event.
            for (int i = 0; i < mAIHandlers.size(); i++) {
                List<AbsAIHandler> handlers = mAIHandlers.valueAt(i);
                if (handlers != null && !handlers.isEmpty()) {
                    for (AbsAIHandler handler : handlers) {
                        if(handler.onReceiveEvent(event, object)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached only when disabled or when no handler consumed the event, so the result here is
        // false.
        return result;
    }

    public void clear() {
        mIsShow3DCharacter = false;
        mIsEnabled = false;
        isBizNeed = false;
        mAIHandlers.clear();
    }

    /**
     * 显示自定义的3d模型
     */
    public void show3dCharacter() {
        // Gated only by the config's model flag, not by isEnable.
        if (mIsShow3DCharacter) {
            AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(), "event_3d_character_trigger_float", null);
        }
    }

    /**
     * 隐藏自定义的3d模型
     */
    public void hide3dCharacter() {
        if (mIsShow3DCharacter) {
            AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(), "event_3d_character_trigger_dismiss", null);
        }
    }

    private void show3dCharacterAction(MapScriptable map) {
        // Talk and inspire requests are dropped while isEnable is false.
        if(isEnable()) {
            AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(), "event_3d_character_show_action", map);
        }
    }

    /**
     * 显示3D老师说话+内容
     */
    public void show3dCharacterTalk(String content, List<AIButtonItem> buttonItems) {
        MapScriptable map = get3dParam(content, buttonItems);
        map.put("character_action", "3DCHARACTER_TALK");
        // Talk sends mask 0 and inspire sends mask 1. Their effect lies with the event's receiver.
        map.put("mask", 0);
        show3dCharacterAction(map);
    }

    /**
     * 显示3D老师加油+内容
     */
    public void show3dCharacterInspire(String content, List<AIButtonItem> buttonItems) {
        MapScriptable map = get3dParam(content, buttonItems);
        map.put("character_action", "3DCHARACTER_TEACHER_INSPIRE");
        map.put("mask", 1);

        show3dCharacterAction(map);
    }

    private MapScriptable get3dParam(String content, List<AIButtonItem> buttonItems) {
        MapScriptable map = new MapScriptable();
        // Empty tips and null buttons are left out rather than sent as blank keys.
        if (!TextUtils.isEmpty(content)) {
            map.put("tips", content);
        }

        if (buttonItems != null) {
            map.put("buttons", buttonItems);
        }
        return map;
    }

    /**
     * 隐藏自定义的3d模型动作
     */
    public void hide3dCharacterAction() {
        // Sent without any check, so a hide goes out even after clear or while disabled.
        AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(), "event_3d_character_hide_action", null);
    }

    public boolean isEnable() {
        return isBizNeed && mAIHandlers != null && mAIHandlers.size() > 0 && mIsEnabled;
    }

    /**
     * 沉默AI
     */
    public void showSilenceAI(String warning, String param) {
        if(isEnable()) {
            AIEventParam obj = null;
            try {
                // param must be JSON for AIEventParam. If reading it throws IOException, the stack
                // trace is printed, obj stays null and nothing is shown.
                obj = ObjectMapperUtils.getMapperInstance().readValue(param, AIEventParam.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (obj != null) {
                String content;
                // With no warning the parsed notice is shown. Otherwise the warning follows a
                // fixed string resource.
                if(TextUtils.isEmpty(warning)) {
                    content = obj.notice;
                }else {
                    content = AppContextUtil.getString(R.string.ele_exp_core_suf_difficult) + warning;
                }

                // Objective questions get plain talk. Others get two buttons: a link to examples
                // and a cancel.
                if (obj.isObjective) {
                    show3dCharacterTalk(content, null);
                } else {
                    List<AIButtonItem> cmpList = new ArrayList<>();

                    AIButtonItem analyse = new AIButtonItem();
                    analyse.text = AppContextUtils.getContext().getString(R.string.ele_exp_core_view_examples);
                    String cmp = "cmp://com.nd.sdp.component.elearning-exam-player/assist_example?position=%d";
                    // For example, position 3 yields a link ending in assist_example?position=3.
                    analyse.cmpLink = String.format(Locale.getDefault(), cmp, obj.position);
                    cmpList.add(analyse);

                    AIButtonItem cancel = new AIButtonItem();
                    cancel.text = AppContextUtils.getContext().getString(R.string.ele_exp_core_no_cancel);
                    // Style 1 marks the cancel button, and the examples button leaves style unset.
                    cancel.style = 1;
                    cmpList.add(cancel);

                    show3dCharacterTalk(content, cmpList);
                }

            }
        }
    }

    public void setBizNeed(boolean isNeed){
        this.isBizNeed = isNeed;
    }
}
