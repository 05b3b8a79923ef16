/*
 * Group action that hands ownership of the group to the user in "targetUri" via
 * Group.transferGroupOwner.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class TransferGroupAction implements IGroupAction {
    private Group mGroup;

    public TransferGroupAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        Object toUri = pParam.get("targetUri");
        if (toUri == null) {
            throw new GroupActionException("target uri can't be null while transferring a group");
        }
        try {
            // The target object is converted with toString(); the boolean from transferGroupOwner
            // is returned unchanged, and a group error surfaces as a GroupActionException with the
            // same message.
            return mGroup.transferGroupOwner(toUri.toString());
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
    }
}
