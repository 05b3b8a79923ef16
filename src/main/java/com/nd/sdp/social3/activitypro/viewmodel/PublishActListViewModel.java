/*
 * Loads one page of the user's published activities on a background thread and delivers it through
 * LiveData. loadPublishActList reads the current status filter from mStatusLiveData and derives an
 * audit filter from it. It then queries the activity repository with a fixed page size and posts
 * the list to mMyActListLiveData. Failures are logged and turned into a Response on
 * mResponseLiveData on the main thread. If no status has been set before the call, the default
 * code -3 is used.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 发布活动列表，ViewModel
 */

public class PublishActListViewModel extends BasicViewModel {

    /**
     * Page size sent with every query; the caller supplies the offset.
     */
    public static final int LIMIT = 20;
    private static final String TAG = "PublishActListViewModel";

    //我发布的活动列表
    public MutableLiveData<List<ActivityEntity>> mMyActListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> mRecyclerListLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> mStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mResponseLiveData = new MutableLiveData<>();


    public PublishActListViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void loadPublishActList(final String bizContextId, final int offset) {
        Observable.create(emitter -> {

            // The status is read inside the emitter, so the request uses whatever value
            // mStatusLiveData holds when the io thread runs it.
            int status;
            int auditStatus;
            if (mStatusLiveData.getValue() == null) {
                status = -3;
            } else {
                status = mStatusLiveData.getValue();
            }

            // 2/0/1 -> audited, -1 -> not audited, others -> no audit filter
            if (status == 2
                    || status == 0
                    || status == 1) {
                auditStatus = 1;

            } else if (status == -1) {
                auditStatus = 0;
            } else {
                // For example, the default -3 falls here, so the query goes out with status -3 and
                // auditStatus Integer.MIN_VALUE.
                auditStatus = Integer.MIN_VALUE;
            }

            Log.d(TAG, "request status = " + status);

            List<ActivityEntity> result = RepositoryManager.getRepository()
                    .getActivityBizRepository()
                    .queryMyPublishActList(bizContextId, offset, LIMIT,
                            status, auditStatus, "0", "0");

            // postValue is needed because this runs on an io thread; the subscriber's onNext does
            // nothing, so this is the only delivery of the list.
            mMyActListLiveData.postValue(result);
            emitter.onNext(result);

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, error -> {
                    Throwable throwable = error;
                    Log.e(TAG, "Get publishActList fail.", throwable);
                    // This runs on the main thread because of observeOn, so setValue is allowed
                    // here.
                    mResponseLiveData.setValue(instance(throwable));
                });
    }
}
