/*
 * Group action that deletes a notice, identified by "id" with its content passed in "data", and
 * reports success when the group returns the deleted notice.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import com.nd.sdp.im.common.utils.string.StringUtils;

import java.util.Map;

import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class NoticeDeleteAction implements IGroupAction {
    private Group mGroup;

    public NoticeDeleteAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        // "data" is checked before "id", so when both are absent the error names the content.
        Object data = pParam.get("data");
        if (data == null) {
            throw new GroupActionException("content of notice can't be null while deleting");
        }
        Object id = pParam.get("id");
        if (id == null) {
            throw new GroupActionException("id of notice can't be null while deleting");
        }
        try {
            // The id goes through toString() and then StringUtils.getLong, so any object whose
            // string form getLong accepts can serve as the id.
            GroupNotice notice = mGroup.deleteNotice(StringUtils.getLong(id.toString()), data.toString());
            return notice != null;
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
    }
}
