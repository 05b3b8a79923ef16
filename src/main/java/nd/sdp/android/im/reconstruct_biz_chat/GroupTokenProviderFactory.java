/*
 * Builds upload token getters for group conversations. The conversation id is mapped to a local
 * group through MyGroups, and a GroupTokenGetter is created from that group's gid, the transmit
 * type and the dentry id. The factory reports the GROUP type, and it returns null when no group
 * matches the conversation or when the gid is not positive.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.token.GroupTokenGetter;
import nd.sdp.android.im.core.common.token.ITokenGetter;
import nd.sdp.android.im.reconstruct.ITokenProviderFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群聊资源上传封装类
 */
@Service(ITokenProviderFactory.class)
@Keep
public class GroupTokenProviderFactory implements ITokenProviderFactory {

    public GroupTokenProviderFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ITokenGetter getTokenGetter(String pConversationId, String pTransmitType, TransmitFileType fileType, String dentryId) {
        GroupTokenGetter groupTokenGetter = null;

        Group group = MyGroups.getInstance().getGroupByConversationId(pConversationId);
        if (group != null) {
            long gid = group.getGid();
            // A gid of 0 or below leaves the result null, the same as an unknown conversation.
            if (gid > 0) {
                // The two remaining string arguments are passed as empty strings.
                groupTokenGetter = new GroupTokenGetter(gid, pTransmitType, "", dentryId, "");
            }
        }

        return groupTokenGetter;
    }

    @Override
    public EntityGroupType getType() {
        return EntityGroupType.GROUP;
    }
}
