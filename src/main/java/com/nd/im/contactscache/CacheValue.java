/*
 * Pairs a value with a Boolean flag that is true when it came from IO and false when it came from
 * the in-memory cache. The two factories set the flag, and toValue builds an Rx Func1 that drops
 * the flag, so a stream of wrapped values can be mapped to the bare values.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 标记值是否来自IO（来自IO时为true）的包装器
 *
 * @param <T> 真实类型
 */
public class CacheValue<T> extends Pair<Boolean, T> {
    public CacheValue(Boolean aBoolean, T o) {
        super(aBoolean, o);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> CacheValue<T> fromIO(T value) {
        return new CacheValue<>(true, value);
    }

    public static <T> CacheValue<T> fromCache(T value) {
        return new CacheValue<>(false, value);
    }

    public static  <T> Func1<CacheValue<T>,T> toValue(){
        return new Func1<CacheValue<T>, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public T call(CacheValue<T> cacheValue) {
                return cacheValue.second;
            }
        };
    }
}
