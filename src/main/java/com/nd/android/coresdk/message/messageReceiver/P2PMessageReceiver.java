/*
 * Receives one-to-one messages, reported as conversation type 0. The conversation is looked up by
 * ID. If none exists, an ID made of the current user's URI, an underscore and another URI is
 * matched to an existing conversation for that other URI, and that conversation is given the ID.
 * Failing that, the message is parked in the unknown-message pool, the contact is requested, and
 * null is returned so the base class skips it.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.contact.UnknownContactProcessor;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.sdp.imapp.fix.Hack;

public class P2PMessageReceiver extends AbstractMessageReceiver {
    
    public P2PMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getConversationType() {
		return 0;
	}
	
	@Override
	protected IIMConversation getConversation(IMMessage message) {
        if (message == null) {
            return null;
        }
        String conversationId = message.getConversationId();

		ConversationManager conversationManager = Instance.get(ConversationManager.class);
		IIMConversation iimConversation = conversationManager.getConversation(conversationId);

		if (iimConversation == null) {
            // For example, "me_you" with current URI "me" splits into ["me", "you"], and the
            // lookup uses "you" with type 0. An ID with more than one underscore splits into more
            // than two parts and falls through.
            if (conversationId.contains("_")) {
                String[] message_id_split = conversationId.split("_");
                if (message_id_split.length == 2 && IMSDKGlobalVariable.getCurrentUri().equals(message_id_split[0])) {
                    IIMConversation conversation = conversationManager.getConversationByUri(message_id_split[1], 0);
                    if (conversation != null) {
                        //将会话ID通知给找到的会话
                        ((IMConversationImpl_P2P) conversation).notifyGetConversationIdResult(conversationId);
                        return conversation;
                    }
                }
            }
			//在当前会话列表里找不到则请求未知联系人
			UnknownContactProcessor contactProcessor = Instance.get(UnknownContactProcessor.class);

			// 保存unknownMessage
			UnknownMessagePool unknownMessagePool = Instance.get(UnknownMessagePool.class);
            unknownMessagePool.addMessage(message);
			// requested once parked: the answer hands on the messages the pool holds then
			contactProcessor.doRequest(conversationId);
		}
		// Still null on the unknown-contact path, so the base class neither saves nor acks the
		// message now.
		return iimConversation;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid(IMMessage message) {
		// Messages whose conversation is not known yet count as valid.
		boolean isValid = true;

		ConversationManager conversationManager = Instance.get(ConversationManager.class);
		// The message must be non-null here, unlike in getConversation.
		IIMConversation iimConversation = conversationManager.getConversation(message.getConversationId());
		if (iimConversation != null ) {
			String chatterUri = iimConversation.getChatterURI();
			if (!IMSDKMessageUtils.isPersonalUser(chatterUri)) {
				AgentUser agentUser = AgentUserManager.getAgentUser(chatterUri);
				// A chatter who is not a personal user is valid only with an agent whose agent
				// value is not "PSP".
				if ((agentUser == null) || "PSP".equals(agentUser.getAgent())) {
					isValid = false;
				}
			}
		}
		return isValid;
	}
}
