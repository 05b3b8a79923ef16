/*
 * A singleton Dagger component over DatabaseModule exposing three Database instances, told apart
 * only by the FullData, IncreaseData and LoginAccount qualifiers.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.di.module.DatabaseModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component (modules = DatabaseModule.class)
public interface DatabaseCmp {

    @DatabaseModule.FullData
    Database getFullDataDatabase();

    @DatabaseModule.IncreaseData
    Database getIncreaseDatabase();

    @DatabaseModule.LoginAccount
    Database getLoginAccountDatabase();
}
