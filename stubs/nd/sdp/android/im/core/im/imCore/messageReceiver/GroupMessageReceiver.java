// Stand-in for GroupMessageReceiver of the maker's IM SDK, absent from the sources: the receiver of group messages,
// written from AbstractMessageReceiver and its other receivers.
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageReceiver.AbstractMessageReceiver;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Receives the messages of the groups: the group's conversation, looked up by the conversation id, made for a
 * group of the user's that has none kept yet.
 */
public class GroupMessageReceiver extends AbstractMessageReceiver {

    @Override
    public int getConversationType() {
        return EntityGroupType.GROUP.getValue();
    }

    @Override
    public boolean isValid(IMMessage message) {
        return true;
    }

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        if (message == null) {
            return null;
        }
        String conversationId = message.getConversationId();
        ConversationManager conversationManager = Instance.get(ConversationManager.class);
        IIMConversation conversation = conversationManager.getConversation(conversationId);
        if (conversation != null) {
            return conversation;
        }
        Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
        return group == null ? null
                : conversationManager.createConversation(conversationId, group.getGid() + "", getConversationType());
    }
}
