package com.nd.sdp.livepush.core.base.dao;

import android.text.TextUtils;

import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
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
 * A REST resource of the live servers read as an Observable: the query goes on the resource's url,
 * the business type ({@code sdp-biz-type}) of the page that was opened in its header.
 */
public abstract class RxDao<T> extends RestDao<T> {

    private static final String PARAM_ORG_ID = "org_id";

    /** GET of the resource with the query; the request runs when the Observable is subscribed to. */
    public Observable<T> get(final ArrayMap<String, String> query) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws DaoException {
                return get(withQuery(getResourceUri(), query), null, getEntityClass(), null);
            }
        });
    }

    /** {@link #get(Map)} with the user's organisation id in the query. */
    public Observable<T> getAppendOrgid(ArrayMap<String, String> query) {
        long orgId = SmartLiveSDPManager.instance.getOrgID();
        if (orgId > 0) {
            query.put(PARAM_ORG_ID, String.valueOf(orgId));
        }
        return get(query);
    }

    @Override
    protected ClientResource newClientResource(String url, Map<String, Object> param, Map<String, ?> options) {
        return addTokenToResoure(super.newClientResource(url, param, options));
    }

    /** Adds the business type of the page that was opened, when it has one. */
    public static ClientResource addTokenToResoure(ClientResource resource) {
        if (!TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            resource.addHeader(SmartLivePushEnvironment.SDP_BIZ_TYPE, SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE);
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
