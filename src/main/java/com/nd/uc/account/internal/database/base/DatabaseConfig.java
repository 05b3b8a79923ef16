/*
 * Describes a database: subclasses give its name and version, while renaming and a custom folder
 * are optional.
 */
package com.nd.uc.account.internal.database.base;

import com.nd.sdp.imapp.fix.Hack;

public abstract class DatabaseConfig {

    public DatabaseConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    public void setDatabaseName(String dbName){

    }

    public String getDatabaseFolder() {
        return null;
    }
}
