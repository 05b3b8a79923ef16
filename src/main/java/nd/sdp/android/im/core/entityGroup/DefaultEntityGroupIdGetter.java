/*
 * Registered as an IEntityGroupIdGetter service for the P2P type, it turns a conversation ID into
 * an entity group ID. The local lookup reads through EntityGroupManager. The server lookup fetches
 * the group through EntityGroupCom, saves it through EntityGroupManager, then returns its ID. Both
 * methods return an empty string for a null ID or a missing group, and the server method also does
 * so on a ResourceException.
 */
package nd.sdp.android.im.core.entityGroup;

import android.support.annotation.Keep;

import com.nd.android.coresdk.entityGroup.EntityGroup;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 默认获取entityGroupId的方式
 *
 */
@Service(IEntityGroupIdGetter.class)
@Keep
public class DefaultEntityGroupIdGetter implements IEntityGroupIdGetter {

    public DefaultEntityGroupIdGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public EntityGroupType getType() {
        return EntityGroupType.P2P;
    }

    @Override
    public String getEntityGroupIdFromLocal(String conversationId) {
        // A null ID skips the lookup and falls through to the empty-string result.
        if (conversationId != null) {
            EntityGroup entityGroup = EntityGroupManager.getEntityGroupFromLocal(conversationId);
            if (entityGroup != null) {
                return entityGroup.getGroupId();
            }
        }
        return "";
    }

    @Override
    public String getEntityGroupIdFromServer(String conversationId) {
        if (conversationId != null) {
            try {
                EntityGroup entityGroup = EntityGroupCom.getEntityGroup(conversationId);
                if (entityGroup != null) {
                    // The fetched group is stored before its ID is returned, so the server result
                    // is also handed to EntityGroupManager.
                    EntityGroupManager.saveEntityGroup(entityGroup);
                    return entityGroup.getGroupId();
                }
            } catch (ResourceException e) {
                e.printStackTrace();
                Logger.e("chatLog","getEntityGroupIdFromServer error:" + e.getMessage() + ",conversationId:" + conversationId);

            }
        }
        return "";
    }
}
