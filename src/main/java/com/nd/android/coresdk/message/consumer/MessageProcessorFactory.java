/*
 * Holds one queue per message origin, keyed 1 online, 2 offline and 3 complete, all created in the
 * constructor and shared through Instance.get. getConsumer maps an origin to its queue. addAction
 * uses the package id stamped on a message to attach a database action to the package that carried
 * that message. destroy shuts down all three queues.
 */
package com.nd.android.coresdk.message.consumer;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageProcessorFactory implements SingleInstantiatable {

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, MessageProducerConsumer> consumers = new ConcurrentHashMap<>();

    public MessageProcessorFactory() {
        Log.d("MessageProcessorFactory", "MessageProcessorFactory:new instance");
        consumers.put(1, new OnlineMessageProducerConsumer());
        consumers.put(2, new OfflineMessageProducerConsumer());
        consumers.put(3, new CompleteMessageProducerConsumer());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MessageProcessorFactory getInstance() {
        return Instance.get(MessageProcessorFactory.class);
    }

    @NonNull
    public MessageProducerConsumer getConsumer(int type) {
        MessageProducerConsumer consumer = consumers.get(type);
        // Any unknown origin falls back to the online queue. For example, type 7 gets the consumer
        // stored under key 1.
        if (consumer == null) {
            consumer = consumers.get(1);
        }
        return consumer;
    }

    public void addAction(IMMessage message, IDbAction action) {
        if (message == null) {
            return;
        }
        // A message that never passed through a package has no stamped id, so no package matches
        // and the consumer ignores the action.
        String packageId = message.getExtValue(MessagePackage.KEY);
        getConsumer(message.getMessageOrigin()).addAction(action, packageId);
    }

    public void destroy() {
        Log.d("MessageProcessorFactory", "destroy");
        for (MessageProducerConsumer consumer : consumers.values()) {
            consumer.destroy();
        }
    }
}
