/*
 * Fragment base that gets its DataLayer from the app component in afterCreate; getDataLayer
 * returns null until that injection has run.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.inject.component.AppComponent;
import com.nd.ele.android.exp.data.service.DataLayer;

import javax.inject.Inject;

/**
 * 基于data层Fragment基础父类
 */
public abstract class BaseExpCoreFragment extends BaseCoreFragment {

    @Inject
    DataLayer mDataLayer;

    public DataLayer getDataLayer(){return mDataLayer;}

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }
}
