package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

/**
 * The text typed in a conversation and not sent yet, with the time it was typed (the IM server's time, as the
 * conversation's last message time); valid while it holds text.
 */
public class ConversationExt_Draft extends AbstractConversationExt implements IConversationExt_Draft {

    @SerializedName("draft")
    private String draft;

    @SerializedName("time")
    private long draftTime;

    public ConversationExt_Draft() {
        mKey = "DRAFT";
    }

    public void initData(String draft, long draftTime) {
        this.draft = draft;
        this.draftTime = draftTime;
    }

    /** Keeps the text as the draft; returns whether it changed. */
    @Override
    public boolean addDraft(String content) {
        if (TextUtils.equals(draft, content)) {
            return false;
        }
        draft = content;
        draftTime = IMServerTimeUtil.getInstance().computeUniqueTime();
        return true;
    }

    @Override
    public String getDraft() {
        return draft;
    }

    @Override
    public long getDraftTime() {
        return draftTime;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(draft);
    }

    /** A newer draft is the conversation's time (its row's place); the list shows the draft. */
    @Override
    protected void doAfterUpdate() {
        IConversation conversation = _IMManager.instance.getConversation(mConversationId);
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).checkDraft();
        }
        Instance.get(ConversationManager.class).triggerChangeList();
    }

    @Override
    void loadFromJson(JSONObject jsonObject) throws JSONException {
        draft = jsonObject.optString("draft", null);
        draftTime = jsonObject.optLong("time");
    }
}
