/*
 * Collects the implementations that AnnotationServiceLoader yields for an interface into a new
 * list, skipping nulls and logging each one kept. A second variant also sorts Sortable
 * implementations by descending priority. The proxy facades call the sorted variant once from
 * their static initialisers and treat element 0 as the active implementation.
 */
package com.nd.sdp.android.proxylayer;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ServiceLoaderUtils {
    private ServiceLoaderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static <T> List<T> getFromServiceLoader(@NonNull Class<T> pClass) {
        List<T> creatorList = new ArrayList<>();
        AnnotationServiceLoader<T> serviceLoader = AnnotationServiceLoader.load(pClass);
        Iterator<T> deviceInfoIterator = serviceLoader.iterator();
        // A null iterator or an empty loader gives an empty list, never null, so callers only need
        // an isEmpty check.
        if (deviceInfoIterator != null) {
            while (deviceInfoIterator.hasNext()) {
                T creator = deviceInfoIterator.next();
                if (creator != null) {
                    Log.d("ServiceLoaderUtils", "getFromServiceLoader: " + creator);
                    creatorList.add(creator);
                }
            }
        }

        return creatorList;
    }

    /**
     * Same collection loop as above, followed by a priority sort, so element 0 is the
     * implementation with the highest priority.
     */
    @NonNull
    public static <T extends Sortable> List<T> getFromServiceLoaderAndSort(@NonNull Class<T> pClass) {
        List<T> creatorList = new ArrayList<T>();
        AnnotationServiceLoader<T> serviceLoader = AnnotationServiceLoader.load(pClass);
        Iterator<T> deviceInfoIterator = serviceLoader.iterator();
        if (deviceInfoIterator != null) {
            while (deviceInfoIterator.hasNext()) {
                T creator = deviceInfoIterator.next();
                if (creator != null) {
                    Log.d("ServiceLoaderUtils", "getFromServiceLoader: " + creator);
                    creatorList.add(creator);
                }
            }
        }

        if (!creatorList.isEmpty()) {
            // highest priority first
            Collections.sort(creatorList, new Comparator<T>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int compare(T pT, T pT1) {
                    // Reversed subtraction puts larger priorities first: compare(a=2, b=5) returns
                    // 5-2=3, so a sorts after b. Collections.sort is stable, so equal priorities
                    // keep the loader's order.
                    return pT1.getPriority() - pT.getPriority();
                }
            });

        }

        return creatorList;
    }
}
