package com.nd.sdp.im.customerservice.ui;

import android.support.annotation.NonNull;

import com.nd.module_im.im.viewmodel.GroupRecentConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * A customer service conversation in the recent list: shown as the group it runs in.
 */
public class CSRecentConversation extends GroupRecentConversation {
    public CSRecentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
    }
}
