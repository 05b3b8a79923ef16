package com.raizlabs.android.dbflow.config;

/**
 * The train module's database holder (TrainCertificationComponent's init hands it to FlowManager): its one
 * database, ETrainCertificationDatabase.
 */
public final class ETrainCertificationComponentGeneratedDatabaseHolder extends DatabaseHolder {

    public ETrainCertificationComponentGeneratedDatabaseHolder() {
        new ETrainCertificationDatabaseETrainCertificationDatabase_Database(this);
    }
}
