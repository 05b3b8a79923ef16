/*
 * Fetches a SearchPortal asynchronously from a Bundle of arguments, delivered as an Rx Observable.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;

/**
 * 获取 SearchPortal 的方式
 */
public interface ISearchPortalGetter {

    Observable<SearchPortal> getSearchPortal(Bundle bundle);
}
