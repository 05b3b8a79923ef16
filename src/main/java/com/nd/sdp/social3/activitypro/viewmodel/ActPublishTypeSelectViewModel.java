/*
 * Fetches the activity types for a business context on an IO thread and hands them to the UI
 * through a LiveData that views read via getActTypes. The repository is resolved once in the
 * constructor and reused by every loadType call. Each call starts an independent fetch whose
 * result replaces the LiveData value.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 发布活动时选择活动类型 ViewModel
 *
 */
public class ActPublishTypeSelectViewModel extends BasicViewModel {

    private static final String TAG = "TypeSelectViewModel";
    private IConfigureBiz mConfigureRepository;

    private MutableLiveData<List<ActType>> mTypesLiveData = new MutableLiveData<>();

    public ActPublishTypeSelectViewModel(@NonNull Application application) {
        super(application);
        mConfigureRepository = RepositoryManager.getRepository().getConfigureBizRepository();
    }

    @SuppressLint("CheckResult")
    public void loadType(String bizContextId) {
        Observable.create((ObservableOnSubscribe<List<ActType>>) subscribe ->{
            // This is a non-forced read, and the two fixed "0" arguments are passed straight to
            // the repository.
            List<ActType> actTypeList = mConfigureRepository.getActTypes(bizContextId, false,"0", "0");
            subscribe.onNext(actTypeList);
            // The LiveData is filled here on the IO thread with postValue, so the main-thread
            // consumer below has nothing left to do. If getActTypes throws, this line is skipped,
            // the failure is only logged and the previous value stays in place.
            mTypesLiveData.postValue(actTypeList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                }, throwable -> {
                    Log.e(TAG, "Get activity type list fail.", throwable);
                });

    }

    public MutableLiveData<List<ActType>> getActTypes() {
        return mTypesLiveData;
    }

}
