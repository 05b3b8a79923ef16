/*
 * Fills the six client fields of an EleMyStudyServiceManager from six Providers, as a Dagger
 * MembersInjector. The constructor, or create, captures the providers once. Each later
 * injectMembers call asks every provider for a value and writes it straight into the manager's
 * package-private fields, which works because both classes share a package. The injector keeps no
 * other state, so one instance can serve many managers.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleMyStudyServiceManager_MembersInjector implements MembersInjector<EleMyStudyServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<ServiceClientApi> mServiceClientApiProvider;
  private final Provider<EnrollClientApi> mEnrollClientApiProvider;
  private final Provider<CollectClientApi> mCollectClientApiProvider;
  private final Provider<TaskClientApi> mTaskClientApiProvider;
  private final Provider<LiveGatewayClientApi> liveGatewayClientApiProvider;

  public EleMyStudyServiceManager_MembersInjector(
      Provider<ClientApi> mClientApiProvider,
      Provider<ServiceClientApi> mServiceClientApiProvider,
      Provider<EnrollClientApi> mEnrollClientApiProvider,
      Provider<CollectClientApi> mCollectClientApiProvider,
      Provider<TaskClientApi> mTaskClientApiProvider,
      Provider<LiveGatewayClientApi> liveGatewayClientApiProvider) {  
    // Java assert checks run only when assertions are enabled. Otherwise a null provider is
    // stored, and the failure shows up later as a NullPointerException on get() inside
    // injectMembers.
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mServiceClientApiProvider != null;
    this.mServiceClientApiProvider = mServiceClientApiProvider;
    assert mEnrollClientApiProvider != null;
    this.mEnrollClientApiProvider = mEnrollClientApiProvider;
    assert mCollectClientApiProvider != null;
    this.mCollectClientApiProvider = mCollectClientApiProvider;
    assert mTaskClientApiProvider != null;
    this.mTaskClientApiProvider = mTaskClientApiProvider;
    assert liveGatewayClientApiProvider != null;
    this.liveGatewayClientApiProvider = liveGatewayClientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(EleMyStudyServiceManager instance) {
    // A null target fails fast with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers afresh, so whether two managers share a client depends on how
    // each provider is bound, not on this class.
    instance.mClientApi = mClientApiProvider.get();
    instance.mServiceClientApi = mServiceClientApiProvider.get();
    instance.mEnrollClientApi = mEnrollClientApiProvider.get();
    instance.mCollectClientApi = mCollectClientApiProvider.get();
    instance.mTaskClientApi = mTaskClientApiProvider.get();
    instance.liveGatewayClientApi = liveGatewayClientApiProvider.get();
  }

  public static MembersInjector<EleMyStudyServiceManager> create(
      Provider<ClientApi> mClientApiProvider,
      Provider<ServiceClientApi> mServiceClientApiProvider,
      Provider<EnrollClientApi> mEnrollClientApiProvider,
      Provider<CollectClientApi> mCollectClientApiProvider,
      Provider<TaskClientApi> mTaskClientApiProvider,
      Provider<LiveGatewayClientApi> liveGatewayClientApiProvider) {  
      return new EleMyStudyServiceManager_MembersInjector(mClientApiProvider, mServiceClientApiProvider, mEnrollClientApiProvider, mCollectClientApiProvider, mTaskClientApiProvider, liveGatewayClientApiProvider);
  }
}
