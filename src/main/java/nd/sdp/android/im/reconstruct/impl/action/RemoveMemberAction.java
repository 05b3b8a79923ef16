/*
 * Group action that removes one member, named in "targetUri", from the group via
 * Group.removeMember.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class RemoveMemberAction implements IGroupAction {
    private Group mGroup;

    public RemoveMemberAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        Object toUri = pParam.get("targetUri");
        if (toUri == null) {
            throw new GroupActionException("member to be removed can't be null");
        }
        try {
            // A single target is turned into a string with toString(); removeMember's boolean is
            // passed back unchanged, and a GroupException is rewrapped with its message.
            return mGroup.removeMember(toUri.toString());
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
    }
}
