/*
 * Holds one record of a message that mentions the current user: the message id and the sender uid,
 * which Gson reads and writes under the msg_id and sender_uid keys. Equality and hashing use only
 * the message id, so two records for the same message count as equal even when their senders
 * differ.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @ClassName: AtMeInfo
 * @Description: 被@的消息信息
 */
public final class AtMeInfo {

    /**
     * SERIALIZED NAME
     */
    public static final String KEY_MSG_ID = "msg_id";
    public static final String KEY_SENDER_ID = "sender_uid";

    /**
     * Gson maps this field through the key constant, so changing KEY_MSG_ID or KEY_SENDER_ID
     * changes the JSON format read and written.
     */
    @SerializedName(KEY_MSG_ID)
    private long messageId;
    @SerializedName(KEY_SENDER_ID)
    private String senderUid;

    public AtMeInfo() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(o instanceof AtMeInfo)) {
            return false;
        }
        AtMeInfo atMeInfoObj = (AtMeInfo) o;
        return (atMeInfoObj.messageId == this.messageId);
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so ids 1 and 4294967297 both hash to 1; this still
        // agrees with equals, because equal ids always give equal hashes.
        return (int) messageId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[AtMeInfo:");
        builder.append("msgId=");
        builder.append(messageId);
        builder.append(",");
        builder.append("sender=");
        builder.append(senderUid);
        builder.append("]");
        return builder.toString();
    }



}
