/*
 * Holds location state as LiveData with no logic of its own: the located position, a
 * current-location string, a nation id and a string map of location parameters, which views
 * sharing this view model set and observe.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;

import java.util.Map;

/**
 * 定位相关ViewModel
 */
public class LocationViewModel extends BasicViewModel {

    public MutableLiveData<IActLocation> locationLiveData = new MutableLiveData<>();
    public MutableLiveData<String> currentLocationLD = new MutableLiveData<>();
    public MutableLiveData<Integer> nationIdLD = new MutableLiveData<>();
    public MutableLiveData<Map<String, String>> locationParamsLD = new MutableLiveData<>();

    public LocationViewModel(@NonNull Application application) {
        super(application);
    }

}
