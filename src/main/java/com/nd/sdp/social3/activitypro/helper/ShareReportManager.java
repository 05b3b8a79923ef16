/*
 * Stores the activity and business context id that were last set on the shared instance, and on
 * report sends one share report for them on a background thread, logging any failure.
 * setActivityEntity must be called before report. Each report consumes the stored pair by clearing
 * it, so a second report without a new set does nothing.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享上报
 *
 */
public class ShareReportManager {
    /**
     * Created eagerly and returned by get(); the constructor is still public, so other instances
     * can exist and they do not share this state.
     */
    private static ShareReportManager sInstance = new ShareReportManager();

    private ActivityEntity mEntity;
    private String mBizContextId;

    public ShareReportManager(){

    }

    public static ShareReportManager get(){
        return sInstance;
    }


    public void setActivityEntity(String appId, ActivityEntity entity){
        mEntity = entity;
        mBizContextId = appId;
    }

    public void clear(){
        mEntity = null;
        mBizContextId = null;
    }

    @SuppressLint("checkResult")
    public void report(){
        if (mEntity != null){
            // Copied into locals because clear() below runs at once, before the io-thread task
            // reads the values.
            final ActivityEntity entity = mEntity;
            final String bizContextId = mBizContextId;
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    RepositoryManager.getRepository().getActivityBizRepository().shareReport(bizContextId, entity.getId());
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(signUpResult->{}, throwable -> Log.e("Report", "Report activity fail.", throwable));

            clear();
        }
    }
}
