/*
 * Resolves the search portal configuration for a page by fetching it from the server, with a
 * bundle supplying the portal code and fallback provider codes. getSearchPortal wraps the work in
 * an observable. When subscribed, it blocks on the server fetch, falls back to the default portal
 * if nothing comes back, and fills empty source items from the bundle. It then hands the portal
 * through checkProviders.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.SearchPortalManager;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * 从服务端获取 SearchPortal 信息的接口
 *
 * <p>
 *     SearchPortal 可以从不同的数据源获取,请参考其他对应的类
 */
public class ServerSearchPortalGetter extends BaseSearchPortalGetter {

    public ServerSearchPortalGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<SearchPortal> getSearchPortal(final Bundle bundle) {
        // The fetch happens inside the subscription, so each subscriber triggers its own blocking
        // request on whichever thread it subscribes on.
        return Observable.create(new Observable.OnSubscribe<SearchPortal>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super SearchPortal> subscriber) {
                // 直接从服务器获取
                String portalCode = bundle.getString("PARAM_SEARCH_PORTAL_CODE");
                SearchPortal portal = getServerSearchPortal(portalCode);
                if (portal == null) {
                    portal = getDefaultSearchPortal();
                }

                // 检查默认的 SourceItems
                if (portal.getSourceItems() == null || portal.getSourceItems().isEmpty()) {
                    ArrayList<String> list = bundle.getStringArrayList("PARAM_DEFAULT_PROVIDER_CODES");
                    if (!ParamUtils.isListEmpty(list)) {
                        portal.setSourceItems(list);
                    }
                }
                // Exactly one portal is emitted, then the stream completes.
                subscriber.onNext(portal);
                subscriber.onCompleted();
            }
        }).map(checkProviders());
    }

    /**
     * 获取服务器的 SearchPortal 数据
     *
     * @param keywordCode SearchPortal 编码
     * @return SearchPortal 对象
     */
    private SearchPortal getServerSearchPortal(String keywordCode) {
        // Yields null when there is no application context or the code is empty, and also when the
        // manager's observable completes without an item; the blocking call waits for the first
        // emission.
        Context context = AppFactory.instance().getApplicationContext();
        return context == null || TextUtils.isEmpty(keywordCode) ? null :
                SearchPortalManager.INSTANCE
                        .getPortalObservable(context, SearchWidgetUtil.getSearchWidgetUri(), keywordCode)
                        .toBlocking()
                        .firstOrDefault(null);
    }
}
