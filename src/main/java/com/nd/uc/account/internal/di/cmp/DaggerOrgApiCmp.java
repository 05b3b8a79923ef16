/*
 * Builds the injector that fills an OrgApiRepository with six API objects: institution,
 * organization, node, tag, user and search. Each one comes from OrgApiModule through a factory
 * wrapped in ScopedProvider. Within one component, every API is therefore created on first use and
 * reused for all later injections. The Builder needs no input, because build supplies a default
 * OrgApiModule, and create is a shortcut for builder().build().
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.di.module.OrgApiModule;
import com.nd.uc.account.internal.di.module.OrgApiModule_GetInstitutionFactory;
import com.nd.uc.account.internal.di.module.OrgApiModule_GetNodeDaoFactory;
import com.nd.uc.account.internal.di.module.OrgApiModule_GetOrganizationFactory;
import com.nd.uc.account.internal.di.module.OrgApiModule_GetSearchApiFactory;
import com.nd.uc.account.internal.di.module.OrgApiModule_GetTagDaoFactory;
import com.nd.uc.account.internal.di.module.OrgApiModule_GetUserDaoFactory;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.net.OrgApiRepository_MembersInjector;
import com.nd.uc.account.internal.net.request.institution.InstitutionApi;
import com.nd.uc.account.internal.net.request.node.NodeApi;
import com.nd.uc.account.internal.net.request.organization.OrganizationApi;
import com.nd.uc.account.internal.net.request.search.SearchApi;
import com.nd.uc.account.internal.net.request.tag.TagApi;
import com.nd.uc.account.internal.net.request.user.UserApi;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerOrgApiCmp implements OrgApiCmp {
  private Provider<InstitutionApi> getInstitutionProvider;

  private Provider<OrganizationApi> getOrganizationProvider;

  private Provider<NodeApi> getNodeDaoProvider;

  private Provider<TagApi> getTagDaoProvider;

  private Provider<UserApi> getUserDaoProvider;

  private Provider<SearchApi> getSearchApiProvider;

  private MembersInjector<OrgApiRepository> orgApiRepositoryMembersInjector;

  private DaggerOrgApiCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  public static OrgApiCmp create() {
    return builder().build();
  }

  /**
   * ScopedProvider keeps the first value its factory returns. Two OrgApiRepository objects
   * injected by the same component therefore share API instances, while a second component makes
   * its own.
   */
  private void initialize(final Builder builder) {

    // All six factories read the same builder.orgApiModule, which build has already made non-null.
    this.getInstitutionProvider =
        ScopedProvider.create(OrgApiModule_GetInstitutionFactory.create(builder.orgApiModule));

    this.getOrganizationProvider =
        ScopedProvider.create(OrgApiModule_GetOrganizationFactory.create(builder.orgApiModule));

    this.getNodeDaoProvider =
        ScopedProvider.create(OrgApiModule_GetNodeDaoFactory.create(builder.orgApiModule));

    this.getTagDaoProvider =
        ScopedProvider.create(OrgApiModule_GetTagDaoFactory.create(builder.orgApiModule));

    this.getUserDaoProvider =
        ScopedProvider.create(OrgApiModule_GetUserDaoFactory.create(builder.orgApiModule));

    this.getSearchApiProvider =
        ScopedProvider.create(OrgApiModule_GetSearchApiFactory.create(builder.orgApiModule));

    // Built after all six providers are assigned, so none of the arguments is null.
    this.orgApiRepositoryMembersInjector =
        OrgApiRepository_MembersInjector.create(
            getInstitutionProvider,
            getOrganizationProvider,
            getNodeDaoProvider,
            getTagDaoProvider,
            getUserDaoProvider,
            getSearchApiProvider);
  }

  /**
   * Fields are set from the cached providers, so each API object is created at most once per
   * component however many repositories are injected.
   */
  @Override
  public void inject(OrgApiRepository orgApiManager) {
    orgApiRepositoryMembersInjector.injectMembers(orgApiManager);
  }

  public static final class Builder {
    private OrgApiModule orgApiModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * A missing module is replaced by a new OrgApiModule, so build never fails for lack of input.
     */
    public OrgApiCmp build() {
      if (orgApiModule == null) {
        this.orgApiModule = new OrgApiModule();
      }
      return new DaggerOrgApiCmp(this);
    }

    /**
     * Null is rejected with NullPointerException. A module set here is used instead of the
     * default.
     */
    public Builder orgApiModule(OrgApiModule orgApiModule) {
      this.orgApiModule = Preconditions.checkNotNull(orgApiModule);
      return this;
    }
  }
}
