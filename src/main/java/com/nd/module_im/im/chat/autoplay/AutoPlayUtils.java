/*
 * Keeps a per-message auto-play mark in the message's extra values and resolves the themed
 * background drawable for sent messages. The mark only moves one way, from empty to AutoPlay to
 * NoPlay, and isAutoPlay reports true at most once per message because it resets the mark as it
 * reads it.
 */
package com.nd.module_im.im.chat.autoplay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 *  自动播放动画、消息发送背景工具类
 */
public final class AutoPlayUtils {

    /**
     * With isLive true the mark is written only when the key is empty, so a NoPlay value is never
     * turned back into AutoPlay; with false only an AutoPlay value becomes NoPlay. A null message
     * does nothing.
     */
    public static void setAutoPlay(ISDPMessage msg, boolean isLive) {
        if (msg != null) {
            String liveExtraValue = msg.getExtraValue("KEY_MSG_ANIMATION_AUTO_PLAY");
            if (isLive) {
                if (TextUtils.isEmpty(liveExtraValue)) {
                    msg.addExtValue("KEY_MSG_ANIMATION_AUTO_PLAY", "AutoPlay", false);
                }
            } else {
                if ("AutoPlay".equals(liveExtraValue)) {
                    msg.addExtValue("KEY_MSG_ANIMATION_AUTO_PLAY", "NoPlay", false);
                }
            }
        }
    }

    public static boolean isAutoPlay(ISDPMessage msg) {
        boolean isAutoPlay = false;
        if (msg != null) {
            String extraValue = msg.getExtraValue("KEY_MSG_ANIMATION_AUTO_PLAY");
            if ("AutoPlay".equals(extraValue)) {
                isAutoPlay = true;
                // 重置
                setAutoPlay(msg, false);
            }
        }
        return isAutoPlay;
    }

    public static Drawable getSendBackground(Context context) {
        // Resolves the theme attribute to a resource id, then loads the drawable through
        // ChatPartialSkinUtils.
        int id = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_send_bg_selector);
        return ChatPartialSkinUtils.getDrawable(context, id);
    }

    public AutoPlayUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
