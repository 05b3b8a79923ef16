// Stand-in for the search widget SDK's portal client (package not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.smartcan.frame.dao.RestDao;

import rx.Observable;
import rx.Subscriber;

/**
 * 从搜索配置服务获取 SearchPortal：GET {uri}/portals/{portal_code}
 */
public enum SearchPortalManager {

    INSTANCE;

    /**
     * 获取失败时为空流
     */
    public Observable<SearchPortal> getPortalObservable(final Context context, final String uri, final String portalCode) {
        return Observable.create(new Observable.OnSubscribe<SearchPortal>() {
            @Override
            public void call(Subscriber<? super SearchPortal> subscriber) {
                if (context == null || TextUtils.isEmpty(uri) || TextUtils.isEmpty(portalCode)) {
                    subscriber.onCompleted();
                    return;
                }
                try {
                    SearchPortal portal = new PortalDao(uri).getPortal(portalCode);
                    if (portal != null) {
                        subscriber.onNext(portal);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onErrorResumeNext(Observable.<SearchPortal>empty());
    }

    private static class PortalDao extends RestDao<SearchPortal> {

        private final String mUri;

        PortalDao(String uri) {
            mUri = uri;
        }

        @Override
        protected String getResourceUri() {
            return mUri;
        }

        SearchPortal getPortal(String portalCode) throws Exception {
            return get(getResourceUri() + "/portals/" + portalCode, null, SearchPortal.class);
        }
    }
}
