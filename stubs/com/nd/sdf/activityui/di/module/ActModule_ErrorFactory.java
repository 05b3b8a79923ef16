// Stand-in for the activity component's Dagger module (package di.module not in the first commit), written from its callers (DaggerActCmp) in part social3.
package com.nd.sdf.activityui.di.module;

import com.nd.ent.error.IError;

import dagger.internal.Factory;

/**
 * 由 {@link ActModule} 提供 {@link IError}
 */
public final class ActModule_ErrorFactory implements Factory<IError> {

    private final ActModule module;

    public ActModule_ErrorFactory(ActModule module) {
        this.module = module;
    }

    @Override
    public IError get() {
        return module.error(module.application());
    }

    public static Factory<IError> create(ActModule module) {
        return new ActModule_ErrorFactory(module);
    }
}
