/*
 * Builds REST URLs for activity endpoints, sends them through RestDao and returns the parsed
 * models. Each call starts from getResourceUri, which is the configured base URL, and appends a
 * path. It then either appends query text that ActParamUtils builds or leaves ${...} placeholders
 * for the params map passed to get. One shared instance comes from getInstance.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.utils.ActParamUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ActActivityDao extends RestDao<Object> {
    private ActActivityDao() {
    }

    private static volatile ActActivityDao instance = null;

    /**
     * Double-checked lazy creation; the field is volatile, and the second null check inside the
     * lock is what prevents a second instance.
     */
    public static ActActivityDao getInstance() {
        if (instance == null) {
            synchronized (ActActivityDao.class) {
                if (instance == null) {
                    instance = new ActActivityDao();
                }
            }
        }

        return instance;
    }

    private static final String SEARCH_ACTIVITIES = "activities/search";

    /**
     * Appends the path and then the query text that ActParamUtils.mapToString builds from params;
     * the reply is parsed as an ActivityModuleList.
     */
    public ActivityModuleList searchActivities(Map<String, String> params) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getResourceUri())
                .append(SEARCH_ACTIVITIES)
                .append(ActParamUtils.mapToString(params));

        return get(stringBuilder.toString(), null, ActivityModuleList.class);
    }

    private static final String ACTIVITIES = "activities";

    public ActivityModuleList getActivities(Map<String, String> params) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getResourceUri())
                .append(ACTIVITIES)
                .append(ActParamUtils.mapToString(params));

        return get(stringBuilder.toString(), null, ActivityModuleList.class);
    }

    private static final String MY_ACTIVITIES = "users/";

    /**
     * Builds base + "users/" + uid + "/activities". params must be non-null and carry a "uid"
     * entry, which becomes a path segment rather than a query value.
     */
    public ActivityModuleList getMyActivities(Map<String, String> params) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getResourceUri())
                .append(MY_ACTIVITIES);

        stringBuilder.append(params.get("uid")).append("/");
        stringBuilder.append(ACTIVITIES);

        // The query string is built from a copy without uid, so uid is sent only in the path and
        // the caller's map keeps its uid.
        Map<String, String> query = new HashMap<String, String>(params);
        query.remove("uid");
        stringBuilder.append(ActParamUtils.mapToString(query));

        return get(stringBuilder.toString(), null, ActivityModuleList.class);
    }

    /**
     * Sends DELETE to activities/{activityId}; the response body is read as a plain Object and
     * discarded.
     */
    public void deleteActivity(String activityId) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getResourceUri())
                .append(ACTIVITIES)
                .append("/")
                .append(activityId);

        delete(stringBuilder.toString(), null, Object.class);
    }

    /**
     * Returns null without sending any request when activityModule is null. Otherwise it POSTs the
     * map ActParamUtils builds from the scope id, scope type and module, and returns the created
     * module from the reply.
     */
    public ActivityModule addActivity(String scopeId, String scopeType, ActivityModule activityModule) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getResourceUri())
                .append(ACTIVITIES);

        ActivityModule module = null;

        if (activityModule != null) {
            module = post(stringBuilder.toString(), ActParamUtils.getActivityModuleMap(scopeId, scopeType, activityModule), null, ActivityModule.class);
        }

        return module;
    }

    /**
     * ${activity_id} stays in the URL as written; the params map passed to get next to it should
     * carry a matching activity_id key.
     */
    private static final String GET_ACTIVITY_DETAIL = "activities/${activity_id}";

    public ActivityModule getActivityDetail(Map<String, Object> params) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getResourceUri())
                .append(GET_ACTIVITY_DETAIL);

        return get(stringBuilder.toString(), params, ActivityModule.class);
    }

    /**
     * Needs activity_id, offset and limit in the params map; getActivityUsers may append one more
     * query parameter after limit.
     */
    private static final String GET_ACTIVITY_USERS = "activities/${activity_id}/users?$offset=${offset}&$limit=${limit}";

    public ActResultGetActivityUser getActivityUsers(Map<String, Object> params, String orderBy) throws DaoException {
        StringBuilder param = new StringBuilder();

        // Only a non-empty orderBy adds sorting, and it always sorts on created_at. For example,
        // "desc" gives "&$orderby=created_at%20desc" once the space is encoded.
        if (!TextUtils.isEmpty(orderBy)) {
            param.append("&$orderby=").append(Uri.encode("created_at " + orderBy, "UTF-8"));
        }

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getResourceUri())
                .append(GET_ACTIVITY_USERS)
                .append(param.toString());

        return get(stringBuilder.toString(), params, ActResultGetActivityUser.class);
    }

    /**
     * Returns the base URL alone, so each path constant above is appended right after it with no
     * separator added here.
     */
    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }
}
