/*
 * Resolves a group conversation to its entity group id by looking the conversation id up through
 * MyGroups and returning the group's gid as a decimal string. Both the local and server variants
 * share that one lookup. It is registered as the IEntityGroupIdGetter service for the GROUP type.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.entityGroup.IEntityGroupIdGetter;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

@Service(IEntityGroupIdGetter.class)
@Keep
public class GroupEntityGroupIdGetter implements IEntityGroupIdGetter {
    public GroupEntityGroupIdGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public EntityGroupType getType() {
        return EntityGroupType.GROUP;
    }

    @Override
    public String getEntityGroupIdFromLocal(String pConversationId) {
        return getEntityGroupId(pConversationId);
    }

    @Override
    public String getEntityGroupIdFromServer(String pConversationId) {
        // Gives the same result as the local variant because both delegate to the same private
        // lookup.
        return getEntityGroupId(pConversationId);
    }

    @NonNull
    private String getEntityGroupId(String pConversationId) {
        Group group = MyGroups.getInstance().getGroupByConversationId(pConversationId);
        // An unknown conversation yields an empty string rather than null, and a gid of 5 yields
        // "5".
        return null == group ? "" : group.getGid() + "";
    }
}
