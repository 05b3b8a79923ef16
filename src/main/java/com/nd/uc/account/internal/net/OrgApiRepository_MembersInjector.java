/*
 * Supplies the six API clients of OrgApiRepository. It holds one Provider per client, and
 * injectMembers asks each provider for an instance and writes it into the repository's
 * package-visible fields. The static create method builds an injector from the same six providers,
 * and the static inject methods set one field at a time. The class sits in OrgApiRepository's
 * package so it can assign those non-private fields directly.
 */
package com.nd.uc.account.internal.net;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.request.institution.InstitutionApi;
import com.nd.uc.account.internal.net.request.node.NodeApi;
import com.nd.uc.account.internal.net.request.organization.OrganizationApi;
import com.nd.uc.account.internal.net.request.search.SearchApi;
import com.nd.uc.account.internal.net.request.tag.TagApi;
import com.nd.uc.account.internal.net.request.user.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrgApiRepository_MembersInjector implements MembersInjector<OrgApiRepository> {
  private final Provider<InstitutionApi> mInstitutionApiProvider;

  private final Provider<OrganizationApi> mOrganizationApiProvider;

  private final Provider<NodeApi> mNodeApiProvider;

  private final Provider<TagApi> mTagApiProvider;

  private final Provider<UserApi> mUserApiProvider;

  private final Provider<SearchApi> mSearchApiProvider;

  /**
   * The null checks are Java assert statements, so they only run when assertions are enabled.
   * Otherwise, a null provider is stored and only fails later, when injectMembers calls it.
   */
  public OrgApiRepository_MembersInjector(
      Provider<InstitutionApi> mInstitutionApiProvider,
      Provider<OrganizationApi> mOrganizationApiProvider,
      Provider<NodeApi> mNodeApiProvider,
      Provider<TagApi> mTagApiProvider,
      Provider<UserApi> mUserApiProvider,
      Provider<SearchApi> mSearchApiProvider) {  
      assert mInstitutionApiProvider != null;
      this.mInstitutionApiProvider = mInstitutionApiProvider;  
      assert mOrganizationApiProvider != null;
      this.mOrganizationApiProvider = mOrganizationApiProvider;  
      assert mNodeApiProvider != null;
      this.mNodeApiProvider = mNodeApiProvider;  
      assert mTagApiProvider != null;
      this.mTagApiProvider = mTagApiProvider;  
      assert mUserApiProvider != null;
      this.mUserApiProvider = mUserApiProvider;  
      assert mSearchApiProvider != null;
      this.mSearchApiProvider = mSearchApiProvider;  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
  }
  
  

  /**
   * Builds an injector from the six providers, in the same order as the constructor.
   */
  public static MembersInjector<OrgApiRepository> create(
      Provider<InstitutionApi> mInstitutionApiProvider,
      Provider<OrganizationApi> mOrganizationApiProvider,
      Provider<NodeApi> mNodeApiProvider,
      Provider<TagApi> mTagApiProvider,
      Provider<UserApi> mUserApiProvider,
      Provider<SearchApi> mSearchApiProvider) {
      return new OrgApiRepository_MembersInjector(
        mInstitutionApiProvider,
        mOrganizationApiProvider,
        mNodeApiProvider,
        mTagApiProvider,
        mUserApiProvider,
        mSearchApiProvider);
  }



  @Override
  public void injectMembers(OrgApiRepository instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is overwritten on every injection with whatever its provider returns at that
    // moment.
    instance.mInstitutionApi = mInstitutionApiProvider.get();  
    instance.mOrganizationApi = mOrganizationApiProvider.get();  
    instance.mNodeApi = mNodeApiProvider.get();  
    instance.mTagApi = mTagApiProvider.get();  
    instance.mUserApi = mUserApiProvider.get();  
    instance.mSearchApi = mSearchApiProvider.get();  
  }

  /**
   * Sets just the institution client from one provider call. The other static inject methods
   * follow the same pattern for their own fields.
   */
  public static void injectMInstitutionApi(OrgApiRepository instance, Provider<InstitutionApi> mInstitutionApiProvider) {
    instance.mInstitutionApi = mInstitutionApiProvider.get();
  }

  public static void injectMOrganizationApi(OrgApiRepository instance, Provider<OrganizationApi> mOrganizationApiProvider) {
    instance.mOrganizationApi = mOrganizationApiProvider.get();
  }

  public static void injectMNodeApi(OrgApiRepository instance, Provider<NodeApi> mNodeApiProvider) {
    instance.mNodeApi = mNodeApiProvider.get();
  }

  public static void injectMTagApi(OrgApiRepository instance, Provider<TagApi> mTagApiProvider) {
    instance.mTagApi = mTagApiProvider.get();
  }

  public static void injectMUserApi(OrgApiRepository instance, Provider<UserApi> mUserApiProvider) {
    instance.mUserApi = mUserApiProvider.get();
  }

  public static void injectMSearchApi(OrgApiRepository instance, Provider<SearchApi> mSearchApiProvider) {
    instance.mSearchApi = mSearchApiProvider.get();
  }
}
