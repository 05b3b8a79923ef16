// Stand-in for a class of the e-learning share module (com.nd.hy.android.share) absent from the sources, written
// from its callers.
package com.nd.hy.android.share.request;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ShareServiceManager's API field from its provider, after its superclass's members.
 */
public final class ShareServiceManager_MembersInjector implements MembersInjector<ShareServiceManager> {
    private final MembersInjector<Object> supertypeInjector;
    private final Provider<ClientApi> clientApiProvider;

    public ShareServiceManager_MembersInjector(MembersInjector<Object> supertypeInjector, Provider<ClientApi> clientApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.clientApiProvider = clientApiProvider;
    }

    @Override
    public void injectMembers(ShareServiceManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mClientApi = clientApiProvider.get();
    }

    public static MembersInjector<ShareServiceManager> create(MembersInjector<Object> supertypeInjector, Provider<ClientApi> clientApiProvider) {
        return new ShareServiceManager_MembersInjector(supertypeInjector, clientApiProvider);
    }
}
