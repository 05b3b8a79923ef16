/*
 * Handles each package at once on the calling thread instead of queueing it. The empty start means
 * no consumer is registered, and put lists the package, runs process on it and unlists it.
 */
package com.nd.android.coresdk.message.consumer;

import android.util.Log;

import com.nd.android.coresdk.common.concurrent.IConsumer;
import com.nd.sdp.imapp.fix.Hack;

public class OnlineMessageProducerConsumer extends MessageProducerConsumer {

    public OnlineMessageProducerConsumer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void start(IConsumer<MessagePackage> consumer) {
    }

    @Override
    public boolean put(MessagePackage data) {
        if (data == null) {
            Log.d("MessageCompleteManagerC", "put a null object");
        } else {
            // Keeping the package listed during process lets addAction find it by id while its
            // messages are dispatched, which happens before its action loop runs.
            mPackages.add(data);
            data.process();
            mPackages.remove(data);
            return true;
        }
        return false;
    }

}
