package com.nd.hy.android.content.lib.player.request.depend;

import javax.inject.Singleton;

/**
 * The content library player's component: its singletons come from ElContentLibPlayerDataModule.
 */
@Singleton
@dagger.Component(modules = ElContentLibPlayerDataModule.class)
public interface ProElContentLibPlayerComponent extends ElContentLibPlayerManagerComponent {
}
