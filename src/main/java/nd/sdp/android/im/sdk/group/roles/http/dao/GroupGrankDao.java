/*
 * Data-access object that posts a role grant for group members. post builds the grant URI under
 * the resource URI and wraps the member ids and one role in a Request. It returns the response
 * body as a String and passes on GroupException from the base post.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.group.GroupException;

/**
 * 描述：群内权限
 */

public class GroupGrankDao extends BaseGroupDao<String> {

    public GroupGrankDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置群内的用户权限
     */
    public String post(long gid, List<String> memberId, int role) throws GroupException {
        // For gid 42 the URI is the resource URI followed by "/groups/42/roles/actions/grant".
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/groups/").append(gid).append("/roles/actions/grant");
        String uri = sb.toString();
        Request request = new Request(memberId, role);
        return post(uri, request, null, String.class);
    }

    /**
     * 请求对象
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Request {
        @JsonProperty("members")
        String[] members;

        @JsonProperty("roles")
        int[] roles;

        /**
         * With ["a","b"] and role 2, members becomes ["a","b"] and roles [2], so one role applies
         * to all listed members. A null list leaves members null and makes roles an empty array.
         */
        public Request(List<String> memberList, int role) {
            if(memberList != null) {
                members = new String[memberList.size()];
                memberList.toArray(members);
                roles = new int[]{role};
            } else {
                roles = new int[0];
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
