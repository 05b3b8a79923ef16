/*
 * Long-press menu item supplied from outside with a label resource, an event name, an icon and a
 * priority, all fixed at construction. A click serializes the message to JSON through
 * MessageForwardHelper. The JSON string is then fired as the msg entry of the configured app
 * factory event.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.im.forward.MessageForwardHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

/**
 * 由外部提供的会话消息列表长按菜单项，点击时触发配置的事件
 *
 */
public class MenuItemFromProvider implements IChatListLongClickMenu {

    private int mLabelResId;
    private String mEvent;
    private int mIConResId;
    /**
     * Stored only so that getPriority can expose it; nothing in this class uses it.
     */
    private int mPriority;

    public MenuItemFromProvider(int labelResId, String event, int iconResId, int priority) {
        mLabelResId = labelResId;
        mEvent = event;
        mIConResId = iconResId;
        mPriority = priority;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public String getLabel(@NonNull Context context) {
        return context.getString(mLabelResId);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull ISDPMessage message) {
        MapScriptable event = new MapScriptable<>();
        // When buildMessageJson returns null, the click only logs an error and no event is fired.
        JSONObject msgJson = MessageForwardHelper.getInstance().buildMessageJson(message);
        if (msgJson == null) {
            Logger.e("MenuItemFromProvider", "msgJson is empty " + message.toString());
        } else {
            event.put("msg", msgJson.toString());
            AppFactory.instance().getIApfEvent().triggerEvent(context, mEvent, event);
        }
    }

    @Override
    public int getIConResId() {
        return mIConResId;
    }

    /**
     * Returns the priority given to the constructor, unchanged.
     */
    public int getPriority() {
        return mPriority;
    }
}
