/*
 * Posts a request of group ids to the group server's role query action and reads the reply as one
 * role detail per group.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import com.nd.smartcan.frame.exception.DaoException;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesResult;

/**
 * Asks the group server for the roles of several groups at once.
 */
public class QueryMultiGroupRolesDao extends BaseGroupDao<QueryMultiGroupRolesResult> {

    public QueryMultiGroupRolesResult post(QueryMultiGroupRolesRequest request) throws DaoException {
        // The path is fixed, and which groups are asked travels only in the request body.
        String uri = getResourceUri() + "/groups/roles/actions/query";
        return post(uri, request, null, QueryMultiGroupRolesResult.class);
    }
}
