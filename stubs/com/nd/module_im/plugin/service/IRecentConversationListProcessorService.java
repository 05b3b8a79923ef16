// Stand-in for the IM plugin service contracts (com.nd.module_im.plugin.service, absent from the sources): a
// plugin that adds or changes entries of the recent conversation list before it is shown.
package com.nd.module_im.plugin.service;

import android.support.v4.util.Pair;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IRecentConversationListProcessorService {
    /** The conversations and the list entries made of them so far; the service changes the entries in place. */
    void process(Pair<List<IConversation>, List<IRecentConversation>> list);
}
