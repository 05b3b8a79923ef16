// Stand-in for the cloud album SDK's group permission cache (com.nd.module_cloudalbum.sdk.group): asks the IM
// group provider for a member's album permissions in a group and keeps the answer for the permission checks.
package com.nd.module_cloudalbum.sdk.group;

import com.nd.module_cloudalbum.ui.util.im.ImUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

public final class GroupMemberPermissionManager {

    private static final GroupMemberPermissionManager INSTANCE = new GroupMemberPermissionManager();

    private final Map<String, GroupMemberPermission> mPermissions = new ConcurrentHashMap<>();

    private GroupMemberPermissionManager() {
    }

    public static GroupMemberPermissionManager getInstance() {
        return INSTANCE;
    }

    private static String key(String groupId, String uid) {
        return groupId + "/" + uid;
    }

    /** Asks the group for the member's permissions (null when there are none) and keeps them. */
    public Observable<GroupMemberPermission> queryPermission(final String groupId, final String uid) {
        long gid;
        try {
            gid = Long.parseLong(groupId);
        } catch (NumberFormatException e) {
            return Observable.just(null);
        }
        return ImUtil.queryGroupMemberPermission(gid, new String[]{uid})
                .doOnNext(new Action1<GroupMemberPermission>() {
                    @Override
                    public void call(GroupMemberPermission permission) {
                        if (permission != null) {
                            mPermissions.put(key(groupId, uid), permission);
                        } else {
                            mPermissions.remove(key(groupId, uid));
                        }
                    }
                });
    }

    public boolean hasPermission(String groupId, String uid, String permission) {
        GroupMemberPermission memberPermission = mPermissions.get(key(groupId, uid));
        return memberPermission != null && memberPermission.getPermissions() != null
                && memberPermission.getPermissions().contains(permission);
    }

    public boolean hasAnyPermission(String groupId, String uid, String... permissions) {
        for (String permission : permissions) {
            if (hasPermission(groupId, uid, permission)) {
                return true;
            }
        }
        return false;
    }
}
