/*
 * Holds a conversation's do-not-disturb setting, read from JSON with the keys uri, isNoDisturb and
 * time, under the extension key NO_DISTURB. It is valid only while muted. Any save or removal
 * triggers a refresh of the conversation list.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.google.gson.annotations.SerializedName;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A conversation's do-not-disturb state: whether it is on (1), for which user and since when; valid (kept) while on.
 * A change reorders the conversation lists, which show the muted rows.
 */
public class ConversationExt_NoDisturb extends nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt implements nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb {
    @SerializedName("uri")
    private String uri;
    @SerializedName("isNoDisturb")
    private int noDisturb;
    @SerializedName("time")
    private long time;

    public ConversationExt_NoDisturb() {
        mKey = "NO_DISTURB";
    }

    public void initData(String uri, int noDisturb, long time) {
        this.uri = uri;
        this.noDisturb = noDisturb;
        this.time = time;
    }

    @Override
    public boolean isNoDisturb() {
        // Any non-zero value counts as on, for example 1 or 2.
        return noDisturb != 0;
    }

    @Override
    public boolean isValid() {
        // Once do-not-disturb is off, the extension no longer counts as valid.
        return isNoDisturb();
    }

    @Override
    void loadFromJson(JSONObject jsonObject) throws JSONException {
        uri = jsonObject.optString("uri", null);
        // optInt gives 0 when the key is missing, so JSON without it reads as off.
        noDisturb = jsonObject.optInt("isNoDisturb");
        time = jsonObject.optLong("time");
    }

    @Override
    protected void doAfterUpdate() {
        Instance.get(ConversationManager.class).triggerChangeList();
    }
}
