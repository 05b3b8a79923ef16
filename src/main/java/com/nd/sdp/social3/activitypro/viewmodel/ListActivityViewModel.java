/*
 * Carries no logic; it only exposes actParamsLD, a string map of activity parameters that views
 * sharing this view model can set and observe.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.nd.sdp.social3.activitypro.BasicViewModel;

import java.util.Map;

public class ListActivityViewModel extends BasicViewModel {

    public MutableLiveData<Map<String, String>> actParamsLD = new MutableLiveData<>();


    public ListActivityViewModel(@NonNull Application application) {
        super(application);
    }


}
