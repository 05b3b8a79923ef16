/*
 * Holds the currently chosen strategy type as an integer for observers of the filter bar;
 * setStrategyType uses setValue and so must run on the main thread.
 */
package com.nd.sdp.social3.activitypro.viewmodel.filter;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.nd.sdp.social3.activitypro.BasicViewModel;

public class FilterBarViewModel extends BasicViewModel
{
    public MutableLiveData<Integer> strategyTypeLD;

    public FilterBarViewModel(@NonNull Application application)
    {
        super(application);
        strategyTypeLD = new MutableLiveData<>();
    }

    public void setStrategyType(int strategyType){
        strategyTypeLD.setValue(strategyType);
    }
}
