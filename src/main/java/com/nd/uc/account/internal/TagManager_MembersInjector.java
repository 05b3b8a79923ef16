/*
 * Injects TagManager's four fields from providers captured at construction. The two sync fields
 * are resolved immediately on each injectMembers call. The two DAO fields receive DoubleCheckLazy
 * wrappers, so their providers are consulted only on the first Lazy.get() and the result is reused
 * afterwards. The static inject methods set one field each, for callers that inject fields
 * individually.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.dao.OrgDaosHolder;
import com.nd.uc.account.internal.database.handler.OrgDbDao;
import com.nd.uc.account.internal.sync.FullDataSync;
import com.nd.uc.account.internal.sync.IncreaseDataSync;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class TagManager_MembersInjector implements MembersInjector<TagManager> {
  /**
   * One provider per injected field; none of them is called until injection.
   */
  private final Provider<FullDataSync> mFullDataSyncProvider;

  private final Provider<IncreaseDataSync> mIncreaseDataSyncProvider;

  private final Provider<OrgDbDao> mOrgDbDaoProvider;

  private final Provider<OrgDaosHolder> mHolderProvider;

  public TagManager_MembersInjector(Provider<FullDataSync> mFullDataSyncProvider, Provider<IncreaseDataSync> mIncreaseDataSyncProvider, Provider<OrgDbDao> mOrgDbDaoProvider, Provider<OrgDaosHolder> mHolderProvider) {  
    // These asserts run only with assertions enabled; otherwise a null provider surfaces at
    // injection as a NullPointerException.
    assert mFullDataSyncProvider != null;
    this.mFullDataSyncProvider = mFullDataSyncProvider;
    assert mIncreaseDataSyncProvider != null;
    this.mIncreaseDataSyncProvider = mIncreaseDataSyncProvider;
    assert mOrgDbDaoProvider != null;
    this.mOrgDbDaoProvider = mOrgDbDaoProvider;
    assert mHolderProvider != null;
    this.mHolderProvider = mHolderProvider;
    if(Boolean.FALSE){
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<TagManager> create(Provider<FullDataSync> mFullDataSyncProvider, Provider<IncreaseDataSync> mIncreaseDataSyncProvider, Provider<OrgDbDao> mOrgDbDaoProvider, Provider<OrgDaosHolder> mHolderProvider) {  
      return new TagManager_MembersInjector(mFullDataSyncProvider, mIncreaseDataSyncProvider, mOrgDbDaoProvider, mHolderProvider);
  }

  @Override
  public void injectMembers(TagManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The sync objects are fetched now, so each injectMembers call takes whatever instances the
    // providers return at that moment.
    instance.mFullDataSync = mFullDataSyncProvider.get();
    instance.mIncreaseDataSync = mIncreaseDataSyncProvider.get();
    // DoubleCheckLazy defers the provider call to the first get() and caches that single instance,
    // matching the Lazy<> field type.
    instance.mOrgDbDao = DoubleCheckLazy.create(mOrgDbDaoProvider);
    instance.mHolder = DoubleCheckLazy.create(mHolderProvider);
  }

  /**
   * Unlike injectMembers, these static setters do not check instance for null; a null instance
   * fails on the field assignment.
   */
  public static void injectMFullDataSync(TagManager instance, Provider<FullDataSync> mFullDataSyncProvider) {  
    instance.mFullDataSync = mFullDataSyncProvider.get();
  }

  public static void injectMIncreaseDataSync(TagManager instance, Provider<IncreaseDataSync> mIncreaseDataSyncProvider) {  
    instance.mIncreaseDataSync = mIncreaseDataSyncProvider.get();
  }

  public static void injectMOrgDbDao(TagManager instance, Provider<OrgDbDao> mOrgDbDaoProvider) {  
    instance.mOrgDbDao = DoubleCheckLazy.create(mOrgDbDaoProvider);
  }

  public static void injectMHolder(TagManager instance, Provider<OrgDaosHolder> mHolderProvider) {  
    instance.mHolder = DoubleCheckLazy.create(mHolderProvider);
  }
}
