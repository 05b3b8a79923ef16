/*
 * Requests an image upload session from the upload-session resource, optionally scoped to an
 * organization and a virtual organization. The resource URI is placed in a builder,
 * VirtualOrgHelper adds the organization ids to form the path, and the typed get returns a
 * VoteSession, sending the business context as options.
 */
package com.nd.sdp.android.ndvotesdk.dao.session;

import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.session.VoteSession;
import com.nd.sdp.android.ndvotesdk.dao.BasicRestDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class VoteSessionDao extends BasicRestDao<VoteSession> {

    public VoteSessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getResourceUri(VoteRequireUrl.UPLOAD_SESSION_URI);
    }

    /**
     * Delegates with -1 for both organization_id and virtual_id.
     */
    public VoteSession getImageSession(String biz_context) throws DaoException {
        return getImageSession(biz_context, -1, -1);
    }

    public VoteSession getImageSession(String biz_context, long organization_id, long virtual_id) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Unlike the vote DAOs, this passes the StringBuilder rather than a String to
        // addVirtualOrg.
        String path_url = VirtualOrgHelper.addVirtualOrg(sb, organization_id, virtual_id);

        Map<String, Object> options = getOptions(biz_context);
        return get(path_url, null, VoteSession.class, options);
    }
}
