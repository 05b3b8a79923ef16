/*
 * Group action that promotes several members to admin, reading their URIs from the parameter map
 * and delegating to Group.addAdmins.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class AddAdminsAction implements IGroupAction {
    private Group mGroup;

    public AddAdminsAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        String[] targetUris = null;
        try {
            // The value under "targetUri" must be a String[]; a List or a single String fails the
            // cast and is reported as a GroupActionException.
            targetUris = (String[])pParam.get("targetUri");
        } catch (ClassCastException e) {
            throw new GroupActionException("admins to be added must be a string array");
        }
        if (targetUris == null) {
            throw new GroupActionException("admins to be added can't be null");
        }
        try {
            return mGroup.addAdmins(targetUris);
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
    }
}
