// Stand-in for IMConversationImpl_P2P of the maker's IM SDK, absent from the sources: the conversation with
// one user. Until the IM core API gave the conversation its server id, sending first asks for it (off the
// calling thread) and sends once it is known.
package com.nd.android.coresdk.conversation.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.android.coresdk.p2PEntityGroup.P2PConversationInfo;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class IMConversationImpl_P2P extends IMConversationImpl {
    private final PublishSubject<Map<String, String>> mConvIdSubject = PublishSubject.create();

    public IMConversationImpl_P2P() {
    }

    public IMConversationImpl_P2P(ConversationBean bean) {
        super(bean);
    }

    /** Whether the server gave this conversation its id yet (a conversation made for a received text has it). */
    public boolean hasServerId() {
        return !TextUtils.equals(mBean.getConversationId(), mBean.getEntityGroupValue() + "_" + mBean.getContactId());
    }

    @Override
    public boolean sendMessage(final IMMessage message) {
        if (message == null) {
            return false;
        }
        if (hasServerId()) {
            return super.sendMessage(message);
        }
        Observable.just(mBean.getContactId())
                .observeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String contactId) {
                        // one request for the id, however many messages wait for it
                        synchronized (IMConversationImpl_P2P.this) {
                            if (!hasServerId()) {
                                P2PConversationInfo info = IMCoreApiCom.createP2pConversation(contactId);
                                if (info != null) {
                                    notifyGetConversationIdResult(info.getConvid());
                                }
                            }
                        }
                        if (hasServerId()) {
                            IMConversationImpl_P2P.super.sendMessage(message);
                        } else {
                            initMessageParam(message);
                            IMSDKMessageUtils.setStatusAndNotify(2, message, IMConversationImpl_P2P.this);
                        }
                    }
                });
        return true;
    }

    /** The server gave the conversation its id. */
    public void notifyGetConversationIdResult(String conversationId) {
        if (!TextUtils.isEmpty(conversationId)) {
            mBean.setConversationId(conversationId);
            ConversationDbOperator.saveOrUpdateConversation(mBean);
            Map<String, String> result = new HashMap<>();
            result.put("RESULT_CONTACT_ID", mBean.getContactId());
            result.put("RESULT_CONVERSATION_ID", conversationId);
            mConvIdSubject.onNext(result);
        }
    }

    /** The contact and conversation ids, each time the server gives the conversation its id. */
    public Observable<Map<String, String>> getConvIdObs() {
        return mConvIdSubject.asObservable();
    }
}
