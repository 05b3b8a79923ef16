/*
 * Groups the messages of one batch and the database actions they produce into one unit that is
 * handled together. addMessage stamps each message with this package's random id under KEY, so
 * MessageProcessorFactory.addAction can later route an IDbAction back here through the owning
 * queue. The package also tracks the newest message time as its sort key and keeps the message
 * with the highest inbox id. process() dispatches the messages, runs every collected action in one
 * SQLite transaction and then acknowledges that latest message.
 */
package com.nd.android.coresdk.message.consumer;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessagePackage implements Comparable<MessagePackage> {

    public static final String KEY = "MessagePackageID";
    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * Starts at Long.MIN_VALUE so the first message's time always wins the max, and a package with
     * no messages sorts after every other package in compareTo.
     */
    private long ordinal = Long.MIN_VALUE;

    private IMMessage latestMessage;
    private final CopyOnWriteArrayList<IDbAction> actions = new CopyOnWriteArrayList<>();
    /**
     * Packages are told apart only by this id, because equals, hashCode and the compareTo
     * tie-break all use it.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private String origin;

    public MessagePackage(String origin) {
        this.origin = origin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addMessage(IMMessage message) {
        if (message == null) {
            return;
        }

        message.addExtValue(KEY, uniqueId, false);
        // The ordinal is the largest message time seen, whatever the order in which messages
        // arrive: times 1000 then 900 leave it at 1000.
        ordinal = Math.max(message.getTime(), ordinal);

        // The comparison is strict, so on equal inbox ids the first message added is kept. Ids
        // added as 5, 7, 6 leave the message with id 7.
        if (latestMessage == null || latestMessage.getInboxMsgId() < message.getInboxMsgId()) {
            this.latestMessage = message;
        }

        messages.add(message);
    }

    public void process() {
        // Reverses the list in place, so messages are dispatched from the last added to the first.
        Collections.reverse(messages);
        for (IMMessage msg : messages) {
            IMSDKMessageUtils.onMessageReceived(msg);
        }

        long beginTime = System.currentTimeMillis();
        Log.d("MessageCompleteManagerP", "process start: " + actions.size() + "," + Thread.currentThread());
        // All actions share one transaction. A DbException from any of them rolls back every write
        // and skips the rest. The error is reported, not rethrown, and the ack below is skipped.
        boolean saved = true;
        if (!actions.isEmpty()) {
            SQLiteDatabase database = IMDbUtils.createDefaultIM().getDatabase();
            database.beginTransaction();
            try {
                // CopyOnWriteArrayList iterates over a snapshot, so an action added after this
                // loop starts is not run in this pass. Actions added while the messages above are
                // dispatched are already in the list and do run here.
                for (IDbAction action : actions) {
                    action.execute();
                }
                database.setTransactionSuccessful();
            } catch (DbException e) {
                saved = false;
                e.printStackTrace();
                ErrorUtils.uploadError("save message db", 0, e.getMessage(), e);
            } finally {
                database.endTransaction();
            }
        }

        // The ack is sent once, after the database work succeeds, and only for a positive inbox id.
        if (saved && latestMessage != null && latestMessage.getInboxMsgId() > 0) {
            IMCore.instance.getMessageService().ackMessage(latestMessage);
        }
        Log.d("MessageCompleteManagerP", "process end: " + (System.currentTimeMillis() - beginTime));
    }

    public void addAction(IDbAction action) {
        if (action == null) {
            return;
        }
        // indexOf relies on IDbAction.equals. An action equal to one already held is merged into
        // it through combine instead of being queued a second time.
        int index = actions.indexOf(action);
        if (index > -1) {
            actions.get(index).combine(action);
        } else {
            actions.add(action);
        }
    }

    /**
     * Counts both parts: for example, 3 messages and 2 distinct actions give 5.
     */
    public int getCount() {
        return messages.size() + actions.size();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MessagePackage that = (MessagePackage) o;
        return uniqueId.equals(that.uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        return "MessagePackage{" +
                "mOrigin=" + origin + "," +
                "mOrdinal=" + ordinal +
                ", mUniqueId='" + uniqueId + '\'' +
                ", messages =" + builder.toString() +
                '}';
    }

    /**
     * A higher ordinal (newer) sorts first. Equal ordinals are ordered by unique id, so only the same
     * package compares as 0.
     */
    @Override
    public int compareTo(@NonNull MessagePackage o) {
        if (this.ordinal > o.ordinal) {
            return -1;
        }else if (this.ordinal < o.ordinal) {
            return 1;
        }else {
            return uniqueId.compareTo(o.uniqueId);
        }
    }
}
