// Stand-in for the activity component's Dagger module (package di.module not in the first commit), written from its callers (DaggerActCmp) in part social3.
package com.nd.sdf.activityui.di.module;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.internal.Factory;

/**
 * 由 {@link ActModule} 提供 {@link IActivityOperator}
 */
public final class ActModule_OperatorFactory implements Factory<IActivityOperator> {

    private final ActModule module;

    public ActModule_OperatorFactory(ActModule module) {
        this.module = module;
    }

    @Override
    public IActivityOperator get() {
        return module.operator();
    }

    public static Factory<IActivityOperator> create(ActModule module) {
        return new ActModule_OperatorFactory(module);
    }
}
