/*
 * Holds one process-wide data layer built from six service managers, and wires injection so that
 * BaseExpCoreFragment instances receive it. init creates the managers and passes the exam, answer,
 * resource and mark services to the DataLayer constructor; the e-learning and wrong-question
 * gateway managers are not passed to it. init then registers an AppComponent whose inject runs a
 * Dagger members injector. Each getter calls ensureInit first, so the first access builds
 * everything even if init was never called. The enum constant is the singleton, so every caller
 * shares this state.
 */
package com.nd.ele.android.exp.core.data.inject;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment_MembersInjector;
import com.nd.ele.android.exp.core.inject.component.AppComponent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ElearningGatewayManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.MarkManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.ele.android.exp.data.service.manager.WqGatewayManager;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * 易考核心的数据层：作答、批改、资源、错题与项目服务，一个进程一份
 */
public enum ExpDataLayerHelper {
    /**
     * The single enum constant gives a singleton that is created on class load and survives
     * serialization.
     */
    INSTANCE;

    private DataLayer mDataLayer;
    private DataLayer.AnswerService mAnswerService;
    private DataLayer.MarkService mMarkService;
    private DataLayer.ExamService mExamService;
    private DataLayer.ResourceGatewayService mResourceService;
    private DataLayer.ElearningGatewayService mElearningService;
    private DataLayer.WqGatewayService mWqGatewayService;

    /**
     * 创建数据层，并让基于数据层的页面能取到它
     */
    public synchronized void init(Context context) {
        // Repeated calls return here, so the managers and the injector are created once;
        // synchronized stops two concurrent first calls from both building them.
        if (mDataLayer != null) {
            return;
        }
        mAnswerService = new AnswerManager();
        mMarkService = new MarkManager();
        mExamService = new ExamManager();
        mResourceService = new ResourceGatewayManager();
        mElearningService = new ElearningGatewayManager();
        mWqGatewayService = new WqGatewayManager();
        // mDataLayer is assigned after every manager exists, and the check above keys on it, so an
        // exception in any manager constructor leaves init able to run again.
        mDataLayer = new DataLayer(null, null, null, null, null,
                mExamService, mAnswerService, mResourceService, mMarkService);

        // The parent fragment's members get a no-op injector. The DataLayer provider defers to
        // getDataLayer, so each injection reads the current instance.
        final MembersInjector<BaseExpCoreFragment> injector = BaseExpCoreFragment_MembersInjector.create(
                MembersInjectors.<BaseCoreFragment>noOp(), new Provider<DataLayer>() {
                    @Override
                    public DataLayer get() {
                        return getDataLayer();
                    }
                });
        // Registers the component globally; every inject call on it runs the members injector
        // built above.
        AppComponent.Instance.init(new AppComponent() {
            @Override
            public void inject(BaseExpCoreFragment fragment) {
                injector.injectMembers(fragment);
            }
        });
    }

    private void ensureInit() {
        if (mDataLayer == null) {
            // init does not read its context, so null is passed for lazy creation.
            init(null);
        }
    }

    public DataLayer getDataLayer() {
        ensureInit();
        return mDataLayer;
    }

    public DataLayer.AnswerService getAnswerService() {
        ensureInit();
        return mAnswerService;
    }

    public DataLayer.MarkService getMarkService() {
        ensureInit();
        return mMarkService;
    }

    public DataLayer.ResourceGatewayService getResourceService() {
        ensureInit();
        return mResourceService;
    }

    public DataLayer.ElearningGatewayService getElearningService() {
        ensureInit();
        return mElearningService;
    }

    public DataLayer.WqGatewayService getWqGatewayService() {
        ensureInit();
        return mWqGatewayService;
    }
}
