/*
 * Syncs the group list and each group's member list from the server into local storage. Groups are
 * always fetched in full in pages of 100 and then replace the stored rows. Members use a stored
 * revision per group. With no stored revision (-1) the whole list is fetched in pages of 500.
 * Otherwise, only changes after the stored revision are applied in batches of 50. The server's
 * revision is saved after either path.
 */
package nd.sdp.android.im.reconstruct;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.orm.frame.DbUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

public enum GroupSyncUtil {
    INSTANCE;

    private final static String TAG = "GroupSyncUtil";
    /**
     * Value of a batch's end field that means no more changes follow.
     */
    private static final int SYN_END_TAG = 1;

    /**
     * Serializes full member loads, so two threads that both see no revision do not both fetch the
     * whole list.
     */
    private final Object mUpdateGroupMemberLock = new Object();

    @SuppressWarnings("unchecked")
    @NonNull
    public List<Group> fullupdate(GroupOperator groupOperator, Context context) throws Exception {

        // A null context returns an empty list without touching the network or the database.
        if (context == null) {
            // 由于参数错误,丢弃这次任务.
            return new ArrayList<>();
        }

        int start = 0;
        int size = 100;

        List<Group> resultGroups = new ArrayList<>();
        List<Group> groupList;

        // With 250 groups the pages return 100, 100 and 50, and the short page ends the loop. With
        // exactly 200, a third request returns 0 and ends it.
        do {
            groupList = groupOperator.netGetGroupList(start, size);

            resultGroups.addAll(groupList);

            start += size;
        } while (groupList.size() >= size);

        DbUtils dbUtils = GroupDbUtils.getInstance().createDbUtil(context);

        // Replaces the stored groups with the fetched list in one call.
        dbUtils.deleteAndInsert(Group.class, resultGroups);

        return resultGroups;
    }

    public void updateGroupMember(long gid, GroupOperator groupOperator) throws Exception {

        long localRev = groupOperator.getGroupMemberSynRevLocal(gid);

        ResultGroupSynInfoRev resultMemberRev = groupOperator.getGroupSynInfoRev(gid + "");

        long netRev = resultMemberRev.memberRev;

        // -1 means this group's members were never synced. The check is repeated inside the lock
        // in case another thread finished first.
        if (localRev == -1) {
            synchronized (this.mUpdateGroupMemberLock) {
                if (groupOperator.getGroupMemberSynRevLocal(gid) == -1) {
                    fullUpdateGroupMember(groupOperator, gid);
                } else {
                    Log.d(TAG, "group member already updated");
                }
            }
        } else {
            // Already current: returns without saving the revision.
            if (localRev >= netRev) {
                return;
            }

            incSynUpdateGroupMember(groupOperator, gid, localRev);
        }

        // Stores the revision read before the sync, so the next call compares against it.
        groupOperator.saveGroupMemberSynRev(gid, netRev);
    }

    private void fullUpdateGroupMember(GroupOperator groupOperator, long gid) throws Exception {
        int start = 0;
        int count = 500;

        List<GroupMember> groupMembers = new ArrayList<>();

        // Stops on a null result, a null list or a short page. For 1200 members the pages return
        // 500, 500 and 200, and everything is saved in one call at the end.
        while (true) {
            Log.d(TAG, "fullUpdateGroupMember: "+start+","+count);
            ResultGetGroupMemberList resultGroupMemberList = groupOperator.getGroupMemberList(gid, start, count);
            if (resultGroupMemberList == null) {
                break;
            }

            List<GroupMember> list = resultGroupMemberList.getList();
            if (list != null) {
                groupMembers.addAll(list);
            }

            if (list == null || list.size() < count) {
                break;
            }

            start += count;
        }

        groupOperator.dbSaveGroupMemberList(gid, groupMembers);
    }

    private void incSynUpdateGroupMember(GroupOperator groupOperator, long gid, long rev) throws Exception {

        ResultGroupMemberSyn resultGroupMemberSyn = null;
        long netRev = rev;
        long end = 0;
        do {
            // Asks for up to 50 changes after the current cursor revision.
            resultGroupMemberSyn = groupOperator.getGroupMemberSyn(gid, netRev, 50L);

            if (resultGroupMemberSyn == null) {
                break;
            }

            List<GroupMemberSyn> syns = resultGroupMemberSyn.groupMemberSyns;
            for (GroupMemberSyn syn : syns) {

                final int action = syn.action;
                final GroupMember groupMember = syn.info;
                switch (action) {
                    // Add & Update
                    case 1: {
                        // Actions 1 and 2 both save or update the member. Action 3 deletes by
                        // group id and member uri, and other actions are ignored.
                        groupOperator.dbSaveOrUpdateGroupMember(groupMember);
                        break;
                    }
                    case 2: {
                        groupOperator.dbSaveOrUpdateGroupMember(groupMember);
                        break;
                    }
                    // Delete
                    case 3: {
                        groupOperator.dbDeleteGroupMember(gid, groupMember.getUri());
                        break;
                    }

                    default:
                        break;
                }
            }
            // An empty batch ends the sync, even if end was not yet 1.
            if (syns.size() == 0) {
                break;
            }
            // The next request starts from the revision of the last change in this batch.
            netRev = syns.get(syns.size() - 1).rev;

            end = resultGroupMemberSyn.end;
        } while (end != SYN_END_TAG);
    }
}
