/*
 * Records which messages mentioned the current user, each as an AtMeInfo holding a message id and
 * a sender uid, under the key "AT". The extension counts as valid only while the list is
 * non-empty, so saving it after the last entry is removed deletes the stored row. It is written to
 * JSON under "data". When reading, "mAtMsgList" is used if "data" is absent. Its entries are
 * dropped when the conversation is removed.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationExt_At extends AbstractConversationExt implements Cloneable, IConversationExt_At {

    @SerializedName("data")
    private final List<AtMeInfo> atMsgList;

    public ConversationExt_At() {
        // CopyOnWriteArrayList iterators work on a snapshot, which lets the removal loops below
        // call remove while iterating.
        this.atMsgList = new CopyOnWriteArrayList<>();
        mKey = "AT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addAtMessage(SDPMessageImpl atMessage) {
        if (atMessage != null && atMessage.getSender() != null) {
            AtMeInfo info = new AtMeInfo();
            info.setMessageId(atMessage.getMsgId());
            info.setSenderUid(atMessage.getSender());
            // Duplicates are judged by AtMeInfo's equals, so re-adding the same message keeps one
            // entry.
            if (!atMsgList.contains(info)) {
                atMsgList.add(info);
            }
        }
    }

    /**
     * Removes only the first entry whose message id matches, and reports whether one was found.
     */
    public boolean removeAtMsg(SDPMessageImpl atMessage) {
        if (atMessage != null) {
            for (AtMeInfo info : atMsgList) {
                if (info.getMessageId() == atMessage.getMsgId()) {
                    atMsgList.remove(info);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every entry at or below msgId. For example, with entries 5, 9 and 12, a call with 9
     * leaves only 12 and returns true.
     */
    public boolean removeByMsgId(long msgId) {
        boolean removed = false;
        for (AtMeInfo info : atMsgList) {
            if (info.getMessageId() <= msgId) {
                atMsgList.remove(info);
                removed = true;
            }
        }
        return removed;
    }

    @NonNull
    @Override
    public List<AtMeInfo> getAtMsgList() {
        // Returns a copy, so callers cannot change the stored list through it.
        return new ArrayList<>(atMsgList);
    }

    @Override
    public boolean isValid() {
        return !atMsgList.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when the isSaveConversationIdTo check passes, the sizes match,
        // and every entry of this list is found in the other. Order is ignored, so [a, b] equals
        // [b, a].
        if (o == null || !(o instanceof ConversationExt_At) || !isSaveConversationIdTo(o)) {
            return false;
        }
        if (this.atMsgList == null && ((ConversationExt_At) o).atMsgList == null) {
            return true;
        }
        if (this.atMsgList == null || ((ConversationExt_At) o).atMsgList == null) {
            return false;
        }
        int size = this.atMsgList.size();
        if (size != ((ConversationExt_At) o).atMsgList.size()) {
            return false;
        }
        if (size == 0) {
            return true;
        }
        ArrayList<AtMeInfo> tmp = new ArrayList<>(atMsgList);
        tmp.retainAll(((ConversationExt_At) o).atMsgList);
        return tmp.size() == size;
    }

    @Override
    void loadFromJson(JSONObject jsonObject) throws JSONException {
        // Entries are appended to whatever the list already holds, without the duplicate check
        // that addAtMessage makes.
        JSONArray msgList = jsonObject.optJSONArray("data");
        if (msgList == null) {
            msgList = jsonObject.optJSONArray("mAtMsgList");
        }
        if (msgList != null) {
            for (int i = 0; i < msgList.length(); i++) {
                JSONObject tmp = new JSONObject(msgList.get(i).toString());
                long msgId = tmp.optLong("msg_id");
                String senderUid = tmp.optString("sender_uid");
                // An entry without a sender uid, or with a msg_id of 0 or less (including a
                // missing one), is skipped.
                if (!TextUtils.isEmpty(senderUid) && msgId > 0) {
                    AtMeInfo info = new AtMeInfo();
                    info.setMessageId(msgId);
                    info.setSenderUid(senderUid);
                    atMsgList.add(info);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (AtMeInfo info : atMsgList) {
            sb.append(info.toString());
        }
        return "ConversationExt_At:id=" + mConversationId + ",data=" + sb.toString();
    }

    @Override
    protected void doAfterUpdate() {
        // Any update, including a removal, asks the conversation manager to refresh the
        // conversation list.
        ConversationManager manager = Instance.get(ConversationManager.class);
        manager.triggerChangeList();

    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The copy gets a new list holding the same AtMeInfo objects, so the list can change on
        // its own but its entries are shared.
        ConversationExt_At cloneExt = new ConversationExt_At();
        cloneExt.mConversationId = this.mConversationId;
        cloneExt.mKey = this.mKey;
        cloneExt.atMsgList.addAll(this.atMsgList);
        return cloneExt;
    }
}
