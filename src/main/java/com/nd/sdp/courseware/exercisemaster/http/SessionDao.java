/*
 * Session data access whose resource URI is exactly the URL given to the constructor, fixed for
 * the instance's life.
 */
package com.nd.sdp.courseware.exercisemaster.http;

import com.nd.sdp.courseware.exercisemaster.model.Session;
import com.nd.smartcan.frame.dao.RestDao;

public class SessionDao extends RestDao<Session>{

    private final String url;

    public SessionDao(String url) {
        this.url = url;
    }

    @Override
    protected String getResourceUri() {
        return url;
    }
}
