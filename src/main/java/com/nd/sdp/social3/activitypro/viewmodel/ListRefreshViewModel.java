/*
 * Shares a single flag through swipeLayoutRefreshingLD: whether the swipe-to-refresh layout is
 * refreshing. It has nothing beyond that field and the constructor.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.nd.sdp.social3.activitypro.BasicViewModel;

/**
 * 控制列表刷新
 */
public class ListRefreshViewModel extends BasicViewModel {

    public MutableLiveData<Boolean> swipeLayoutRefreshingLD = new MutableLiveData<>();

    public ListRefreshViewModel(@NonNull Application application) {
        super(application);
    }

}
