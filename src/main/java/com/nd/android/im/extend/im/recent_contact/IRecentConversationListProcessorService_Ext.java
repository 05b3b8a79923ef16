/*
 * Service contract that turns a list of SDK conversations into extended recent-conversation items.
 */
package com.nd.android.im.extend.im.recent_contact;

import com.nd.android.im.extend.im.recent_contact.IRecentConversation_Ext;
import java.util.List;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IRecentConversationListProcessorService_Ext {

    List<IRecentConversation_Ext> process(List<IConversation> list);
}
