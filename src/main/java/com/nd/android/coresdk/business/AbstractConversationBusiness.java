/*
 * Base for conversation-scoped business objects: it keeps the conversation's bean and exposes its
 * id to subclasses.
 */
package com.nd.android.coresdk.business;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话业务基类
 */
public abstract class AbstractConversationBusiness implements IBusiness{
	private ConversationBean mBean;
	public AbstractConversationBusiness(@NonNull IIMConversation pConversation) {
		// Casts to IMConversationImpl, so any other IIMConversation implementation throws
		// ClassCastException here.
		mBean = ((IMConversationImpl) pConversation).getBean();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取会话id
     */
	protected String getConversationId() {
		return mBean.getConversationId();
	}
}
