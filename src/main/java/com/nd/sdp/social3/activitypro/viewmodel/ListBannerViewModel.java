/*
 * Loads banners for a context from the configure repository on an IO thread, passing force through
 * to the repository, and keeps at most six. The trimmed list is posted to bannerListLD from the
 * background thread, so the success callback is empty. Failures are logged and set into
 * bannerListResponseLD on the main thread via the inherited instance helper.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ListBannerViewModel extends BasicViewModel {


    private static final String TAG = "ListBannerViewModel";
    /**
     * Longer banner lists are cut down to their first this many entries.
     */
    private static final int MAX_BANNER_COUNT = 6;

    public MutableLiveData<List<BannerEntity>> bannerListLD = new MutableLiveData<>();
    public MutableLiveData<Response> bannerListResponseLD = new MutableLiveData<>();

    public ListBannerViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadBannerList(String contextId, boolean force) {
        Observable.create((ObservableEmitter<List<BannerEntity>> emitter) -> {
            List<BannerEntity> list = RepositoryManager.getRepository().getConfigureBizRepository()
                    .getBanners(contextId, force);
            // For example, 9 banners become indices 0 to 5; subList gives a view backed by the
            // repository's list, not a copy.
            if (list.size() > MAX_BANNER_COUNT) {
                list = list.subList(0, MAX_BANNER_COUNT);
            }
            bannerListLD.postValue(list);
            emitter.onNext(list);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, e -> {
                    Log.e(TAG, "Get BannerList fail.", e);
                    bannerListResponseLD.setValue(instance(e));
                });
    }
}
