/*
 * Group action that invites several users into the group and hands the per-outcome result back
 * through the same parameter map it read its input from.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

public class AddMembersAction implements IGroupAction {
    private Group mGroup;

    public AddMembersAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        String[] targetUris = null;
        try {
            // Same String[] requirement as adding admins; a missing key and a null value both end
            // in the null check below.
            targetUris = (String[])pParam.get("targetUri");
        } catch (ClassCastException e) {
            throw new GroupActionException("members to be added must be a string array");
        }
        if (targetUris == null) {
            throw new GroupActionException("members to be added can't be null");
        }
        try {
            Map<GroupJoinResultType, List<String>> mapResult = mGroup.inviteMembers(targetUris);
            if (mapResult == null) {
                return false;
            } else {
                // The map is both input and output, so it must be writable, and callers read the
                // outcome lists from "result". A null result returns false and leaves the map
                // untouched.
                pParam.put("result", mapResult);
            }
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }

        return true;
    }
}
