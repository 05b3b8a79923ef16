/*
 * Collects every implementation of an interface that the annotation-based service loader provides,
 * skipping null entries and logging each one found at debug level. The result is a new list, which
 * is empty rather than null when nothing is found or the loader's iterator is null.
 */
package com.nd.android.coresdk.common.tools;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 服务加载包装类
 */
public final class ServiceLoaderUtils {

    private ServiceLoaderUtils() {

    }

    /**
     * 从ServiceLoader里，根据参数获取列表
     *
     * @param service 接口Class
     * @param <T> 接口类型
     * @return 类列表
     */
    @NonNull
    public static <T> List<T> getFromServiceLoader(@NonNull final Class<T> service) {
        List<T> list = new ArrayList<>();
        AnnotationServiceLoader<T> annotationServiceLoader = AnnotationServiceLoader.load(service);
        Iterator<T> iterator = annotationServiceLoader.iterator();

        if (iterator != null) {
            while (iterator.hasNext()) {
                T next = iterator.next();
                if (next != null) {
                    Log.d("ServiceLoaderUtils", "getFromServiceLoader: " + next);
                    list.add(next);
                }
            }
        }
        return list;
    }
}
