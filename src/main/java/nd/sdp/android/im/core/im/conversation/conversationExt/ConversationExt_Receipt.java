package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How far the other user of a one-to-one conversation has read it: the id of the last message read.
 */
public class ConversationExt_Receipt extends nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt implements nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt {

    @SerializedName("msg_id")
    private long msgId;

    public ConversationExt_Receipt() {
        mKey = "RECEIPT";
    }

    public ConversationExt_Receipt(long msgId) {
        this();
        this.msgId = msgId;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public boolean isValid() {
        return msgId > 0;
    }

    @Override
    void loadFromJson(JSONObject jsonObject) throws JSONException {
        msgId = jsonObject.optLong("msg_id");
    }
}
