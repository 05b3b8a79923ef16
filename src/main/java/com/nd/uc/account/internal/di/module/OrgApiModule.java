/*
 * Dagger module that binds six network API types (InstitutionApi, OrganizationApi, NodeApi,
 * TagApi, UserApi and SearchApi), each made with its no-argument constructor and marked @Singleton
 * so a singleton component reuses one of each.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.request.institution.InstitutionApi;
import com.nd.uc.account.internal.net.request.node.NodeApi;
import com.nd.uc.account.internal.net.request.organization.OrganizationApi;
import com.nd.uc.account.internal.net.request.search.SearchApi;
import com.nd.uc.account.internal.net.request.tag.TagApi;
import com.nd.uc.account.internal.net.request.user.UserApi;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class OrgApiModule {

    public OrgApiModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    InstitutionApi getInstitution() {
        return new InstitutionApi();
    }

    @Provides
    @Singleton
    OrganizationApi getOrganization() {
        return new OrganizationApi();
    }

    @Provides
    @Singleton
    NodeApi getNodeDao() {
        return new NodeApi();
    }

    @Provides
    @Singleton
    TagApi getTagDao() {
        return new TagApi();
    }

    @Provides
    @Singleton
    UserApi getUserDao() {
        return new UserApi();
    }

    @Provides
    @Singleton
    SearchApi getSearchApi() {
        return new SearchApi();
    }
}
