// Stand-in for the activity component's Dagger module (package di.module not in the first commit), written from its callers (DaggerActCmp) in part social3.
package com.nd.sdf.activityui.di.module;

import android.app.Application;

import dagger.internal.Factory;

/**
 * 由 {@link ActModule} 提供 {@link Application}
 */
public final class ActModule_ApplicationFactory implements Factory<Application> {

    private final ActModule module;

    public ActModule_ApplicationFactory(ActModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return module.application();
    }

    public static Factory<Application> create(ActModule module) {
        return new ActModule_ApplicationFactory(module);
    }
}
