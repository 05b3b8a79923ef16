package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

/**
 * Base of a conversation's extension (pinned, draft, @ list...): its key, the conversation it
 * belongs to, and its value stored as JSON. The key and conversation id are not part of the JSON.
 */
public abstract class AbstractConversationExt implements IConversationExt {

    protected transient String mKey;
    protected transient String mConversationId;

    @Override
    public String getKey() {
        return mKey;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    /** Reads the value from its stored JSON; bad JSON leaves the extension as it was. */
    @Override
    public void fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            loadFromJson(new JSONObject(json));
        } catch (JSONException e) {
            Log.w("ConversationExt", "bad ext value of " + mKey + ": " + json);
        }
    }

    /** Reads the extension's own fields from its JSON. */
    void loadFromJson(JSONObject jsonObject) throws JSONException {
    }

    /** Runs after the extension was saved or removed. */
    protected void doAfterUpdate() {
    }

    /** Whether the extension is dropped with its conversation. */
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }

    /** Whether the other object is an extension of the same conversation. */
    protected boolean isSaveConversationIdTo(Object o) {
        return o instanceof AbstractConversationExt
                && TextUtils.equals(mConversationId, ((AbstractConversationExt) o).mConversationId);
    }
}
