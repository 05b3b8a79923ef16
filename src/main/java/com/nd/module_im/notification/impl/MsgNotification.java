/*
 * Default notification for ordinary messages. The text comes from the content supplier the
 * registry holds for the message, and the chat screen class comes from the recent-conversation
 * view model built for its conversation. Tapping opens the normal chat intent, except in app agent
 * conversations. There the sender is looked up in the agent contact cache, and if its notify
 * account is valid, an intent for SwitchAgentUserUrlActivity carrying the agent's URL and URI is
 * used instead. These choices are made only when the stream is subscribed.
 */
package com.nd.module_im.notification.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.agent.fragment.ChatFragment_System;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;
import com.nd.module_im.im.messageDisplay.ContentSupplierRegistry;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

@Keep
public class MsgNotification extends AbstractMsgNotification {

    public MsgNotification(ISDPMessage message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<CharSequence> getContent(Context context) {
        IContentSupplier contentSupplier = ContentSupplierRegistry.INSTANCE.getContentSupplier(mMessage);
        // The assert only runs when assertions are enabled; otherwise a null supplier fails on the
        // next line with a NullPointerException.
        assert contentSupplier != null;
        return contentSupplier.getContentForNotificationObservable(context, mMessage);
    }

    /**
     * Returns true only for an existing conversation whose chatter entity is an app agent. An
     * unknown conversation id gives false, which leads to the default intent.
     */
    private boolean isAgentUser(String conversationId) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        return conversation != null && conversation.getChatterEntity() == MessageEntity.APP_AGENT;
    }

    @Override
    protected Observable<Intent> getIntent(final Context context) {
        // Wrapping the message in just plus flatMap delays the agent check and the cache lookup
        // until subscription, and lets each branch return its own intent stream.
        return Observable.just(mMessage)
            .flatMap(new Func1<ISDPMessage, Observable<Intent>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<Intent> call(ISDPMessage sdpMessage) {
                    Observable<Intent> observableIntent;
                    if (!isAgentUser(sdpMessage.getConversationId())) {
                        // MsgNotification.super is needed here because a plain getIntent call
                        // inside the anonymous class would reach this override again instead of
                        // the base chat intent.
                        observableIntent = MsgNotification.super.getIntent(context);
                    } else {
                        String userId = sdpMessage.getSender();
                        // The agent cache is keyed by the sender id, and the second element of its
                        // value holds the AgentUser.
                        observableIntent = ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.AGENT).get(userId)
                            .map(new Func1<CacheValue, AgentUser>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public AgentUser call(CacheValue cacheValue) {
                                    return (AgentUser) cacheValue.second;
                                }
                            })
                            .flatMap(new Func1<AgentUser, Observable<Intent>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public Observable<Intent> call(AgentUser agentUser) {
                                    String url = agentUser.getUrl();
                                    Observable<Intent> intent;
                                    if (!agentUser.isNotifyAccountValid()) {//如果账户不是正常账户，使用默认逻辑
                                        intent = MsgNotification.super.getIntent(context);
                                    } else {
                                        // A valid account opens the agent URL screen instead of
                                        // the chat, passing this message's conversation id, the
                                        // agent's URL and the agent's URI.
                                        intent = Observable.just(SwitchAgentUserUrlActivity.createIntent(context
                                                , mMessage.getConversationId()
                                                , url
                                                , agentUser.getUri()));
                                    }
                                    return intent;
                                }
                            });
                    }
                    return observableIntent;
                }
            });
    }

    @Override
    protected Class<?> getChatClass() {
        // Asks a new RecentConversationFactory for this conversation's view model and uses its
        // chat class. If the factory throws, the stack trace is printed and the system chat
        // fragment is used instead.
        String conversationId = mMessage.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        Class<?> clazz;
        try {
            RecentConversationFactory dcc = new RecentConversationFactory();
            IRecentConversation recentConversation = dcc.create(conversation);
            clazz = recentConversation.getChatClass();
        } catch (RecentConversationFactory.CreateRecentConversationException e) {
            e.printStackTrace();
            clazz = ChatFragment_System.class;
        }
        return clazz;
    }

}
