/*
 * Fills the @Inject fields of EnrollServiceManager. It holds one provider per field plus a
 * supertype injector, and injectMembers runs the supertype injector first, then assigns each field
 * from its provider. DaggerEnrollDataComponent creates it with a no-op supertype injector and its
 * scoped API providers.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.hy.android.enroll.client.StatisticApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollServiceManager_MembersInjector
        implements MembersInjector<EnrollServiceManager> {
    /**
     * Typed on Enum because EnrollServiceManager's superclass is Enum<EnrollServiceManager>.
     */
    private final MembersInjector<Enum<EnrollServiceManager>> supertypeInjector;
    private final Provider<EnrollApi> mEnrollApiProvider;
    private final Provider<EnrollGateway> mEnrollGatewayProvider;
    private final Provider<StatisticApi> mStatisticApiProvider;

    public EnrollServiceManager_MembersInjector(
            MembersInjector<Enum<EnrollServiceManager>> supertypeInjector,
            Provider<EnrollApi> mEnrollApiProvider,
            Provider<EnrollGateway> mEnrollGatewayProvider,
            Provider<StatisticApi> mStatisticApiProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mEnrollApiProvider != null;
        this.mEnrollApiProvider = mEnrollApiProvider;
        assert mEnrollGatewayProvider != null;
        this.mEnrollGatewayProvider = mEnrollGatewayProvider;
        assert mStatisticApiProvider != null;
        this.mStatisticApiProvider = mStatisticApiProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(EnrollServiceManager instance) {
        // A null target fails before any provider is read or any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected first, then the fields declared on EnrollServiceManager.
        supertypeInjector.injectMembers(instance);
        // Direct field writes work because this class shares a package with EnrollServiceManager,
        // whose injected fields have package access.
        instance.mEnrollApi = mEnrollApiProvider.get();
        instance.mEnrollGateway = mEnrollGatewayProvider.get();
        instance.mStatisticApi = mStatisticApiProvider.get();
    }

    /**
     * Static entry used by the component's initialize; it does the same as the constructor.
     */
    public static MembersInjector<EnrollServiceManager> create(
            MembersInjector<Enum<EnrollServiceManager>> supertypeInjector,
            Provider<EnrollApi> mEnrollApiProvider,
            Provider<EnrollGateway> mEnrollGatewayProvider,
            Provider<StatisticApi> mStatisticApiProvider) {
        return new EnrollServiceManager_MembersInjector(
                supertypeInjector, mEnrollApiProvider, mEnrollGatewayProvider, mStatisticApiProvider);
    }
}
