/*
 * Answers a batch query for the roles of chosen members of one group. getGroupRoles checks the
 * "gid" and "uid" parameters, finds the group through getGroup, and fetches the group's role
 * definitions once. It then asks getSingleUserRoleInfo about each uid, which may refresh members
 * from the server when a uid is not found. The reply holds a "gInfos" list, with one
 * uid/roleId/errorCode entry per requested uid in request order, plus the formatted "roleInfos"
 * list. Missing input or an unknown group gives null instead.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 批量查询群成员职位
 * 		im_event_query_group_member_position
 */
public class ReceiveEvent_GetGroupRoles extends ReceiveEvent_Base {
    private static final String EVENT_GET_GROUP_ROLES = "im_event_query_group_member_position";
    private static final String DISPOSE_GET_GROUP_ROLES = "getGroupRoles";

    private static final String PARAM_KEY_GID = "gid";
    private static final String PARAM_KEY_UID = "uid";

    private static final String RESULT_KEY_UID = "uid";
    private static final String RESULT_KEY_ROLEID = "roleId";
    private static final String RESULT_KEY_ROLENAME = "roleName";
    private static final String RESULT_KEY_ERRORCODE = "errorCode";
    private static final String RESULT_KEY_ROLE_PERMISSION = "permission";

    private static final String RESULT_KEY_ROLEINFOS = "roleInfos";
    private static final String RESULT_KEY_GINFOS = "gInfos";
    private static final String RESULT_KEY_POSITION = "position";

    public ReceiveEvent_GetGroupRoles() {
        super(EVENT_GET_GROUP_ROLES, DISPOSE_GET_GROUP_ROLES, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return getGroupRoles(context, param);
    }

    /**
     * 批量查询群成员职位
     */
    private MapScriptable getGroupRoles(Context context, MapScriptable mapScriptable){
        String gid = (String) mapScriptable.get(PARAM_KEY_GID);
        // The "uid" value must be an ArrayList; because the element type is unchecked, a
        // non-String element fails only when the loop below reads it.
        ArrayList<String> membersUidArray = (ArrayList<String>) mapScriptable.get(PARAM_KEY_UID);

        // A missing context, gid or uid list ends the query with null rather than an error reply.
        if(context == null || TextUtils.isEmpty(gid) || membersUidArray == null || membersUidArray.size() <= 0){
            return null;
        }

        // A non-numeric gid throws NumberFormatException out of this method, while zero or
        // negative ids return null.
        Long groupId = Long.parseLong(gid);
        if(groupId <= 0){
            return null;
        }

        Group group = getGroup(context, groupId);
        if(group == null){
            return null;
        }

        // Roles are fetched once and shared by every uid lookup below.
        List<RoleInfo> roleInfos = GroupRoleManager.INSTANCE.getGroupRoles(context, gid);

        List<Map<String, String>> userRoles = new ArrayList<>();
        for (String uid: membersUidArray) {
            Map<String, String> uidInfo = getSingleUserRoleInfo(roleInfos, group, uid);
            // getSingleUserRoleInfo never returns null, so each requested uid, duplicates
            // included, gets its own entry.
            if(uidInfo != null){
                userRoles.add(uidInfo);
            }
        }

        MapScriptable result = new MapScriptable();

        result.put(RESULT_KEY_GINFOS, userRoles);
        result.put(RESULT_KEY_ROLEINFOS, getRoleInfoList(roleInfos));

        return result;
    }

    /**
     * Only lists with more than one role become roleId/roleName/permission maps; null, empty or
     * one-element lists give an empty list.
     */
    private List<Map<String, String>> getRoleInfoList(List<RoleInfo> list) {
        List<Map<String, String>> arrayList = new ArrayList<>();
        if (list != null && list.size() > 1) {

            for (RoleInfo itemlistRole : list) {

                Map<String, String> role = new HashMap<>();

                role.put(RESULT_KEY_ROLEID, (itemlistRole.getId() + ""));
                role.put(RESULT_KEY_ROLENAME, itemlistRole.getName());
                role.put(RESULT_KEY_ROLE_PERMISSION, getPermListString(itemlistRole.getPermList()));

                arrayList.add(role);
            }
        }
        return arrayList;
    }

    /**
     * Comma-joins permissions without a trailing comma: ["a","b"] gives "a,b", while null or an
     * empty list gives "".
     */
    private String getPermListString(List<String> permList) {
        String result = "";
        if (permList != null && permList.size() > 0) {
            for (int i = 0; i < permList.size(); ++i) {
                if (i == permList.size() - 1) {
                    result += permList.get(i);
                } else {
                    result += permList.get(i) + ",";
                }
            }
        }
        return result;
    }

    /**
     * Maps one uid to its role entry. A match gives errorCode "0" with the role's id; when the
     * member or a matching role cannot be found, roleId and errorCode are both "-1".
     */
    private Map<String, String> getSingleUserRoleInfo(List<RoleInfo> roleInfoList, Group group, String uid){
        GroupMember groupMember = group.getGroupMemberByUid(uid);

        if(groupMember == null){
            //本地数据库没有，去拉服务器
            try {
                // Every uid missing from the local data triggers its own refresh of the group's
                // members. A failed refresh is printed, and the second lookup runs on whatever is
                // stored.
                MyGroups.INSTANCE.updateGroupMember(group.getGid());
                groupMember = group.getGroupMemberByUid(uid);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        if(groupMember == null || roleInfoList == null){
            Map<String, String> map = new HashMap<>();
            map.put(RESULT_KEY_UID, uid);
            map.put(RESULT_KEY_ROLEID, "-1");
            map.put(RESULT_KEY_ERRORCODE, "-1");
            return map;
        }

        Iterator<RoleInfo> itor = roleInfoList.iterator();
        while (itor.hasNext()){
            RoleInfo item = itor.next();
            // For example, a member with role id 3, in a group whose roles have ids 1 and 3,
            // yields roleId "3" and errorCode "0".
            if(item.getId() == groupMember.getRoleId()){
                Map<String, String> map = new HashMap<>();
                map.put(RESULT_KEY_UID, uid);
                map.put(RESULT_KEY_ROLEID, item.getId() + "");
                map.put(RESULT_KEY_ERRORCODE, "0");
                return map;
            }
        }

        // A role id that matches no listed role gets the same -1 entry as an unknown member.
        Map<String, String> map = new HashMap<>();
        map.put(RESULT_KEY_UID, uid);
        map.put(RESULT_KEY_ROLEID, "-1");
        map.put(RESULT_KEY_ERRORCODE, "-1");
        return map;
    }

    /**
     * Checks the local group cache first and calls getGroup only on a miss.
     */
    private Group getGroup(Context context, Long gid) {
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (group == null) {
            group = _IMManager.instance.getMyGroups().getGroup(gid);
        }
        return group;
    }
}
