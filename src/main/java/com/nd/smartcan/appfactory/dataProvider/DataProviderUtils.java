/*
 * Static argument checks for data providers. One rejects an empty provider name or any empty entry
 * in the filter list; the other rejects calls made on the main thread. Both report failure only by
 * throwing, so callers run them before touching provider state.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

/**
 * 数据提供者参数检查
 */
public final class DataProviderUtils {

    private DataProviderUtils() {
    }

    /**
     * 名字不能为空，过滤名列表中不能有空名字
     *
     * @throws IllegalArgumentException 参数不合法
     */
    public static void checkParamValid(String providerName, List<String> filterList) {
        // TextUtils.isEmpty treats null and "" the same, so both fail here.
        if (TextUtils.isEmpty(providerName)) {
            throw new IllegalArgumentException("provider name is empty");
        }
        // A null filter list is allowed and means no filters; only its elements must be non-empty.
        if (filterList != null) {
            for (String filter : filterList) {
                if (TextUtils.isEmpty(filter)) {
                    throw new IllegalArgumentException("provider " + providerName + " has an empty filter name");
                }
            }
        }
    }

    /**
     * 可能访问网络的取数不能在主线程进行
     *
     * @throws IllegalStateException 在主线程调用
     */
    public static void checkIsNotMianLoop() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("data provider must not be queried on the main thread");
        }
    }
}
