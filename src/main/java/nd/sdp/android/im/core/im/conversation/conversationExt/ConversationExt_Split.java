/*
 * Stores a boolean split-showing flag under the key "SPLIT_SHOWING". The extension is always
 * valid, so saving it always writes a row, even when the flag is false. The row is deleted with
 * the conversation.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Split;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationExt_Split extends AbstractConversationExt implements IConversationExt_Split{
    @SerializedName("SPLIT_SHOWING")
    private boolean splitShowing = false;
    public ConversationExt_Split(){
        mKey = "SPLIT_SHOWING";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isSplitShowing() {
        return splitShowing;
    }

    /**
     * Returns this so the call can be chained.
     */
    @Override
    public ConversationExt_Split setSplitShowing(boolean showing) {
        splitShowing = showing;
        return this;
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }

    @Override
    void loadFromJson(JSONObject jsonObject) throws JSONException {
        // Defaults to false when the field is missing.
        splitShowing = jsonObject.optBoolean("SPLIT_SHOWING",false);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
