/*
 * Base for production-module calls. It overrides getResourceUri so each subclass path is appended
 * to the product resource address from ComponentHostManager.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;

/**
 * 作品模块接口的基础 Dao，请求地址基于作品服务地址
 */
public abstract class ProductionBasicRestDao<T> extends BasicRestDao<T> {

    private static final String TAG = "ProductionBasicRestDao";

    public ProductionBasicRestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        String uri = getPath();
        if (isEmpty(uri)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!uri.startsWith("/")) {
            // A path such as "activities/x" becomes "/activities/x", so the host and the path are
            // joined by a slash.
            uri = "/" + uri;
        }

        return ComponentHostManager.getManager().getResourceProductUri() + uri;
    }
}
