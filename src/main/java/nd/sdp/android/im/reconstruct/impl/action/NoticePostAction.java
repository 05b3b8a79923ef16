/*
 * Group action that posts a new notice whose text comes from "data"; no "id" is read.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class NoticePostAction implements IGroupAction {
    private Group mGroup;

    public NoticePostAction(@NonNull Group pGroup) {
        mGroup = pGroup;
    }

    @Override
    public boolean doAction(Map pParam) throws GroupActionException {
        Object data = pParam.get("data");
        if (data == null) {
            throw new GroupActionException("content of notice can't be null");
        }
        try {
            GroupNotice notice = mGroup.postNotice(data.toString());
            // A null notice from postNotice turns into false rather than an exception, while a
            // GroupException is rethrown with its message.
            return notice != null;
        } catch (GroupException pE) {
            throw new GroupActionException(pE.getMessage());
        }
    }
}
