/*
 * Deletes a list of file paths on RxJava's io scheduler without blocking the caller. The method
 * returns before any file is removed. A successful pass logs "success" through onNext. An
 * exception stops the loop, leaving any later paths undeleted, and is logged both inside the
 * source and in the subscriber.
 */
package com.nd.android.social.audiorecorder.util;

import android.util.Log;

import com.nd.android.social.audiorecorder.util.storage.StorageUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FileHandlerUtil {

    private static final String TAG = "FileHandlerUtil";

    public static void deleteFiles(final List<String> files){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    for (String file : files) {
                        // If one path throws here, the catch block ends the loop, so the remaining
                        // files are not deleted.
                        StorageUtils.delete(file);
                    }
                    subscriber.onNext("success");
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        })               .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                Logger.e(TAG, e.getMessage());
                            }
                            @Override
                            public void onNext(String s) {
                                Logger.d(TAG,s);
                            }
                        });
    }
}
