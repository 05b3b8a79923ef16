/*
 * Injects the PersonUserApiRepository into a PersontUser. The provider is captured once at
 * construction, and each injectMembers call pulls one instance from it into the field.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.PersonUserApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersontUser_MembersInjector implements MembersInjector<PersontUser> {
  private final Provider<PersonUserApiRepository> mPersonUserApiRepositoryProvider;

  public PersontUser_MembersInjector(Provider<PersonUserApiRepository> mPersonUserApiRepositoryProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and fails
    // later at get().
    assert mPersonUserApiRepositoryProvider != null;
    this.mPersonUserApiRepositoryProvider = mPersonUserApiRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<PersontUser> create(Provider<PersonUserApiRepository> mPersonUserApiRepositoryProvider) {  
      return new PersontUser_MembersInjector(mPersonUserApiRepositoryProvider);
  }

  @Override
  public void injectMembers(PersontUser instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Resolved eagerly: the repository is obtained at injection time, not on first use.
    instance.mPersonUserApiRepository = mPersonUserApiRepositoryProvider.get();
  }

  /**
   * Sets the single field without the null check injectMembers does, so a null instance throws
   * NullPointerException on the assignment.
   */
  public static void injectMPersonUserApiRepository(PersontUser instance, Provider<PersonUserApiRepository> mPersonUserApiRepositoryProvider) {  
    instance.mPersonUserApiRepository = mPersonUserApiRepositoryProvider.get();
  }
}
