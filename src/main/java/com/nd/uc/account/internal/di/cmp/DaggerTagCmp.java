/*
 * Builds the injector behind TagCmp, which fills a TagManager with full and incremental sync
 * objects and the two org DAO objects, all taken from a single TagModule. Each of the four module
 * factories is wrapped in ScopedProvider, so each value is created on first use and then shared by
 * every TagManager injected through the same component. build() supplies a default TagModule but
 * requires an ApiRepositoryCmp.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.TagManager;
import com.nd.uc.account.internal.TagManager_MembersInjector;
import com.nd.uc.account.internal.database.dao.OrgDaosHolder;
import com.nd.uc.account.internal.database.handler.OrgDbDao;
import com.nd.uc.account.internal.di.module.TagModule;
import com.nd.uc.account.internal.di.module.TagModule_FullDataSyncFactory;
import com.nd.uc.account.internal.di.module.TagModule_IncreaseDataSyncFactory;
import com.nd.uc.account.internal.di.module.TagModule_OrgDaosHolderFactory;
import com.nd.uc.account.internal.di.module.TagModule_OrgDbDaoFactory;
import com.nd.uc.account.internal.sync.FullDataSync;
import com.nd.uc.account.internal.sync.IncreaseDataSync;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerTagCmp implements TagCmp {
    private Provider<FullDataSync> fullDataSyncProvider;

    private Provider<IncreaseDataSync> increaseDataSyncProvider;

    private Provider<OrgDbDao> orgDbDaoProvider;

    private Provider<OrgDaosHolder> orgDaosHolderProvider;

    private MembersInjector<TagManager> tagManagerMembersInjector;

    private DaggerTagCmp(Builder builder) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        assert (builder != null);
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // ScopedProvider caches the first object it returns, so a second inject(TagManager) call
        // reuses the same FullDataSync, IncreaseDataSync, OrgDbDao and OrgDaosHolder instead of
        // asking TagModule again.
        this.fullDataSyncProvider = ScopedProvider.create(TagModule_FullDataSyncFactory.create(builder.tagModule));
        this.increaseDataSyncProvider =
                ScopedProvider.create(TagModule_IncreaseDataSyncFactory.create(builder.tagModule));
        this.orgDbDaoProvider = ScopedProvider.create(TagModule_OrgDbDaoFactory.create(builder.tagModule));
        this.orgDaosHolderProvider = ScopedProvider.create(TagModule_OrgDaosHolderFactory.create(builder.tagModule));
        // The four scoped providers must already be assigned here, because create() receives their
        // current field values.
        this.tagManagerMembersInjector =
                TagManager_MembersInjector.create(
                        fullDataSyncProvider,
                        increaseDataSyncProvider,
                        orgDbDaoProvider,
                        orgDaosHolderProvider);
    }

    @Override
    public void inject(TagManager tagManager) {
        tagManagerMembersInjector.injectMembers(tagManager);
    }

    public static final class Builder {
        private TagModule tagModule;

        private ApiRepositoryCmp apiRepositoryCmp;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A missing TagModule becomes new TagModule(), but a missing ApiRepositoryCmp throws
         * IllegalStateException naming that type.
         */
        public TagCmp build() {
            if (tagModule == null) {
                this.tagModule = new TagModule();
            }
            if (apiRepositoryCmp == null) {
                throw new IllegalStateException(
                        ApiRepositoryCmp.class.getCanonicalName() + " must be set");
            }
            return new DaggerTagCmp(this);
        }

        /**
         * Passing null to either setter throws NullPointerException immediately rather than at
         * build(); each setter returns this for chaining.
         */
        public Builder tagModule(TagModule tagModule) {
            this.tagModule = Preconditions.checkNotNull(tagModule);
            return this;
        }

        public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
            this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
            return this;
        }
    }
}
