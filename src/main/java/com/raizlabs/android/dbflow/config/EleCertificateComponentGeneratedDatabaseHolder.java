package com.raizlabs.android.dbflow.config;

/**
 * The certificate module's database holder (EleCertificateComponent's init hands it to FlowManager): its one
 * database, CtfDatabase.
 */
public final class EleCertificateComponentGeneratedDatabaseHolder extends DatabaseHolder {

    public EleCertificateComponentGeneratedDatabaseHolder() {
        new EleCertificateDatabaseCtfDatabase_Database(this);
    }
}
