package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Looks up conversations through the manager and converts between SDK message wrappers.
 */
public class IMSDKConversationUtils {
    public IMSDKConversationUtils() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public static ConversationImpl getConversation(String conversationId) {
        IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(conversationId);
        return ConversationTransfer.translate(conversation);
    }

    /**
     * The conversation with the contact (a user's uri, a group's id) of the type, made when there is none
     * yet; null for a null contact or type.
     */
    @Nullable
    public static ConversationImpl getConversation(String contactId, nd.sdp.android.im.sdk.im.enumConst.EntityGroupType type) {
        return (ConversationImpl) nd.sdp.android.im.sdk._IMManager.instance.getConversation(contactId, type);
    }

    /**
     * Returns null for null input; any other value must be an SDPMessageImpl.
     */
    public static IMMessage translate(ISDPMessage msg) {
        return msg != null?((SDPMessageImpl)msg).getMessage():null;
    }
}
