package com.nd.sdp.android.plugin.capability;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

import rx.Observable;

/**
 * 默认的ServiceProvider的加载方式.
 */

public class DefaultServiceFetcher implements  IServiceFetcher {

    public DefaultServiceFetcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public <S> Observable<S> fetch(Class<S> service) {
       // The returned Iterable loads the services and makes a new iterator each time it is
       // walked, so it can be walked more than once.
       final Class<S> serviceClass = service;

        return Observable.from(new Iterable<S>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Iterator<S> iterator() {
                return AnnotationServiceLoader.load(serviceClass).iterator();
            }
        });
    }

}
