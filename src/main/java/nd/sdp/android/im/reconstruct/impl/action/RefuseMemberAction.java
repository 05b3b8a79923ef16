/*
 * Group action that turns down one pending join request for the user named in "targetUri".
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class RefuseMemberAction implements IGroupAction {
    private Group mGroup;

    public RefuseMemberAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        Object toUri = pParam.get("targetUri");
        if (toUri == null) {
            throw new GroupActionException("member to be approved can't be null");
        }
        try {
            // Same call as approving, with false as the flag; toString() is applied to whatever
            // object was passed.
            return mGroup.approveMember(toUri.toString(), false);
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
    }
}
