/*
 * Loads one page of the activities the user applied for, filtered by the status held in
 * mStatusLiveData, on an io thread. It reports the result twice: the raw list through
 * mMyAppliedListLiveData, posted from the worker thread, and a Response wrapper through
 * mLoadListResponseLiveData, set on the main thread. Set the status before calling, because the
 * filter is read when the query runs. mRecyclerListLiveData is not written here.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 查询我报名的活动列表viewModel
 */
public class MyAppliedListViewModel extends BasicViewModel {

    private static final String TAG = "MyAppliedListViewModel";

    /**
     * 每次加载条目数
     */
    public static final int LIMIT = 20;

    /**
     * 活动状态
     */
    public MutableLiveData<Integer> mStatusLiveData = new MutableLiveData<>();

    /**
     * 列表加载LiveData
     */
    public MutableLiveData<List<ActivityEntity>> mMyAppliedListLiveData =  new MutableLiveData<>();

    /**
     * RecyclerView列表LiveData
     */
    public MutableLiveData<List<Object>> mRecyclerListLiveData = new MutableLiveData<>();

    /**
     * 加载响应结果LiveData
     */
    public MutableLiveData<Response> mLoadListResponseLiveData = new MutableLiveData<>();

    public MyAppliedListViewModel(@NonNull Application application) {
        super(application);
        // Boolean.FALSE unboxes to false, so the print never runs and only a reference to Hack
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加载我报名的活动列表
     * @param bizContextId 上下文id
     * @param cursor       偏移量
     */
    @SuppressLint("CheckResult")
    public void loadMyAppliedList(String bizContextId, int cursor) {

        Observable.create((ObservableOnSubscribe<List<ActivityEntity>>) emitter -> {

            // If no status has been set yet, -2 is passed as the filter; otherwise the current
            // status value goes through unchanged.
            int status = mStatusLiveData.getValue() == null ? -2 : mStatusLiveData.getValue();

            // This is a blocking repository call, which is why the whole block is subscribed on
            // Schedulers.io(); at most LIMIT (20) entries are asked for from cursor.
            List<ActivityEntity> list = RepositoryManager.getRepository()
                    .getActivityBizRepository()
                    .queryMyAppliedActList(bizContextId, cursor, LIMIT, status);
            // postValue is needed here because this runs off the main thread, where
            // LiveData.setValue would throw.
            mMyAppliedListLiveData.postValue(list);
            // Only one onNext is sent and the stream never completes, so the success consumer runs
            // once per call.
            emitter.onNext(list);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> mLoadListResponseLiveData.setValue(new Response(list)),
                        throwable -> {
                            // Observable.create routes an exception thrown by the query into this
                            // error consumer, already on the main thread.
                            Log.e(TAG, "Load my notes fail.", throwable);
                            // Errors share the same LiveData as successes, so observers must tell
                            // them apart through the Response that the inherited instance method
                            // builds.
                            mLoadListResponseLiveData.setValue(instance(throwable));
                        });
    }
}
