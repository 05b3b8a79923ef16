// Stand-in for the maker's service-loader library (finds @Service implementations through Provider_* classes), written from its callers.
package com.nd.sdp.android.serviceloader;

import java.lang.reflect.Method;
import java.util.Iterator;

import rx.Observable;
import rx.Subscriber;

/**
 * 服务实现的集合；插件中的实现由扩展服务（带 iterator(ClassLoader) 方法的接口）给出
 */
public abstract class ServiceLoader<T> implements Iterable<T> {

    /**
     * 逐个取扩展服务的各实现的 iterator(ClassLoader)，以其 ClassLoader 加载插件中的服务实现
     */
    public <E> Observable<T> extIterator(final Class<E> extService) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void call(Subscriber<? super T> subscriber) {
                try {
                    for (E ext : AnnotationServiceLoader.load(extService)) {
                        Method method = ext.getClass().getMethod("iterator", ClassLoader.class);
                        Iterator<T> iterator = (Iterator<T>) method.invoke(ext, ext.getClass().getClassLoader());
                        while (iterator != null && iterator.hasNext()) {
                            subscriber.onNext(iterator.next());
                        }
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
