/*
 * Base activity for the container pages, giving them an empty afterCreate default and access to
 * the exam data layer.
 */
package com.nd.ele.android.exp.container.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * 页面容器的 Activity 基类（与易考核心的基类相同：布局、findView、提示），数据层为易考的数据层
 */
public abstract class ContainerBaseCompatActivity extends BaseCoreCompatActivity {

    /**
     * Empty so that subclasses override it only when they have setup to do.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * Every call reads the data layer from the helper's single INSTANCE.
     */
    protected DataLayer getDataLayer() {
        return ExpDataLayerHelper.INSTANCE.getDataLayer();
    }
}
