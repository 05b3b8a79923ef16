// Stand-in for the maker's service-loader library (finds @Service implementations through Provider_* classes), written from its callers.
package com.nd.sdp.android.serviceloader;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 加载服务接口的全部实现：读取接口同包下的 Provider_接口名 清单，逐个用无参构造创建实例；
 * 没有清单或实例创建失败的实现被跳过
 */
public final class AnnotationServiceLoader<T> extends ServiceLoader<T> {

    private static final String PROVIDER_PREFIX = "Provider_";

    private final List<T> mServices;

    private AnnotationServiceLoader(List<T> services) {
        mServices = services;
    }

    public static <T> AnnotationServiceLoader<T> load(Class<T> service) {
        List<T> services = new ArrayList<T>();
        for (Class<?> cls : providedClasses(service)) {
            try {
                services.add(service.cast(cls.newInstance()));
            } catch (Exception e) {
                android.util.Log.w("AnnotationServiceLoader", "can not create " + cls.getName() + ": " + e);
            }
        }
        return new AnnotationServiceLoader<T>(services);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Collection<Class<?>> providedClasses(Class<?> service) {
        String name = service.getName();
        int pos = name.lastIndexOf('.');
        String simple = service.getSimpleName();
        String providerName = (pos < 0 ? "" : name.substring(0, pos + 1)) + PROVIDER_PREFIX + simple;
        try {
            IServiceProvider provider = (IServiceProvider) Class.forName(providerName).newInstance();
            Collection classes = provider.provide();
            return classes == null ? Collections.<Class<?>>emptyList() : classes;
        } catch (ClassNotFoundException e) {
            return Collections.emptyList();
        } catch (Exception e) {
            android.util.Log.w("AnnotationServiceLoader", "can not read " + providerName + ": " + e);
            return Collections.emptyList();
        }
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(mServices).iterator();
    }
}
