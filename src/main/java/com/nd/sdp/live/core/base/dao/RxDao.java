package com.nd.sdp.live.core.base.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import android.support.v4.util.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A REST resource of the live servers read as an Observable: the query goes on the resource's url.
 */
public abstract class RxDao<T> extends RestDao<T> {

    /** GET of the resource with the query; the request runs when the Observable is subscribed to. */
    public Observable<T> get(final ArrayMap<String, String> query) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws DaoException {
                return get(withQuery(getResourceUri(), query), null, getEntityClass());
            }
        });
    }

    /** {@link #get(Map)} with the user's organisation id in the query. */
    public Observable<T> getAppendOrgid(ArrayMap<String, String> query) {
        String orgId = OrgNetTransform.getObjectId();
        if (!orgId.isEmpty()) {
            query.put(OrgNetTransform.PARAM_ORG_ID, orgId);
        }
        return get(query);
    }

    /**
     * Adds the user's live token (kept by the live DAOs after their sign-in to the live server,
     * header {@code imbroadcaststoken}) when there is one.
     */
    public static ClientResource addTokenToResoure(ClientResource resource) {
        android.content.SharedPreferences prefs = com.nd.smartcan.frame.util.AppContextUtils.getContext().getSharedPreferences(
                com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUserId() + "imbroadcaststoken",
                android.content.Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        if (!token.isEmpty()) {
            resource.addHeader("imbroadcaststoken", token);
        }
        return resource;
    }

    protected static String withQuery(String url, Map<String, String> query) {
        if (query == null || query.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
