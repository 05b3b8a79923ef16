/*
 * Group action that quits the group through MyGroups, using its gid rather than the Group object
 * itself.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

public class QuitGroupAction implements IGroupAction {
    private Group mGroup;

    public QuitGroupAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        // pParam is ignored, and no GroupActionException is raised here.
        return MyGroups.getInstance().quitGroup(mGroup.getGid());
    }
}
