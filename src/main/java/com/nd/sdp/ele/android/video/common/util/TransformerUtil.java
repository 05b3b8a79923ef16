/*
 * Supplies one shared Rx transformer that subscribes on the io scheduler and delivers results on
 * the Android main thread, for use with compose().
 */
package com.nd.sdp.ele.android.video.common.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformerUtil {

    private static final Observable.Transformer sIoTransformer = new Observable.Transformer() {

        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread());
        }
    };

    /**
     * Every T gets the same raw instance, which only changes schedulers and never element types.
     */
    public static <T> Observable.Transformer<T, T> getIoTransformer() {
        return sIoTransformer;
    }

    public TransformerUtil() {
    }
}
