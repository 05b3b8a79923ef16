/*
 * Reports that an activity was shared, using a PUT with no body or params; report builds the URL
 * itself from the host manager's resource root, the activity id and the share report action,
 * rather than going through getResourceUri.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 会议分享上报接口
 */

public class ShareReportDao extends BasicRestDao<String> {

    public ShareReportDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/send";
    }

    public void  report(String bizContextId, String activityId) throws DaoException {
        Map<String, Object> options = getOptions(bizContextId);
        String url = ComponentHostManager.getManager().getResourceUri() + "/activities/" + activityId + "/actions/share/report";
        put(url, null, null, String.class, options);
    }

}
