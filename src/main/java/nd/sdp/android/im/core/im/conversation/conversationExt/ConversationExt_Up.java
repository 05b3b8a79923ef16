/*
 * Stores the time a conversation was put on top, under the key "UP". The extension is valid only
 * for a time above 0, so saving a time of 0 deletes the stored row. Equality compares the
 * conversation id and the time. The row is kept when the conversation is removed. After each
 * update the conversation list is refreshed.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackson skips properties it does not know instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Up extends AbstractConversationExt implements IConversationExt_Up {

    @SerializedName("time")
    @Transient
    private long upTime;

    public ConversationExt_Up() {
        mKey = "UP";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public long getUpTime() {
        return upTime;
    }

    @Override
    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    @Override
    public boolean isValid() {
        return this.upTime > 0;
    }


    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof ConversationExt_Up && isSaveConversationIdTo(o) && this.upTime == ((ConversationExt_Up) o).upTime;
    }

    @Override
    void loadFromJson(JSONObject jsonObject) throws JSONException {
        // A missing "time" reads as 0, which leaves the extension invalid.
        long time = jsonObject.optLong("time");
        this.upTime = time;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    @Override
    protected void doAfterUpdate() {
        // Does nothing when the conversation is not found.
        IConversation conversation = _IMManager.instance.getConversation(mConversationId);
        if (conversation != null) {
            ConversationBean bean = ((ConversationImpl) conversation).getBean();
            // When a conversation without a last message loses its top position, its last-message
            // time is reset to 0, its draft is checked and the conversation is updated, before the
            // list refresh that follows in every case.
            if (TextUtils.isEmpty(bean.getLastMsgId()) && !isValid()) {
                bean.setLastMsgTime(0);
                ((ConversationImpl) conversation).checkDraft();
                ((ConversationImpl) conversation).update();
            }
            ConversationManager manager = Instance.get(ConversationManager.class);
            manager.triggerChangeList();
        }
    }

    @Override
    public String toString() {
        return "ConversationExt_Up:id=" + mConversationId + ",time=" + upTime;
    }
}
