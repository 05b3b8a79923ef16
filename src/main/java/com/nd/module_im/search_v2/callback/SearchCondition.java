package com.nd.module_im.search_v2.callback;

import java.io.Serializable;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Which recent conversations the contact chooser offers, and the search portal its search uses.
 */
public interface SearchCondition extends Serializable {

    /**
     * @return true when the conversation may be offered
     */
    boolean isFilter(IConversation conversation);

    String getSearchPortal();
}
