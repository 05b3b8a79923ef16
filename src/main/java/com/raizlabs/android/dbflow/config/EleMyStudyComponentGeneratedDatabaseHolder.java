package com.raizlabs.android.dbflow.config;

/**
 * The my-study module's database holder (EleMyStudyComponent's init hands it to FlowManager.init): its one
 * database, MyStudyDatabase.
 */
public final class EleMyStudyComponentGeneratedDatabaseHolder extends DatabaseHolder {

    public EleMyStudyComponentGeneratedDatabaseHolder() {
        new EleMyStudyDatabaseMyStudyDatabase_Database(this);
    }
}
