/*
 * Dagger module for login-account storage: it makes a LoginAccountConfig, a Database connected
 * with the Context from ContextModule and that config, and a singleton LoginAccountDao wrapping an
 * ORMLite RuntimeExceptionDao for LoginAccountDb keyed by String.
 */
package com.nd.uc.account.internal.di.module;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.LoginAccountDb;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.config.LoginAccountConfig;
import com.nd.uc.account.internal.database.dao.LoginAccountDao;

import dagger.Provides;

import java.sql.SQLException;

import javax.inject.Singleton;

@dagger.Module(includes = {ContextModule.class})
public class LoginAccountModule {

    public LoginAccountModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    Database getDatabase(Context context,LoginAccountConfig config){
        // Unscoped, so every request builds a new Database, and connect runs before it is
        // returned.
        Database database = new Database();
        database.connect(context,config);
        return database;
    }

    @Provides
    LoginAccountConfig getConfig(){
        return new LoginAccountConfig();
    }

    @Provides
    @Singleton
    LoginAccountDao getLoginAccountDao(Database database){
        RuntimeExceptionDao<LoginAccountDb,String> loginAccountDao = null;
        try {
            loginAccountDao = database.createDao(LoginAccountDb.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A SQLException is only printed, which leaves the dao null; this check turns that into a
        // NullPointerException so no LoginAccountDao ever wraps null.
        if (loginAccountDao == null) {
            throw new NullPointerException();
        }
        return new LoginAccountDao(loginAccountDao);
    }


}
