package com.nd.edu.router.sdk.request.depend;

import javax.inject.Singleton;

/**
 * The router module's component: its singletons come from ElRouterComponentDataModule.
 */
@Singleton
@dagger.Component(modules = ElRouterComponentDataModule.class)
public interface ProElRouterComponentComponent extends ElRouterComponentManagerComponent {
}
