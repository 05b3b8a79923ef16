/*
 * Wraps the core SDK's one-to-one conversation for the UI. The constructor requires the P2P core
 * conversation and gives this wrapper its own extension manager keyed by the conversation id.
 * getReceiptObservable narrows the extension events to receipts, and
 * getQueryOnlineStatusObservable turns the IM core's listener-based online query into an
 * Observable. Each subscription to the online query registers its own listener, sends one query
 * and removes the listener when the subscription ends.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.v4.util.Pair;

import com.nd.android.coresdk.business.queryOnlineStatus.UserOnlineInfo;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.callback.OnQueryUserOnlineInfoListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * The conversation with one user (entity type P2P) as the UI sees it.
 */
public class ConversationImpl_P2P extends ConversationImpl<IMConversationImpl_P2P> implements IConversation_P2P {

    public ConversationImpl_P2P(IIMConversation conversation) {
        // The cast throws ClassCastException for any core conversation other than the P2P one.
        super((IMConversationImpl_P2P) conversation);
        // Unlike the group wrapper, which reuses the core conversation's extension manager, a
        // fresh manager is built for this conversation's id.
        mExtManager = new ConversationExtManager(getConversationId());
    }

    @Override
    public Observable<Map<String, String>> getConvIdObs() {
        return mConversation.getConvIdObs();
    }

    /** The conversation's id on the IM server, or null while the server has not given it one. */
    @Override
    public String getServerConversationId() {
        // While hasServerId() is false, null is returned, even though getConversationId() still
        // has a value.
        return mConversation.hasServerId() ? getConversationId() : null;
    }

    /** The read receipts of the other user kept with the conversation, each one as it is stored. */
    @Override
    public Observable<IConversationExt_Receipt> getReceiptObservable() {
        return getExtObservable(IConversationExt_Receipt.class)
                .filter(new Func1<Pair<IConversationExt_Receipt, Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Pair<IConversationExt_Receipt, Boolean> stored) {
                        // Only the events whose Boolean is false pass; the map below then hands on
                        // just the extension.
                        return !stored.second;
                    }
                })
                .map(new Func1<Pair<IConversationExt_Receipt, Boolean>, IConversationExt_Receipt>() {
                    @Override
                    public IConversationExt_Receipt call(Pair<IConversationExt_Receipt, Boolean> stored) {
                        return stored.first;
                    }
                });
    }

    /** Asks the IM server through the IM core whether the other user is online, and on which platforms. */
    @Override
    public Observable<UserOnlineInfo> getQueryOnlineStatusObservable() {
        // The chatter's uid is read once, when the Observable is made, so every later subscription
        // queries that same user.
        final String uid = getChatterURI();
        return Observable.create(new Observable.OnSubscribe<UserOnlineInfo>() {
            @Override
            public void call(final Subscriber<? super UserOnlineInfo> subscriber) {
                final OnQueryUserOnlineInfoListener listener = new OnQueryUserOnlineInfoListener() {
                    @Override
                    public void onResponse(IMOnlineInfo info) {
                        // The callback service can deliver answers for other users, so those are
                        // skipped and the listener keeps waiting; with no matching answer the
                        // subscriber stays open until it unsubscribes.
                        if (info == null || !uid.equals(info.uid)) {
                            return;
                        }
                        UserOnlineInfo online = new UserOnlineInfo();
                        online.isIOsPushing = info.isIOsPushing;
                        online.platforms = info.platforms;
                        subscriber.onNext(online);
                        // Completing ends the subscription, which runs the removal action added
                        // below, so a listener never outlives its answer.
                        subscriber.onCompleted();
                    }
                };
                // The listener is registered before the query at the end is sent, so an answer
                // that comes back at once is not missed.
                IMCore.instance.getCallbackService().addCallback(listener);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        // Runs on unsubscribe or completion and removes only this subscription's
                        // listener.
                        IMCore.instance.getCallbackService().removeCallback(listener);
                    }
                }));
                // The query takes a list of uids; here it holds the single chatter.
                IMCore.instance.getQueryService().getUserOnlineInfo(new ArrayList<>(Collections.singletonList(uid)));
            }
        });
    }
}
