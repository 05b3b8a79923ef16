/*
 * Describes the account database as UcAccount.db at schema version 3, while LoginAccountConfig
 * names the same file at version 4.
 */
package com.nd.uc.account.internal.database.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.base.DatabaseConfig;

public class UcAccountConfig extends DatabaseConfig {

    private static final String DATABASE_NAME = "UcAccount.db";
    private static final int DATABASE_VERSION = 3;

    public UcAccountConfig() {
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
