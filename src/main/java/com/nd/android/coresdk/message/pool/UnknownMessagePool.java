/*
 * Buffers received messages grouped by conversation ID until a caller replays or discards them.
 * addMessage stores a message and records its conversation ID under its conversation type.
 * processMessage takes a conversation's list, sorts it and hands each message to
 * IMSDKMessageUtils.onMessageReceived. abandonMessage and abandonAll instead acknowledge each
 * message and add it to the inbox. Both paths remove the conversation first, and emptying the pool
 * emits 0 on the count subject.
 */
package com.nd.android.coresdk.message.pool;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

public class UnknownMessagePool implements Clearable {
    /**
     * Per-conversation lists are CopyOnWriteArrayList, so loops outside the monitor iterate a
     * fixed snapshot while addMessage appends.
     */
    private final ConcurrentHashMap<String, List<IMMessage>> conversationMessages =
        new ConcurrentHashMap<>();

    /**
     * Emits 0 when the pool becomes empty. clear replaces it after signalling an error, because a
     * subject emits nothing after onError.
     */
    private PublishSubject<Integer> countSubject = PublishSubject.create();

    /**
     * Conversation IDs per non-zero conversation type, used by abandonAll. Nothing in this class
     * removes entries, so abandonAll may visit IDs whose lists are gone; abandonMessage skips
     * those.
     */
    private ConcurrentHashMap<Integer, Set<String>> conversationIdsByType = new ConcurrentHashMap<>();

    private UnknownMessagePool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UnknownMessagePool getInstance() {
        return Instance.get(UnknownMessagePool.class);
    }

    /**
     * Ignores null messages and messages without a conversation ID. A message already in its
     * conversation's list, judged by equals, is not added twice.
     */
    public synchronized void addMessage(IMMessage message) {
        if (null == message || null == message.getConversationId()) {
            return;
        }

        final String conversationId = message.getConversationId();
        indexConversationType(message);
        Log.d("_UnknownMessagePool", "addToMap:" + "key=" + conversationId + ",inboxId=" + message.getInboxMsgId());
        if (conversationMessages.containsKey(conversationId)) {
            List<IMMessage> oneConvList = conversationMessages.get(conversationId);
            if (!oneConvList.contains(message)) {
                oneConvList.add(message);
            }
        } else {
            List<IMMessage> oneConvList = new CopyOnWriteArrayList<>();
            oneConvList.add(message);
            conversationMessages.put(conversationId, oneConvList);
        }
    }

    private void indexConversationType(@NonNull IMMessage message) {
        // Type 0 is not indexed, so such conversations are only reachable by ID.
        int conversationType = message.getConversationType();
        // 0: unknown conversation type
        if (conversationType != 0) {
            Set<String> set = conversationIdsByType.get(conversationType);
            if (set == null) {
                set = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
                conversationIdsByType.putIfAbsent(conversationType, set);
            }
            set.add(message.getConversationId());
        }
    }

    /**
     * key is the conversation ID to replay. If another ID is passed, each message moves to it and
     * its msgId is negated, for example 1024 becomes -1024. The list is taken and removed under
     * the monitor, so messages added later start a new list.
     */
    public void processMessage(String key, String... others) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<IMMessage> oneConvList;
        synchronized (this) {
            oneConvList = conversationMessages.get(key);
            removeConversation(key);
        }

        if (oneConvList == null || oneConvList.isEmpty()) {
            return;
        }

        //sort a copy, not the stored list
        oneConvList = new ArrayList<>(oneConvList);

        String newConvId = (others != null && others.length > 0) ? others[0] : null;
        Log.d("_UnknownMessagePool", "processMessage:" + "key=" + key);
        // Delivery follows the messages' natural ordering.
        Collections.sort(oneConvList);
        for (IMMessage msg : oneConvList) {
            Log.d("_UnknownMessagePool", "removeFromUnknownMessages:" + "key=" + key + ",inboxId=" + msg.getInboxMsgId());
            if (newConvId != null) {
                msg.setConversationId(newConvId);
                msg.setMsgId(msg.getMsgId() * -1);
            }
            IMSDKMessageUtils.onMessageReceived(msg);
        }

    }

    /**
     * Empty keys and conversations with no buffered messages are skipped.
     */
    public void abandonMessage(String key) {
        if (!TextUtils.isEmpty(key)) {
            Log.d("_UnknownMessagePool", "abandonMessage:" + "key=" + key);
            List<IMMessage> msgList;
            // Removed before the messages are acknowledged, so a message added meanwhile starts a
            // new list instead of being dropped.
            synchronized (this) {
                msgList = conversationMessages.get(key);
                if (ArrayUtils.isEmpty(msgList)) {
                    return;
                }
                removeConversation(key);
            }
            for (int i = 0, size = msgList.size(); i < size; i++) {
                IMMessage msg = msgList.get(i);
                String logTag = "abandonMessage:" + "key=" + key;
                Log.d("_UnknownMessagePool", logTag + ",inboxId=" + msg.getInboxMsgId());
                IMSDKMessageUtils.ackAndAddToInbox(msg, logTag);
            }
        }
    }

    /**
     * The set is concurrent, so iterating it while other threads add IDs does not throw.
     */
    public void abandonAll(int type) {
        Log.d("PspAssistantHelper", "abandonAll: ");
        Set<String> keySet = conversationIdsByType.get(type);
        if (keySet != null) {
            for (String key : keySet) {
                abandonMessage(key);
            }
        }
    }

    /**
     * Called inside the monitor. Emits 0 when the map becomes empty, which is what observers of
     * getUnknownMessageCountObservable wait for.
     */
    private void removeConversation(String key) {
        conversationMessages.remove(key);
        if (conversationMessages.size() == 0) {
            countSubject.onNext(0);
        }
    }

    /**
     * If messages are still buffered, current observers get an IMCoreException and later observers
     * get a fresh subject. The type index is left unchanged.
     */
    @Override
    public void clear() {
        if (conversationMessages.size() > 0) {
            countSubject.onError(new IMCoreException());
            countSubject = PublishSubject.create();
        }
        conversationMessages.clear();
    }

    /**
     * An empty pool gives a single 0 at once. Otherwise the observer gets the 0 sent when the last
     * conversation is removed, or the error from clear.
     */
    public Observable<Integer> getUnknownMessageCountObservable() {
        return conversationMessages.isEmpty() ? Observable.just(0) : countSubject.asObservable();
    }
}
