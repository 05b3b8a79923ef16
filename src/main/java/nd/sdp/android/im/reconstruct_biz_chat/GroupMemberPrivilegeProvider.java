/*
 * A key-value data provider that answers a JSON query for group member permissions. getString
 * reads a gid and a list of uids, takes the locally cached group, asks MyGroups to refresh its
 * members, then looks up each listed member's role in the database. It returns a JSON array of
 * uid, roleID, roleName and permissions entries. The numeric getters return null and the update
 * methods do nothing. Empty input returns null; a missing gid, an empty uid list or an unknown
 * group also returns null, and each of those three is reported through ErrorUtils.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class GroupMemberPrivilegeProvider extends KvDataProviderBase {

    /**
     * The filter string doubles as the provider name, and getProviderFilter wraps it in a
     * one-element list.
     */
    public static final String PROVIDER_FILTER = "com.nd.social.im.GetGroupMembersPermissions";
    public static final String PROVIDER_NAME = PROVIDER_FILTER;

    public GroupMemberPrivilegeProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

    /**
     * Example: {"gid":12,"uids":["a","b"]} where only "a" is a member with a stored role gives
     * [{"uid":"a","roleID":…,"roleName":…,"permissions":[…]}].
     */
    @Override
    public String getString(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        long gid = 0;
        List<String> uris = new ArrayList<String>();
        // Any parse failure is only printed. A missing "uids" array makes length() throw on null,
        // which lands here and leaves uris empty.
        try {
            JSONObject res = new JSONObject(s);
            gid = res.optLong("gid");
            JSONArray uids = res.optJSONArray("uids");
            int size = uids.length();
            for (int i = 0; i < size; i++) {
                uris.add(uids.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // optLong returns 0 when "gid" is absent or unparsable, so 0 acts as the missing marker.
        if (gid == 0) {
            ErrorUtils.uploadError("GroupMemberPrivilegeProvider", 0, "gid is null " + s);
            return null;
        }
        if (uris.isEmpty()) {
            ErrorUtils.uploadError("GroupMemberPrivilegeProvider", 0, "uris is empty " + s);
            return null;
        }
        Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);
        if (group == null) {
            ErrorUtils.uploadError("GroupMemberPrivilegeProvider", 0, "group is null " + s);
            return null;
        }
        try {
            // A failed refresh is only printed. The loop still reads members from the group object
            // fetched above.
            MyGroups.INSTANCE.updateGroupMember(gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray jArr = new JSONArray();
        for (String uid : uris) {
            GroupMember gm = group.getGroupMemberByUid(uid);
            // Uids that are not members, or whose role has no database row, are skipped. The
            // result can therefore be shorter than the request, down to "[]".
            if (gm == null) {
                continue;
            }
            long gmid = gm.getRoleId();
            // The member's long role id is narrowed to int for the database lookup.
            RoleInfo roleInfo = GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(GroupCore.getContext(), gid, (int) gmid);
            if (roleInfo == null) {
                continue;
            }
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("uid", uid);
                jObj.put("roleID", roleInfo.getId());
                jObj.put("roleName", roleInfo.getName());
                JSONArray permissions = new JSONArray();
                for (String permission : roleInfo.getPermList()) {
                    permissions.put(permission);
                }
                jObj.put("permissions", permissions);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The object is appended even if a put above failed, so an entry can lack some fields.
            jArr.put(jObj);
        }
        return jArr.toString();
    }
}
