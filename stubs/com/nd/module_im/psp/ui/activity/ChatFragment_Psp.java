// Stand-in for the official-account chat page of the IM module (absent from the sources): the chat with an
// official account, a chat with one contact (the account's uri) of the official-account chat type.
package com.nd.module_im.psp.ui.activity;

import com.nd.module_im.common.utils.ChatActivityJumpUtils;
import com.nd.module_im.im.fragment.ChatFragment_P2P;

public class ChatFragment_Psp extends ChatFragment_P2P {

    @Override
    public int getChatType() {
        return ChatActivityJumpUtils.CHAT_TYPE_PSP;
    }
}
