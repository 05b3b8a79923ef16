// Stand-in for the activity component's Dagger module (package di.module not in the first commit), written from its callers (DaggerActCmp) in part social3.
package com.nd.sdf.activityui.di.module;

import com.nd.smartcan.appfactory.AppFactory;

import dagger.internal.Factory;

/**
 * 由 {@link ActModule} 提供 {@link AppFactory}
 */
public final class ActModule_AppFactoryFactory implements Factory<AppFactory> {

    private final ActModule module;

    public ActModule_AppFactoryFactory(ActModule module) {
        this.module = module;
    }

    @Override
    public AppFactory get() {
        return module.appFactory();
    }

    public static Factory<AppFactory> create(ActModule module) {
        return new ActModule_AppFactoryFactory(module);
    }
}
