package com.nd.hy.ele.android.search.request.depend;

import javax.inject.Singleton;

/**
 * The search module's component: its singletons come from EleSearchDataModule.
 */
@Singleton
@dagger.Component(modules = EleSearchDataModule.class)
public interface ProEleSearchComponent extends EleSearchManagerComponent {
}
