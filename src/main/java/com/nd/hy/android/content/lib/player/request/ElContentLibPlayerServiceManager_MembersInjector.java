/*
 * The Dagger members-injector for the service manager. It first runs the injector for the enum
 * supertype and then sets mClientApi from the ClientApi provider. The static create method is the
 * factory that the component uses to obtain it.
 */
package com.nd.hy.android.content.lib.player.request;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElContentLibPlayerServiceManager_MembersInjector
        implements MembersInjector<ElContentLibPlayerServiceManager> {
    private final MembersInjector<Enum<ElContentLibPlayerServiceManager>> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    public ElContentLibPlayerServiceManager_MembersInjector(
            MembersInjector<Enum<ElContentLibPlayerServiceManager>> supertypeInjector,
            Provider<ClientApi> mClientApiProvider) {
        // Java assert checks run only when assertions are enabled, so with them off a null
        // argument is stored and fails later, on use.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mClientApiProvider != null;
        this.mClientApiProvider = mClientApiProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(ElContentLibPlayerServiceManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected first and the subclass field second, so the field keeps
        // the provider's value.
        supertypeInjector.injectMembers(instance);
        // Each call asks the provider again, so whether the same ClientApi comes back depends on
        // how the provider is scoped.
        instance.mClientApi = mClientApiProvider.get();
    }

    public static MembersInjector<ElContentLibPlayerServiceManager> create(
            MembersInjector<Enum<ElContentLibPlayerServiceManager>> supertypeInjector,
            Provider<ClientApi> mClientApiProvider) {
        return new ElContentLibPlayerServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
    }
}
