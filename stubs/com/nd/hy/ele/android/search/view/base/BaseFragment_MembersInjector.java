// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.view.base;

import com.nd.hy.ele.android.search.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the supertype's members, then the search API of a BaseFragment.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final MembersInjector<? super BaseFragment> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    public BaseFragment_MembersInjector(MembersInjector<? super BaseFragment> supertypeInjector,
                                Provider<ClientApi> mClientApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mClientApiProvider = mClientApiProvider;
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mClientApi = mClientApiProvider.get();
    }

    public static MembersInjector<BaseFragment> create(MembersInjector<? super BaseFragment> supertypeInjector,
                                             Provider<ClientApi> mClientApiProvider) {
        return new BaseFragment_MembersInjector(supertypeInjector, mClientApiProvider);
    }
}
