/*
 * Helper that builds an SDK conversation for a department group from the core conversation info
 * stored for its convid.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Nullable;

import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.p2PEntityGroup.ConversationInfo;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationTransfer;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupChatUtils {

    private static final String TAG = "GroupChatUtils";

    public GroupChatUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the group is null or when no core conversation info exists for its convid.
     * Otherwise it creates the conversation through ConversationManager and translates it to the
     * SDK type.
     */
    @Nullable
    public static IConversation createDepartmentGroupConversation(Group pGroup) {
        ConversationImpl conversation = null;
        if (pGroup != null) {
            ConversationInfo conversationInfo = IMCoreApiCom.getConversationInfo(pGroup.getConvid());

            if (conversationInfo != null) {

                // Arguments, in order: the group's convid, its gid as a decimal string, the
                // conversation type from the core info, and GROUP_MEMBER as the message entity
                // type.
                IIMConversation imConversation = ConversationManager.getInstance().createConversation(
                        pGroup.getConvid(),
                        pGroup.getGid() + "",
                        conversationInfo.getConv_type(),
                        MessageEntity.GROUP_MEMBER.getValue());

                conversation = ConversationTransfer.translate(imConversation);
            }

        }
        return conversation;
    }

}
