/*
 * Loads one page of activity reminders for a business context on an IO thread. It publishes either
 * the page or a Response built from the failure to public LiveData fields.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 活动提醒列表界面 ViewModel
 *
 */
public class ActRemindListViewModel extends BasicViewModel {

    private static final String TAG = "ActRemindListViewModel";
    /**
     * This is the page size: each loadRemindList call asks the repository for this many entries,
     * starting at the caller's offset.
     */
    public static final int LIMIT = 20;
    public MutableLiveData<List<ActMessageRemind>> actRemindListLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();
    /**
     * Receives a Response built from a load error; a successful load leaves it untouched.
     */
    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();

    public ActRemindListViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * 加载提醒列表
     * @param bizContextId 业务上下文Id
     * @param offset 偏移量（用于分页）
     */
    @SuppressLint("CheckResult")
    public void loadRemindList(String bizContextId, int offset) {
        Observable.create((ObservableOnSubscribe<List<ActMessageRemind>>) subscribe ->{
            // Runs on the IO scheduler. The offset is passed through unchanged, so the caller
            // decides the paging, for example offset 0 and then 20 to walk pages of LIMIT entries.
            List<ActMessageRemind> messageRemindList = RepositoryManager.getRepository().getActRemindBizRepository().queryActRemindList(bizContextId, offset, LIMIT, false);
            subscribe.onNext(messageRemindList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // setValue is allowed here because observeOn moved delivery to the main
                    // thread. Each page replaces the previous value instead of appending to it, so
                    // the observer must do any accumulation.
                    actRemindListLD.setValue(list);
                }, throwable -> {
                    Log.e(TAG, "loadSinUp fail.", throwable);
                    mListResponseLiveData.setValue(instance(throwable));
                });
    }

}
