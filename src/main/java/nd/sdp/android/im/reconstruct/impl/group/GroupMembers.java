/*
 * Member access for one SDK Group, forwarding each call to it: paged or full member lists, their
 * FromDb variants, and a single lookup by uid. No results are cached.
 */
package nd.sdp.android.im.reconstruct.impl.group;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员处理
 */

public class GroupMembers implements Serializable {

    private Group mGroup;

    /**
     * Package-private constructor, so only classes in this package, such as AbstractGroup, can
     * create it.
     */
    GroupMembers(@NonNull Group pGroup) {
        mGroup = pGroup;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * start and size are passed through unchecked; their meaning and valid range are set by
     * Group.getMembersByPage.
     */
    public List<GroupMember> getMembersByPage(int start, int size) throws Exception {
        return mGroup.getMembersByPage(start, size);
    }

    public List<GroupMember> getMembersAll() throws Exception {
        return mGroup.getMembersAll();
    }

    public List<GroupMember> getMembersAllFromDb() throws GroupException {
        return mGroup.getMembersAllFromDb();
    }

    public List<GroupMember> getMembersFromDb(int start, int size) throws GroupException {
        return mGroup.getMembersFromDb(start, size);
    }

    /**
     * The uid goes straight to the Group; this method adds no null or empty handling of its own.
     */
    public GroupMember getGroupMemberByUid(String uid){
        return mGroup.getGroupMemberByUid(uid);
    }
}
