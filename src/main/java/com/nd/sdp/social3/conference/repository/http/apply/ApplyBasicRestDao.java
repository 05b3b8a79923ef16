/*
 * Base for the apply DAOs: it builds each request URI by joining the apply service host from
 * ComponentHostManager with the subclass's getPath template.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;

public abstract class ApplyBasicRestDao<T> extends BasicRestDao<T> {

    private static final String TAG = "ApplyBasicRestDao";

    public ApplyBasicRestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        String path = getPath();
        // An empty path is only logged, and the URI is still built from it. A path without a
        // leading slash gets one, so "applies/7" becomes "/applies/7" before the host is put in
        // front.
        if(isEmpty(path)){
            Log.i(TAG, "Request uri path is null. ");
        }else if(!path.startsWith("/")){
            path = "/"+path;
        }
        return ComponentHostManager.getManager().getResourceUriApply()+path;
    }

}
