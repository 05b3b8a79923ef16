/*
 * Group action that accepts one pending join request, taking the user from "targetUri".
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class ApproveMemberAction implements IGroupAction {
    private Group mGroup;

    public ApproveMemberAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        Object toUri = pParam.get("targetUri");
        if (toUri == null) {
            throw new GroupActionException("member to be approved can't be null");
        }
        try {
            // Any object is accepted and turned into a string with toString(); passing true to
            // approveMember grants the request, where RefuseMemberAction passes false.
            return mGroup.approveMember(toUri.toString(), true);
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
    }
}
