package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;

/**
 * Asks the group server for a page of the role templates that a new group may take.
 */
public class GetRolesTemplatesDao extends BaseGroupDao<RoleTemplatesList> {

    public RoleTemplatesList get(int offset, int limit) throws DaoException {
        return get(getResourceUri() + "/roles/templates?$offset=" + offset + "&$limit=" + limit, null,
                RoleTemplatesList.class);
    }
}
