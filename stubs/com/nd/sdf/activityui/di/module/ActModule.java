// Stand-in for the activity component's Dagger module (package di.module not in the first commit), written from its callers (DaggerActCmp) in part social3.
package com.nd.sdf.activityui.di.module;

import android.app.Application;

import com.nd.ent.error.ErrorManager;
import com.nd.ent.error.IError;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 活动组件的依赖：应用、AppFactory、错误提示（组件 id 下的处理器）、活动 SDK
 */
@Module
public class ActModule {

    @Provides
    @Singleton
    Application application() {
        return (Application) AppFactory.instance().getIApfApplication().getApplicationContext();
    }

    @Provides
    @Singleton
    AppFactory appFactory() {
        return AppFactory.instance();
    }

    @Provides
    @Singleton
    IError error(Application application) {
        return new ErrorManager(application, ActiveComponent.COMPONENT_ID);
    }

    @Provides
    @Singleton
    IActivityOperator operator() {
        return ActivityOperator.instance();
    }
}
