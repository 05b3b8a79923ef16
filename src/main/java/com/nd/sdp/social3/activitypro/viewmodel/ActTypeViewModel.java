/*
 * Loads activity types for a business context on an IO thread, with the caller choosing whether
 * the repository read is forced. It exposes the list, or a Response for a failure, through two
 * public LiveData fields.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 活动类型 ViewModel
 *
 */
public class ActTypeViewModel extends BasicViewModel {

    private static final String TAG = "ActTypeViewModel";
    public MutableLiveData<List<ActType>> actTypeListLD = new MutableLiveData<>();
    public MutableLiveData<Response> actTypeResponseLD = new MutableLiveData<>();

    public ActTypeViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadActTypeList(String bizContextId, boolean force) {
        Observable.create((ObservableOnSubscribe<List<ActType>>) subscribe -> {
            List<ActType> actTypeList = RepositoryManager.getRepository().getConfigureBizRepository().getActTypes(bizContextId, force,"0", "0");
            // The list is posted from the IO thread before it is emitted, so observers receive it
            // even though the success consumer below is empty.
            actTypeListLD.postValue(actTypeList);
            subscribe.onNext(actTypeList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                }, throwable -> {
                    Log.e(TAG, "Get ActTypeList fail.", throwable);
                    // On the main thread, the inherited instance helper turns the error into a
                    // Response for observers. actTypeListLD keeps its last value.
                    actTypeResponseLD.setValue(instance(throwable));
                });
    }

}
