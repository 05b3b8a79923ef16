/*
 * Tracks burn-after-reading messages of one conversation in a concurrent map keyed by local
 * message id. obtainBurningMessage loads entries lazily from the message database when they are
 * missing from the map. startTiming starts an entry's countdown, deletes the message locally,
 * reports the burn to the message service, and drops the entry once the remaining time reaches
 * zero. isBurning, getMessage and getBurningMessage read only the map and never load.
 */
package com.nd.android.coresdk.business.burnMessage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

public class BurnMessageImpl extends AbstractConversationBusiness implements BurnMessage {
    /**
     * Entries are created only through obtainBurningMessage and removed by the countdown, remove()
     * or clear().
     */
    private final ConcurrentHashMap<String, BurningMessage> burningMessages = new ConcurrentHashMap<>();


    public BurnMessageImpl(@NonNull IIMConversation pConversation) {
        super(pConversation);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public List<IMMessage> getBurningMessage() {
        // Iterates over a snapshot copy, so concurrent changes to the map do not affect this loop.
        List<BurningMessage> burningMessages = new ArrayList<>(this.burningMessages.values());
        ArrayList<IMMessage> sendedMessage = new ArrayList<>();
        for (BurningMessage burningMessage : burningMessages) {
            if (burningMessage.isRead()) {
                sendedMessage.add(burningMessage.getMessage());
            }
        }
        return sendedMessage;
    }

    public void remove(String localMsgId) {
        // ConcurrentHashMap rejects null keys, so a null id is ignored instead of throwing.
        if (localMsgId != null) {
            burningMessages.remove(localMsgId);
        }
    }

    public void clear() {
        burningMessages.clear();
    }

    @Override
    public Observable<Integer> getRemainTimeObservable(String localMsgId) {
        BurningMessage message = obtainBurningMessage(localMsgId);
        // Returns null, not an empty observable, for an unknown or ineligible id.
        return message == null ? null : message.getRemainTimeObservable();
    }

    @Nullable
    private BurningMessage obtainBurningMessage(String localMsgId) {
        if (localMsgId == null) {
            return null;
        }
        BurningMessage burningMessage = this.burningMessages.get(localMsgId);
        if (burningMessage == null) {
            IMMessage message = MessageDbOperator.getMessageByLocalMsgId(getConversationId(), localMsgId);
            // A database message becomes an entry only if it has the burn flag, was not sent by
            // the current user, and its recall flag is neither 2 nor 5.
            if (message != null && message.isBurn() && !message.isFromSelf() && message.getRecallFlag() != 2 && message.getRecallFlag() != 5) {
                BurningMessage newBurning = new BurningMessage(message);

                // putIfAbsent makes concurrent callers share one entry; the loser's newly built
                // object is discarded.
                BurningMessage real = this.burningMessages.putIfAbsent(localMsgId, newBurning);
                burningMessage = real == null ? newBurning : real;
            }
        }

        return burningMessage;
    }

    @Override
    public boolean stopTiming(String localMsgId) {
        BurningMessage burningMessage = obtainBurningMessage(localMsgId);
        if (burningMessage != null) {
            burningMessage.stopTiming();
            return true;
        }

        // False means no entry existed and none could be loaded.
        return false;
    }

    @Override
    public void startTiming(final String localMsgId) {
        final BurningMessage burningMessage = obtainBurningMessage(localMsgId);
        if (burningMessage != null) {
            burningMessage.startTiming();
            // The database row is deleted as soon as timing starts, while the entry stays in the
            // map until its countdown reaches zero.
            MessageDbOperator.deleteMessage(burningMessage.getMessage());
            IMCore.instance.getMessageService().burnMessage(burningMessage.getMessage());
            burningMessage.getRemainTimeObservable().subscribe(new Subscriber<Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Integer remainTime) {
                    // Removes the entry once the countdown reaches zero or below, after which
                    // isBurning returns false for this id.
                    if (remainTime <= 0) {
                        burningMessages.remove(localMsgId);
                    }
                }
            });
        }

    }

    @Override
    public boolean isBurning(String localMsgId) {
        if (localMsgId != null) {
            BurningMessage burningMessage = burningMessages.get(localMsgId);
            // Never loads from the database, so a message not yet obtained by another call reports
            // false.
            return burningMessage != null && burningMessage.isRead();
        }
        return false;
    }

    @Override
    public int getRemainTime(String localMsgId) {
        BurningMessage burningMessage = obtainBurningMessage(localMsgId);
        // An unknown or ineligible id yields 0 instead of an error.
        return burningMessage == null ? 0 : burningMessage.getRemainTime();
    }

    @Override
    public IMessage getMessage(String localMsgId) {
        // Reads only the map, so this returns null for messages that no other call has loaded yet.
        BurningMessage burningMessage = burningMessages.get(localMsgId);
        return burningMessage != null ? burningMessage.getMessage() : null;
    }
}
