/*
 * Holds messages for big conversations whose group is not yet known, keyed by conversation id in a
 * concurrent map, in a single instance obtained through Instance.get. Messages are added while
 * group sync is unfinished. Later they are either replayed in sorted order through MessageTools
 * and batch-saved by processMessage, or dropped by abandonMessage. clear empties every
 * conversation at once.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.bigconv.common.MessageTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BigConvUnknownMessagePool implements Clearable {

    private final ConcurrentHashMap<String, List<IMMessage>> mUnknownMessages = new ConcurrentHashMap<>();

    private BigConvUnknownMessagePool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BigConvUnknownMessagePool getInstance() {
        return Instance.get(BigConvUnknownMessagePool.class);
    }

    public void addMessage(IMMessage pMessage) {
        if (pMessage == null || pMessage.getConversationId() == null) {
            return;
        }

        String key = pMessage.getConversationId();
        Log.d("BIG_CONVERSATION", key + " add unknown message,msgId=" + pMessage.getMsgId());

        // A message equal to one already pooled for the same conversation is not added again, so a
        // repeated delivery is replayed only once.
        if (mUnknownMessages.containsKey(key)) {
            List<IMMessage> list = mUnknownMessages.get(key);
            if (!list.contains(pMessage)) {
                list.add(pMessage);
            }
        } else {
            ArrayList<IMMessage> list = new ArrayList<>();
            list.add(pMessage);
            mUnknownMessages.put(key, list);
        }
    }

    public void processMessage(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The entry is removed before replay, so a message added during processing starts a new
        // list instead of joining this one.
        List<IMMessage> list = mUnknownMessages.get(key);
        mUnknownMessages.remove(key);
        List<IMMessage> needSave = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            Log.d("BIG_CONVERSATION", key + " processMessage");

            // Sorting uses IMMessage's natural ordering, so messages are processed in that order
            // rather than in arrival order.
            Collections.sort(list);
            int size = list.size();
            for (int i = 0; i < size; i ++) {
                IMMessage message = list.get(i);
                MessageTools.processAndCheckSave(needSave, message);
            }

            MessageTools.saveBatch(key, needSave);
        }
    }

    public void abandonMessage(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Log.d("BIG_CONVERSATION", "abandonMessage:key=" + key);
        mUnknownMessages.remove(key);
    }

    @Override
    public void clear() {
        mUnknownMessages.clear();
    }
}
