/*
 * Answers web-layer queries for the roles and permissions of chosen members of one group.
 * getString takes a JSON request with a group id and a list of uids. It validates both, then
 * checks that the group is held locally and refreshes its member list. It returns a JSON array
 * with role info for each member it can resolve. Invalid requests return null and upload an error
 * report that includes the raw request. Update calls and numeric getters do nothing or return
 * null.
 */
package com.nd.module_im.appFactoryComponent.provider;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc :给app 网络层提供的批量获取群里指定成员权限的 provider
 * <p/>
 */
@Keep
public class GroupMemberPrivilegeProvider extends KvDataProviderBase {
    /**
     * The provider name and its filter are the same string, so the provider is registered and
     * listened to under a single key.
     */
    public static final String PROVIDER_NAME = "com.nd.social.im.GetGroupMembersPermissions";
    public static final String PROVIDER_FILTER = "com.nd.social.im.GetGroupMembersPermissions";

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String s, String s1) {

    }

    @Override
    public List<String> getProviderFilter() {
        List<String> list = new ArrayList<String>();
        list.add(PROVIDER_FILTER);
        return list;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String s) {
        // Stays null for an empty request and for every rejected case below; only a request that
        // passes all checks returns a string.
        String result = null;
        if (!TextUtils.isEmpty(s)) {
            List<String> uris = new ArrayList<>();
            long gid = 0L;
            try {
                // The expected request looks like {"gid":123,"uids":["a","b"]}. A parse error is
                // only printed, leaving gid at 0 or the uid list partly filled.
                JSONObject jsonObject = new JSONObject(s);
                gid = jsonObject.optLong("gid");
                JSONArray jsonArray = jsonObject.optJSONArray("uids");
                // A missing "uids" array makes this line throw; the catch leaves the uid list
                // empty, and the request is then rejected below.
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    String uid = jsonArray.optString(i);
                    uris.add(uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The checks run in order: a zero gid, then an empty uid list, then a group not found
            // locally. Each check reports the raw request and returns null.
            if (gid == 0) {
                ErrorUtils.uploadError("GroupMemberPrivilegeProvider", 0, "gid is null " + s);
            } else if (uris.isEmpty()) {
                ErrorUtils.uploadError("GroupMemberPrivilegeProvider", 0, "uris is empty " + s);
            } else {
                Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);
                if (group == null) {
                    ErrorUtils.uploadError("GroupMemberPrivilegeProvider", 0, "group is null " + s);
                } else {
                    try {
                        // Members are refreshed before they are read. A failed refresh is ignored,
                        // and the lookups below use whatever the local group already holds.
                        MyGroups.INSTANCE.updateGroupMember(gid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONArray groupMemberArray = new JSONArray();
                    for (String uri : uris) {
                        // Uids that are not members, or whose role is missing from the database,
                        // are skipped silently. For example, 3 uids with one non-member yield 2
                        // entries.
                        GroupMember groupMember = group.getGroupMemberByUid(uri);
                        if (groupMember != null) {
                            RoleInfo roleInfo = GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(IMGlobalVariable.getContext(), gid, groupMember.getRoleId());
                            if (roleInfo != null) {
                                JSONObject groupMemberJson = new JSONObject();
                                // If a put fails partway, the partly filled object is still
                                // appended to the array.
                                try {
                                    groupMemberJson.put("uid", uri);
                                    groupMemberJson.put("roleID", roleInfo.getId());
                                    groupMemberJson.put("roleName", roleInfo.getName());
                                    JSONArray permissionArray = new JSONArray();
                                    List<String> permissionList = roleInfo.getPermList();
                                    for (String permission : permissionList) {
                                        permissionArray.put(permission);
                                    }
                                    groupMemberJson.put("permissions", permissionArray);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                groupMemberArray.put(groupMemberJson);
                            }
                        }
                    }
                    // Each entry has the form {uid, roleID, roleName, permissions}. When nothing
                    // resolves the result is "[]", which callers can tell apart from the null
                    // returned for invalid requests.
                    result = groupMemberArray.toString();
                }
            }

        }
        return result;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }
}
