package com.raizlabs.android.dbflow.config;

/**
 * The learning card library's database holder (LearningCardComponentHelper hands it to FlowManager.init): its one
 * database, eleCardTempDatabase.
 */
public final class EelCarTempComponentGeneratedDatabaseHolder extends DatabaseHolder {

    public EelCarTempComponentGeneratedDatabaseHolder() {
        new EleCardTempDatabaseeleCardTempDatabase_Database(this);
    }
}
