/*
 * Describes the login-account database as the file UcAccount.db at schema version 4, the same file
 * name that UcAccountConfig gives at version 3.
 */
package com.nd.uc.account.internal.database.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.base.DatabaseConfig;

public class LoginAccountConfig extends DatabaseConfig {

    private static final String DATABASE_NAME = "UcAccount.db";
    private static final int DATABASE_VERSION = 4;

    public LoginAccountConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }
}
