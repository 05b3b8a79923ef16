/*
 * Collects every implementation of a given interface that AnnotationServiceLoader discovers,
 * skipping null entries and logging each one found. The result is always a new list, empty when
 * nothing is registered, so callers can iterate it without a null check.
 */
package com.nd.android.im.remind.sdk.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceLoaderUtils {

    private ServiceLoaderUtils() {
    }

    @NonNull
    public static <T> List<T> getFromServiceLoader(@NonNull Class<T> target) {
        List<T> result = new ArrayList<T>();
        Iterator<T> iterator = AnnotationServiceLoader.load(target).iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                T object = iterator.next();
                if (object != null) {
                    Log.d("ServiceLoaderUtils", "getFromServiceLoader: " + object);
                    result.add(object);
                }
            }
        }
        return result;
    }
}
