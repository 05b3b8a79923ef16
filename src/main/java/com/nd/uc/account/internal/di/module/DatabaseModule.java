/*
 * Dagger module that provides three separate Database instances, each created with new Database()
 * and marked @Singleton. Because all three share one type, the LoginAccount, FullData and
 * IncreaseData qualifiers let an injection site choose which instance it receives.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.Database;

import dagger.Provides;

import javax.inject.Qualifier;
import javax.inject.Singleton;

@dagger.Module
public class DatabaseModule {

    public DatabaseModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    @LoginAccount
    Database getLoginAccountDatabase() {
        return new Database();
    }

    @Provides
    @Singleton
    @FullData
    Database getFullDataDatabase() {
        return new Database();
    }


    @Provides
    @Singleton
    @IncreaseData
    Database getIncreaseDataDatabase() {
        return new Database();
    }

    @Qualifier
    public @interface LoginAccount {

    }

    @Qualifier
    public @interface FullData {

    }

    @Qualifier
    public @interface IncreaseData {

    }
}
