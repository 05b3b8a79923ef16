package com.nd.module_im.search_v2.action.impl;

import android.app.Activity;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.group.callback.impl.ShareToGroupCallback;
import com.nd.module_im.search_v2.action.ShareAction;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Shares a message (text) shared from another app into one group the user picks.
 */
public class MessageShareAction implements ShareAction {

    private final ISDPMessage mMessage;

    public MessageShareAction(ISDPMessage message) {
        mMessage = message;
    }

    @Override
    public void execute(Activity activity) {
        SelGroupsActivity.start(activity, 0, activity.getString(R.string.im_chat_share_to_groups), null, 1, false,
                null, true, new ShareToGroupCallback(mMessage), null);
    }
}
