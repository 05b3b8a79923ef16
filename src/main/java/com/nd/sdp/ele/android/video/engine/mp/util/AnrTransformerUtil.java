/*
 * Supplies one shared Observable transformer that moves subscription of the source onto the RxJava
 * io scheduler when MPAnrKillerList.isInList accepts Build.DEVICE, and otherwise returns the
 * source unchanged.
 */
package com.nd.sdp.ele.android.video.engine.mp.util;

import android.os.Build;

import com.nd.sdp.ele.android.video.engine.mp.MPAnrKillerList;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * MediaPlayer 在设置数据源时 ANR 工具类
 * <p>该工具类用于解决特定机型上观看视频时发生 ANR 的问题</p>
 *
 */
public class AnrTransformerUtil {

    public AnrTransformerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 线程转换函数
     * <p>该转换函数用于解决特定型号上设置播放视频源发生 ANR 问题导致播放失败</p>
     */
    private static final Observable.Transformer sAnrTransformer = new Observable.Transformer() {
        @Override public Object call(Object o) {
            Observable source = (Observable) o;
            // The device check runs on every call, so one instance serves all chains; subscribeOn
            // moves only the subscription work off the calling thread.
            return MPAnrKillerList.isInList(Build.DEVICE) ? source.subscribeOn(Schedulers.io()) : source;
        }
    };

    /**
     * 该转换函数用于解决特定型号上设置播放视频源发生 ANR 问题导致播放失败
     * @param <T> 这里的泛型 T 没有用
     */
    public static <T> Observable.Transformer<T, T> getAnrTransformer() {
        // The raw shared transformer is handed back as Transformer<T, T> through an unchecked
        // conversion, so any T fits the caller's chain.
        return sAnrTransformer;
    }
}
