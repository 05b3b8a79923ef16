/*
 * Resolves services of a given type as an Observable, using the first IServiceFetcher found by the
 * annotation service loader, or the default one.
 */
package com.nd.sdp.android.plugin;

import com.nd.sdp.android.plugin.capability.DefaultServiceFetcher;
import com.nd.sdp.android.plugin.capability.IServiceFetcher;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

import rx.Observable;

/**
 * Service的SPI方式加载器.
 */
public class ServiceFetcher {


    private static IServiceFetcher sServiceFetcher = new DefaultServiceFetcher();

    public ServiceFetcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * fetch Service.
     * @param sClass 要获取的服务类型
     * @return 获取Observable
     */
    public static  <S> Observable<S> fetchService(Class<S> sClass) {
        // Reloaded on each call; a found fetcher replaces the static one and is kept afterwards.
        Iterator<IServiceFetcher> iterator = AnnotationServiceLoader.load(IServiceFetcher.class).iterator();
        if (iterator.hasNext()) {
            sServiceFetcher = iterator.next();
        }
        return sServiceFetcher.fetch(sClass);
    }
}
