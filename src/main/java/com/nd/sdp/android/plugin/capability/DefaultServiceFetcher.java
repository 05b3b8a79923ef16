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
       // The iterator is made once, when fetch is called. The returned Iterable hands back that
       // same iterator every time, so it can be walked only once.
       final Iterator<S> iterator = AnnotationServiceLoader.load(service).iterator();

        return Observable.from(new Iterable<S>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Iterator<S> iterator() {
                return iterator;
            }
        });
    }

}
