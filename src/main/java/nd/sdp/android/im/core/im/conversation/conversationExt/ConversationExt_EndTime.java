/*
 * Holds an end time and the message id that set it, under the key "END_TIME". The extension is
 * valid only while the end time lies ahead of the server time. resetEndTime refuses updates that
 * come from an older message. The stored row is kept when the conversation is removed. Equality
 * and hashing depend on the conversation id alone.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationExt_EndTime extends AbstractConversationExt implements IConversationExt_EndTime {

    /**
     * Compared in isValid against the server time multiplied by 1000.
     */
    @SerializedName("end_time")
    @Transient
    @NonNull
    private long endTime;
    @SerializedName("msg_id")
    @Transient
    @NonNull
    private long msgId;

    public ConversationExt_EndTime() {
        mKey = "END_TIME";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    @Override
    protected void doAfterUpdate() {
        ConversationManager manager = Instance.get(ConversationManager.class);
        // The list refresh is requested only when the conversation currently exists.
        if (manager.getConversation(mConversationId) != null) {
            Instance.get(ConversationManager.class).triggerChangeList();
        }
    }

    @Override
    public String toString() {
        return "ConversationExt_EndTime:id=" + mConversationId + ",time=" + endTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public boolean isValid() {
        if (this.endTime <= 0) {
            return false;
        }
        long serverTime = _IMManager.instance.getServerTime();
        // The +1 and the > 1 test together mean valid exactly when endTime > serverTime * 1000.
        // For example, with server time 1000, an endTime of 1000500 gives 501 (valid), while an
        // endTime of 1000000 gives 1 (invalid).
        long diffTime = endTime - serverTime * 1000 + 1;
        return diffTime > 1;
    }

    public boolean resetEndTime(long endTime,long endMsgId) {
        // An equal message id is accepted. For example, with a stored msgId of 10, a call with 8
        // returns false and leaves both fields unchanged.
        if(msgId>endMsgId){
            return false;
        }
        this.endTime = endTime;
        msgId = endMsgId;
        return true;
    }
    @Override
    public boolean equals(Object o) {
        // equals compares only the conversation id, never the time, and hashCode matches it.
        if (o == this) {
            return true;
        }
        if (o == null || !(o instanceof ConversationExt_EndTime)) {
            return false;
        }
        return isSaveConversationIdTo(o);
    }

    @Override
    void loadFromJson(JSONObject jsonObject) throws JSONException {
        // Missing fields read as 0, which makes the extension invalid.
        this.endTime = jsonObject.optLong("end_time");
        this.msgId = jsonObject.optLong("msg_id");
    }

    @Override
    public int hashCode() {
        // Matches equals, which also uses only the id; a null id hashes as the string "null".
        return String.valueOf(mConversationId).hashCode();
    }
}
