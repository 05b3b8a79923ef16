// Stand-in for the maker's service-loader library (finds @Service implementations through Provider_* classes), written from its callers.
package com.nd.sdp.android.serviceloader.internal;

import java.util.Collection;

/**
 * 一个服务接口的实现类清单，类名为接口同包下的 Provider_接口名
 */
public interface IServiceProvider<T> {

    Collection<Class<? extends T>> provide();
}
