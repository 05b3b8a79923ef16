package com.nd.hy.android.share.request.depend;

import javax.inject.Singleton;

/**
 * The share module's component: its singletons come from EleShareDataModule.
 */
@Singleton
@dagger.Component(modules = EleShareDataModule.class)
public interface ProEleShareComponent extends EleShareManagerComponent {
}
