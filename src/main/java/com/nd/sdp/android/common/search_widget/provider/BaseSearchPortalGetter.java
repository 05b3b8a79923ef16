/*
 * Provides shared helpers for search portal getters. One builds a fallback portal for when nothing
 * is configured. The other is an Rx mapping step that cuts a portal's source codes down to the
 * providers that are registered right now. A subclass can apply checkProviders with map on the
 * Observable it returns.
 */
package com.nd.sdp.android.common.search_widget.provider;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.ProviderUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * SearchPortal 获取器的公共部分
 */
public abstract class BaseSearchPortalGetter implements ISearchPortalGetter {

    /**
     * 没有配置时使用的 SearchPortal：不展示历史和推荐，关键字由客户端控制
     */
    protected SearchPortal getDefaultSearchPortal() {
        SearchPortal portal = new SearchPortal();
        portal.setKeywordStatus(SearchPortal.KEYWORD_STATUS_CLOSE);
        portal.setHistoryStatus(SearchPortal.HISTORY_STATUS_CLOSE);
        portal.setSuggestStatus(SearchPortal.SUGGEST_STATUS_NONE);
        return portal;
    }

    /**
     * 去掉没有注册的 Provider
     */
    protected Func1<SearchPortal, SearchPortal> checkProviders() {
        return new Func1<SearchPortal, SearchPortal>() {
            @Override
            public SearchPortal call(SearchPortal searchPortal) {
                List<String> sourceItems = searchPortal.getSourceItems();
                // A null source list passes through unchanged; only a non-null list is filtered.
                if (sourceItems != null) {
                    // The configured order is kept, and a code listed twice stays listed twice if
                    // it is registered.
                    List<String> registered = new ArrayList<>();
                    for (String code : sourceItems) {
                        if (ProviderUtil.isProviderRegistered(code)) {
                            registered.add(code);
                        }
                    }
                    // The portal is changed in place and the same instance is returned, so any
                    // other holder of it also sees the filtered list.
                    searchPortal.setSourceItems(registered);
                }
                return searchPortal;
            }
        };
    }
}
