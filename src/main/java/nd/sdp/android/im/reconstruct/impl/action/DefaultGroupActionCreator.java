/*
 * Maps an action type string to a new IGroupAction bound to the given group. The case labels are
 * the same eleven strings that DefaultGroupActionList holds, so a new action type needs a class, a
 * case here and an entry in that list.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.reconstruct.interfaces.IGroupActionCreator;
import nd.sdp.android.im.sdk.group.Group;

public class DefaultGroupActionCreator implements IGroupActionCreator {
    @Override
    public IGroupAction createAction(Group pGroup, String pActionType) {
        IGroupAction iGroupAction = null;
        // A null pActionType makes the string switch throw NullPointerException, while an unknown
        // string matches no case and returns null.
        switch(pActionType) {
            case "ADMIN_ADD":
                iGroupAction = new AddAdminsAction(pGroup);
                break;
            case "ADMIN_REMOVE":
                iGroupAction = new RemoveAdminAction(pGroup);
                break;
            case "MEMBER_ADD":
                iGroupAction = new AddMembersAction(pGroup);
                break;
            case "MEMBER_REMOVE":
                iGroupAction = new RemoveMemberAction(pGroup);
                break;
            case "MEMBER_REFUSE":
                iGroupAction = new RefuseMemberAction(pGroup);
                break;
            // MEMBER_ACCEPT and MEMBER_REFUSE both end in Group.approveMember, differing only in
            // the flag the action passes.
            case "MEMBER_ACCEPT":
                iGroupAction = new ApproveMemberAction(pGroup);
                break;
            case "QUIT":
                iGroupAction = new QuitGroupAction(pGroup);
                break;
            case "TRANSFER":
                iGroupAction = new TransferGroupAction(pGroup);
                break;
            case "NOTICE_DELETE":
                iGroupAction = new NoticeDeleteAction(pGroup);
                break;
            case "NOTICE_MODIFY":
                iGroupAction = new NoticeEditAction(pGroup);
                break;
            case "NOTICE_POST":
                iGroupAction = new NoticePostAction(pGroup);
                break;
        }
        return iGroupAction;
    }
}
