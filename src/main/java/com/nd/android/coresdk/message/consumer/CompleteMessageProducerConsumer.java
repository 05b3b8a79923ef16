/*
 * Queue used by MessageProcessorFactory for origin 3, differing from its base only by giving the
 * inherited mAllConsumedSubject a fresh BehaviorSubject.
 */
package com.nd.android.coresdk.message.consumer;

import com.nd.sdp.imapp.fix.Hack;

import rx.subjects.BehaviorSubject;

public class CompleteMessageProducerConsumer extends MessageProducerConsumer {

    public CompleteMessageProducerConsumer() {
        mAllConsumedSubject = BehaviorSubject.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
