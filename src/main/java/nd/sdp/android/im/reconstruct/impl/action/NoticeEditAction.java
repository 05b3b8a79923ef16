/*
 * Group action that replaces the text of an existing notice, identified by "id", with the content
 * in "data".
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import com.nd.sdp.im.common.utils.string.StringUtils;

import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class NoticeEditAction implements IGroupAction {
    private Group mGroup;

    public NoticeEditAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        Object data = pParam.get("data");
        if (data == null) {
            throw new GroupActionException("content of notice can't be null");
        }
        Object id = pParam.get("id");
        if (id == null) {
            throw new GroupActionException("id of notice can't be null while editing");
        }
        try {
            // Id conversion is the same as for deleting a notice.
            mGroup.modifyNotice(StringUtils.getLong(id.toString()), data.toString());
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
        // Success means modifyNotice threw no GroupException; unlike posting or deleting, no
        // returned notice is checked.
        return true;
    }
}
