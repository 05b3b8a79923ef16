package com.nd.sdp.android.plugin.capability;

import rx.Observable;

/**
 * 取得某一服务接口的全部实现
 */
public interface IServiceFetcher {

    <S> Observable<S> fetch(Class<S> service);
}
