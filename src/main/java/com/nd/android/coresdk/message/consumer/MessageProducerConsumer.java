/*
 * A priority queue of MessagePackage that also mirrors queued but unprocessed packages in
 * mPackages, so database actions can be attached to a package by id while it waits. The
 * constructor registers a consumer that calls process for each package taken from the queue.
 * process runs the package and only then drops it from the mirror list. put adds to the mirror
 * before enqueuing and undoes that if the queue rejects the package.
 */
package com.nd.android.coresdk.message.consumer;

import android.util.Log;

import com.nd.android.coresdk.common.concurrent.CommonPriorityProducerConsumer;
import com.nd.android.coresdk.common.concurrent.IConsumer;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageProducerConsumer extends CommonPriorityProducerConsumer<MessagePackage> {

    /**
     * A copy-on-write list, so addAction and remove can iterate while the producer and consumer
     * threads add and remove entries.
     */
    protected final List<MessagePackage> mPackages = new CopyOnWriteArrayList<>();

    /**
     * Summed from getCount when a package is accepted, so actions attached to a package after put
     * are not included.
     */
    private int consumedCount = 0;

    public MessageProducerConsumer() {

        // OnlineMessageProducerConsumer overrides start with an empty body, so instances of that
        // subclass never register this consumer.
        start(new IConsumer<MessagePackage>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void consume(MessagePackage data) {
                process(data);
                if (mQueue.isEmpty()) {
                    Log.d("MessageCompleteManagerC", MessageProducerConsumer.this
                            + " total consumed: " + consumedCount);
                }
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean put(MessagePackage data) {
        // The package is listed before it is enqueued, so an action arriving just after the
        // enqueue can already find it.
        mPackages.add(data);
        boolean success = super.put(data);
        if (success) {
            consumedCount += data.getCount();
        } else {
            mPackages.remove(data);
        }
        return success;
    }

    /**
     * When no listed package has the id, because it was already processed or the id is unknown,
     * the action is dropped without a log entry.
     */
    public void addAction(IDbAction action, String packageId) {
        if (action != null) {
            for (MessagePackage p : mPackages) {
                if (p.getUniqueId().equals(packageId)) {
                    p.addAction(action);
                    return;
                }
            }
        } else {
            Log.d("MessageCompleteManagerC", "add a null action");
        }
    }

    protected void process(MessagePackage data) {
        if (data != null) {
            data.process();
            // Removal happens only after process returns, so addAction can still reach the package
            // while its messages are being dispatched.
            remove(data.getUniqueId());
        }
    }

    protected void remove(String packageId) {
        for (MessagePackage p : mPackages) {
            if (p.getUniqueId().equals(packageId)) {
                try {
                    mPackages.remove(p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mPackages.clear();
    }
}
