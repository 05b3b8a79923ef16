/*
 * Group action that takes admin rights away from one user, given by "targetUri", via
 * Group.removeAdmin.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class RemoveAdminAction implements IGroupAction {
    private Group mGroup;

    public RemoveAdminAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        Object toUri = pParam.get("targetUri");
        if (toUri == null) {
            throw new GroupActionException("admin to be removed can't be null");
        }
        try {
            // Unlike adding admins, only one target is handled and any object is accepted through
            // toString(); the group's boolean result is returned as is.
            return mGroup.removeAdmin(toUri.toString());
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
    }
}
