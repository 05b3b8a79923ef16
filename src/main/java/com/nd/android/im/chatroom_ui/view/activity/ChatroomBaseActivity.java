package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the chat room screens (the IM screens' lifecycle and theme).
 */
public class ChatroomBaseActivity extends BaseIMCompatActivity {

    public ChatroomBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
