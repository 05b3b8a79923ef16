/*
 * Fills the two injected fields of an AuthenticationManager, the API repository and the login
 * account DAO, from providers stored at construction. create() and the constructor only keep the
 * providers. injectMembers() sets both fields at once, while each static helper sets one field
 * from a provider passed in on that call. Every injection calls get() again, so whether instances
 * are shared depends on how the providers are scoped.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationManager_MembersInjector implements MembersInjector<AuthenticationManager> {

    private final Provider<AuthenticationApiRepository> mAuthenticationApiRepositoryProvider;
    private final Provider<LoginAccountDbDao> mLoginAccountDaoProvider;

    public AuthenticationManager_MembersInjector(
            Provider<AuthenticationApiRepository> mAuthenticationApiRepositoryProvider,
            Provider<LoginAccountDbDao> mLoginAccountDaoProvider) {
        // The assert checks run only when assertions are enabled; otherwise a null provider is
        // stored and fails later with a NullPointerException at get().
        assert mAuthenticationApiRepositoryProvider != null;
        this.mAuthenticationApiRepositoryProvider = mAuthenticationApiRepositoryProvider;
        assert mLoginAccountDaoProvider != null;
        this.mLoginAccountDaoProvider = mLoginAccountDaoProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<AuthenticationManager> create(
            Provider<AuthenticationApiRepository> mAuthenticationApiRepositoryProvider,
            Provider<LoginAccountDbDao> mLoginAccountDaoProvider) {
        return new AuthenticationManager_MembersInjector(
                mAuthenticationApiRepositoryProvider, mLoginAccountDaoProvider);
    }

    @Override
    public void injectMembers(AuthenticationManager instance) {
        // Rejects a null target up front with a clear message rather than failing on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mAuthenticationApiRepository = mAuthenticationApiRepositoryProvider.get();
        instance.mLoginAccountDao = mLoginAccountDaoProvider.get();
    }

    /**
     * A null instance here throws NullPointerException on the field write, without the message
     * that injectMembers gives.
     */
    public static void injectMAuthenticationApiRepository(
            AuthenticationManager instance,
            Provider<AuthenticationApiRepository> mAuthenticationApiRepositoryProvider) {
        instance.mAuthenticationApiRepository = mAuthenticationApiRepositoryProvider.get();
    }

    public static void injectMLoginAccountDao(
            AuthenticationManager instance, Provider<LoginAccountDbDao> mLoginAccountDaoProvider) {
        instance.mLoginAccountDao = mLoginAccountDaoProvider.get();
    }
}
