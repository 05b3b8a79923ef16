/*
 * Fetches a page of activities for a context from the activity repository on an IO thread, using
 * the given offset, limit, parameter map and scopes. The result goes into actListLD by postValue
 * straight from the background thread, so the success callback is empty. Only errors take the
 * stream's path: they are logged, converted by the inherited instance helper and set into
 * actListResponseLD on the main thread.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.MapUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ListActViewModel extends BasicViewModel {

    private static final String TAG = "ActTypeViewModel";
    public MutableLiveData<List<ActivityEntity>> actListLD = new MutableLiveData<>();
    public MutableLiveData<Response> actListResponseLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public ListActViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadActList(String contextId, int offset, int limit, Map<String, String> paramsMap, String scopes) {
        Observable.create((ObservableEmitter<List<ActivityEntity>> emitter) -> {
            // Logs the query parameters, flattened to text by MapUtil, before each request.
            Log.d(TAG, " -loadFirstActList-  ,act params = " + MapUtil.mapToString(paramsMap));
            List<ActivityEntity> list = RepositoryManager.getRepository().getActivityBizRepository()
                    .queryActivity(contextId, offset, limit, paramsMap, true, scopes);
            // postValue is needed here because this runs on the IO thread, where LiveData's
            // setValue cannot be called.
            actListLD.postValue(list);
            emitter.onNext(list);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, e -> {
                    Log.e(TAG, "Get ActivityList fail.", e);
                    actListResponseLD.setValue(instance(e));
                });
    }
}
