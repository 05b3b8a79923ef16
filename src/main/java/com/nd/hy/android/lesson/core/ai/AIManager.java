/*
 * Singleton that owns the course's AI handlers and the 3D character flags. init rebuilds a
 * SparseArray of handler lists keyed by configuration type and then adds a built-in
 * no-next-resource handler. postEvent offers each event to the handlers until one claims it. The
 * show and hide methods fire app-wide events through the app factory, some carrying a
 * MapScriptable with tips, buttons, an action name and a mask. clear resets the flags, the
 * practice-time data and the handler map.
 */
package com.nd.hy.android.lesson.core.ai;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.ai.handler.AbsAIHandler;
import com.nd.hy.android.lesson.core.ai.handler.NoNextResHandler;
import com.nd.hy.android.lesson.data.model.BusinessCoursePluginConfig;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AI管理类 ( 3D人物 )
 */
public class AIManager {

    /**
     * Larger than every configuration type, so SparseArray's ascending key order puts this handler
     * last during dispatch.
     */
    private static final int TYPE_NO_NEXT_RES = 10000;
    private static final AIManager ourInstance = new AIManager();

    //是否显示3D人物
    private boolean mIsShow3DCharacter = false;

    //是否启用AI
    private boolean mIsEnabled = false;

    //横屏状态
    private boolean mIsOrientationLandscape = false;

    private SparseArray<List<AbsAIHandler>> mAIHandlers = new SparseArray<>();

    public static AIManager getInstance() {
        return ourInstance;
    }

    private AIManager() {
    }

    public void init(BusinessCoursePluginConfig pluginConfig) {
        // The map and the 3D flag are reset before the null check, so a null config leaves no
        // handlers and isEnable reports false even if mIsEnabled still holds an earlier true.
        mAIHandlers.clear();

        mIsShow3DCharacter = false;
        if (pluginConfig == null) {

            return;
        }

        mIsShow3DCharacter = pluginConfig.isShowAiModel();
        mIsEnabled = pluginConfig.isEnable();

        List<PluginConfigItem> aiConfigs = pluginConfig.getConfigItems();

        if (aiConfigs == null || aiConfigs.isEmpty()) {
            // With no configured items the method returns before adding the no-next-resource
            // handler, so the map stays empty and AI stays disabled.
            return;
        }

        for (PluginConfigItem item : aiConfigs) {
            AbsAIHandler aiHandler = AIConfig.createHandler(item);

            if (aiHandler != null) {
                // Several items may share a type; their handlers collect in one list in
                // configuration order.
                List<AbsAIHandler> list = mAIHandlers.get(item.getType());

                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(aiHandler);
                mAIHandlers.put(item.getType(), list);
            }
        }

        //初始化，无下一资源
        List<AbsAIHandler> list = new ArrayList<>();
        PluginConfigItem noNextResItem = new PluginConfigItem();
        noNextResItem.setType(TYPE_NO_NEXT_RES);
        noNextResItem.setNotice(AppContextUtils.getContext().getString(R.string.e_lesson_core_ai_no_next_res_tip));
        list.add(new NoNextResHandler(noNextResItem));

        mAIHandlers.put(noNextResItem.getType(),list);

    }

    public boolean postEvent(int eventType) {
        return postEvent(eventType, null);
    }

    public boolean postEvent(int eventType, Object data) {
        if (!isEnable()) {

            return false;
        }

        // Keys are visited in ascending order, so lower configuration types see the event first
        // and the no-next-resource handler sees it last. The first handler returning true stops
        // dispatch and makes this return true.
        for (int i = 0; i < mAIHandlers.size(); i++) {
            List<AbsAIHandler> list = mAIHandlers.valueAt(i);

            if (list == null || list.isEmpty()) {
                continue;
            }

            for (AbsAIHandler handler : list) {
                if (handler.onReceiveEvent(eventType, data)) {

                    return true;
                }
            }

        }

        return false;
    }

    public void clear() {
        mIsShow3DCharacter = false;
        mIsEnabled = false;
        mIsOrientationLandscape = false;
        PracticeTimeManager.getInstance().clear();
        mAIHandlers.clear();
    }

    public boolean isEnable() {

        // After an init that found items, the map always holds at least the no-next-resource
        // entry, so this reduces to mIsEnabled.
        return mAIHandlers != null && mAIHandlers.size() > 0 && mIsEnabled;
    }

    public void setOrientationLandscape(boolean orientationLandscape) {
        mIsOrientationLandscape = orientationLandscape;
    }

    public void show3dCharacter() {
        // Showing and hiding depend only on the configuration's model flag; isEnable and
        // orientation are not checked here.
        if (mIsShow3DCharacter) {
            AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(),
                    "event_3d_character_trigger_float",
                    null);

        }
    }

    public void hide3dCharacter() {
        if (mIsShow3DCharacter) {
            AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(),
                    "event_3d_character_trigger_dismiss",
                    null);

        }
    }

    private void show3dCharacterAction(MapScriptable data) {


        // Talk and inspire actions are dropped while AI is disabled or while
        // setOrientationLandscape has recorded landscape.
        if (!isEnable() || mIsOrientationLandscape) {

            return;
        }

        AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(),
                "event_3d_character_show_action",
                data);
    }

    //显示3D人物速说文案
    public void show3dCharacterTalk(String notice, List<AIButtonItem> buttonItems) {

        MapScriptable data = get3dParam(notice,buttonItems);
        data.put("character_action", "3DCHARACTER_TALK");
        data.put("mask",0);
        show3dCharacterAction(data);

    }

    //显示3D人物晓之以理文案
    public void show3dCharacterInspire(String notice, List<AIButtonItem> buttonItems) {

        MapScriptable data = get3dParam(notice,buttonItems);
        data.put("character_action", "3DCHARACTER_TEACHER_INSPIRE");
        data.put("mask", 1);

        show3dCharacterAction(data);

    }
    /**
     * An empty notice and a null button list are left out of the map instead of being stored.
     */
    private MapScriptable get3dParam(String notice, List<AIButtonItem> buttonItems){
        MapScriptable data = new MapScriptable();
        if (!TextUtils.isEmpty(notice)) {
            data.put("tips", notice);
        }

        if( buttonItems != null) {
            data.put("buttons", buttonItems);
        }
        return data;
    }




    public void hide3dCharacterAction() {
        AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(),
                "event_3d_character_hide_action",
                null);
    }




}
