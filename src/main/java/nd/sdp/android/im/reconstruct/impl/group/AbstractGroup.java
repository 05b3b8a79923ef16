/*
 * Base for the group kinds in this package. It wraps one SDK Group and exposes two views of it,
 * GroupData for basic information and GroupMembers for member access; the constructor builds both
 * once over the same Group. Action lookups first check a per-instance list of blocked action
 * names. A subclass can unblock an action by removing its name from mDefaultActions in its own
 * constructor, after super has run.
 */
package nd.sdp.android.im.reconstruct.impl.group;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.reconstruct.GroupActionFactory;
import nd.sdp.android.im.reconstruct.impl.action.DefaultGroupActionList;
import nd.sdp.android.im.reconstruct.interfaces.IGroup;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 抽象 Group 类
 */

@Keep
public abstract class AbstractGroup implements IGroup,Serializable {

    /**
     * The same Group instance passed to GroupData and GroupMembers, so all three read one shared
     * object.
     */
    protected Group mGroup;

    /*
    默认屏蔽的操作列表
     */
    protected final List<String> mDefaultActions = new DefaultGroupActionList();

    private final GroupData mGroupData;

    private final GroupMembers mGroupMembers;

    public AbstractGroup(@NonNull Group pGroup) {
        mGroup = pGroup;
        mGroupData = new GroupData(pGroup);
        mGroupMembers = new GroupMembers(pGroup);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IGroupAction getGroupAction(String pActionType) {
        // A blocked name returns null instead of an action object, so callers must check for null.
        // Any name not in the list is passed to the factory together with this group.
        if (mDefaultActions.contains(pActionType)) {
            return null;
        }

        return GroupActionFactory.getGroupAction(mGroup, pActionType);
    }

    @Override
    public GroupData getGroupData() {
        return mGroupData;
    }

    @Override
    public GroupMembers getGroupMembers() {
        return mGroupMembers;
    }
}
