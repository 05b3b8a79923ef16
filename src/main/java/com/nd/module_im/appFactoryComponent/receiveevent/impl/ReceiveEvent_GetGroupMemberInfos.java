/*
 * Answers a query for a group's member list and role definitions. getGroupMemberCount parses the
 * "gid" parameter and finds the group, first locally and then through getGroup. It refreshes the
 * members from the server when the network is up, then reads all members from the database. result
 * builds the reply with a result code, a message, one uid/role/roleId entry per member, and the
 * group's role list, which getRoleInfoList and getPermListString format. Handled failures also go
 * through result, so those replies carry the same four keys, with an empty member list.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 		获取群成员信息列表
 * 	接收事件：	im_event_query_group_members
 * 	处理函数：	getGroupMember
 *
 *  传入参数：
 *  	gid		群id
 *
 * 	回传参数：
 * 		retCode 结果码	number
 * 		retMsg  结果描述  string
 * 		gMemberInfos 群成员信息列表    array
 * 			uid  群成员uid	          string
 * 			role 群成员角色	            string
 * 			roleId 群成员角色id	        string
 * 		roleInfos 群角色信息列表 array
 * 			roleName 角色名字      string
 * 			roleId   角色id       string
 * 			permission 角色权限    string
 */
public class ReceiveEvent_GetGroupMemberInfos extends ReceiveEvent_Base{
    private final static String EVENT_GET_GROUP_MEMBER = "im_event_query_group_members";
    private final static String DISPOSE_GET_GROUP_MEMBER = "getGroupMember";

    private static final String PARAM_KEY_GID = "gid";

    private static final String RESULT_KEY_RESULT_CODE = "retCode"; //结果码
    private static final String RESULT_KEY_RESULT_MSG = "retMsg"; //结果描述
    private static final String RESULT_KEY_MEMBER_INFOS = "gMemberInfos"; //群成员信息列表
    private static final String RESULT_KEY_UID = "uid";
    private static final String RESULT_KEY_ROLE = "role";
    private static final String RESULT_KEY_ROLE_ID = "roleId";
    private static final String RESULT_KEY_ROLEINFOS = "roleInfos";
    private static final String RESULT_KEY_ROLENAME = "roleName";
    /**
     * This has the same "roleId" text as RESULT_KEY_ROLE_ID. That constant names a member's role
     * id; this one names a role definition's id.
     */
    private static final String RESULT_KEY_ROLEID = "roleId";
    private static final String RESULT_KEY_ROLE_PERMISSION = "permission";

    /**
     * Values written under "retCode": 0 on success, -1 on any handled failure.
     */
    private static final int SUCCESS = 0;
    private static final int FAILD = -1;

    public ReceiveEvent_GetGroupMemberInfos() {
        super(EVENT_GET_GROUP_MEMBER, DISPOSE_GET_GROUP_MEMBER, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return getGroupMemberCount(context, param);
    }

    /**
     * 获取群成员信息列表
     */
    private MapScriptable getGroupMemberCount(Context context, MapScriptable mapScriptable){
        // Precondition: mapScriptable is non-null, because this read sits outside the try block.
        String gid = (String) mapScriptable.get(PARAM_KEY_GID);

        String tag = "ReceiveEvent_GetGroupMemberInfos";

        MapScriptable retMap;

        //逻辑判断
        if(TextUtils.isEmpty(gid)){
            // An empty gid still gets a full reply: retCode -1, an empty member list, and a role
            // lookup made with that same gid.
            Logger.w(tag, "gid is empty");
            retMap = result(context, gid, FAILD, "gid is empty", null);
            return retMap;
        }
        try {
            // A non-numeric gid throws NumberFormatException. The outer catch turns that into a -1
            // reply carrying the exception message.
            long gidLong = Long.parseLong(gid);

            // The local cache is tried first; getGroup is called only when the cache has no entry.
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gidLong);
            if(group == null) {
                group = _IMManager.instance.getMyGroups().getGroup(gidLong);
            }
            if(group == null){
                retMap = result(context, gid, FAILD, "group is not exist", null);
                return retMap;
            } else {
                // 获取该群的数据
                if (NetWorkUtils.isNetworkAvaiable(context)) {
                    // A failed refresh is only printed, and the members already stored in the
                    // database are still returned.
                    try {
                        //网络可用，从服务拉群成员列表
                        _IMManager.instance.getMyGroups().updateGroupMember(gidLong);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ArrayList<GroupMember> list = new ArrayList<>();
                // Members are read from the database after the refresh. They reflect the server
                // when the refresh succeeded and the stored copy otherwise.
                list.addAll(group.getMembersAllFromDb());
                retMap = result(context, gid, SUCCESS, "", list);
                return retMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w(tag, e.getMessage());
            retMap = result(context, gid, FAILD, e.getMessage(), null);
            return retMap;
        }

    }

    /**
     * 返回群成员列表
     */
    private MapScriptable result(Context context, String gid, int result_code, String result_msg, ArrayList<GroupMember> list){
        // The code and message come first; the member and role lists are always added below, even
        // on failure.
        MapScriptable map = new MapScriptable<>();
        map.put(RESULT_KEY_RESULT_CODE, result_code);
        map.put(RESULT_KEY_RESULT_MSG, result_msg);

        //结果，uid role
        ArrayList<Map> listResult = new ArrayList<>();
        // A null list yields an empty gMemberInfos array rather than a missing key.
        if(list != null){
            for (GroupMember item: list) {
                Map<String, String> subMap = new HashMap<>();
                // The uid comes from getUri, and the role is the member's grade as text, so grade
                // 2 becomes "2".
                subMap.put(RESULT_KEY_UID, item.getUri());
                subMap.put(RESULT_KEY_ROLE, String.valueOf(item.getGrade()));
                subMap.put(RESULT_KEY_ROLE_ID, String.valueOf(item.getRoleId()));
                listResult.add(subMap);
            }
        }

        map.put(RESULT_KEY_MEMBER_INFOS, listResult);

        //角色列表
        List<RoleInfo> roleInfoList = GroupRoleManager.INSTANCE.getGroupRoles(context, gid);

        // Roles are fetched for the gid on every reply, including failures, and formatted by
        // getRoleInfoList.
        map.put(RESULT_KEY_ROLEINFOS, getRoleInfoList(roleInfoList));
        return map;
    }
    
    /**
     * Turns each role into a map of roleId, roleName and comma-joined permissions. Only lists with
     * more than one role are formatted; null, empty or one-element lists give an empty list.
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
     * Joins permissions with commas and no trailing comma: ["a","b","c"] gives "a,b,c", while null
     * or an empty list gives "".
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
}
