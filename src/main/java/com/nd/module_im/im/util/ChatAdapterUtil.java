/*
 * Packs a message's view type, its sender side and the current font style level into one adapter
 * view-type int. Own and others' messages of the same type then get distinct view types, and so
 * does each font level.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.texteffect.bean.EffectType;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

/**
 * 聊天Adapter，工具类
 */
public class ChatAdapterUtil {

    /**
     * 复杂文字的类型步长分界线
     */
    public static final int FONT_STYLE_STEP = 10000;

    /**
     * 设置：类型
     * @param message 消息
     */
    public static int encodeType(ISDPMessage message) {
        int type = MessageViewFactory.instance.getViewType(message);

        int target = (message.isFromSelf() ? 1 : -1);
        // Example: view type 3 at font level 1 gives 3 + 2*10000 = 20003 when sent by self, and -3
        // + 20000 = 19997 otherwise.
        return (type * target) + (FontPref.getFontStyleLevel() + 1) * FONT_STYLE_STEP;
    }

    /**
     * 获取：类型
     */
    public static int decodeType(int type) {
        int totalTypeStep = (FontPref.getFontStyleLevel() + 1) * FONT_STYLE_STEP;
        // Only the font part is removed, so the sign stays: 20003 gives 3 and 19997 gives -3. The
        // font level must be the same as when the value was encoded.
        return type - totalTypeStep;
    }

    /**
     * 判断是否是特效文本类型
     */
    private static boolean isEffectMessage(ISDPMessage message) {

        boolean isValid = false;
        // True only when a valid blink header carries a code other than the NORMAL effect.
        MessageHeader_Blink headerObj = message.getHeader(MessageHeader_Blink.class);
        if (headerObj != null && headerObj.isValid()) {
            isValid = headerObj.getCode() != EffectType.NORMAL.getValue();
        }

        return isValid;
    }
}
