// Stand-in for GroupMessageReceiver of the maker's IM SDK, absent from the sources: the receiver of group messages,
// written from AbstractMessageReceiver and its other receivers.
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageReceiver.AbstractMessageReceiver;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Receives the messages of the groups: the group's conversation, looked up by the conversation id, made for a
 * group of the user's that has none kept yet; until the user's groups are synchronized, a message of a group not
 * known yet is kept for the sync.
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
        // a message of a group not synchronized yet waits in the pool for the sync (which hands it on again, or
        // drops it when the user is no member); the lock keeps it from coming after the sync's pass over the pool
        GroupConversationSynchronize synchronize = Instance.get(GroupConversationSynchronize.class);
        Group group;
        synchronized (synchronize) {
            group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
            if (group == null && !synchronize.isSynchronizeFinished()) {
                Instance.get(UnknownMessagePool.class).addMessage(message);
            }
        }
        return group == null ? null
                : conversationManager.createConversation(conversationId, group.getGid() + "", getConversationType());
    }
}
