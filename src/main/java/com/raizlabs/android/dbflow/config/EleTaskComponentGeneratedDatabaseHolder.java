package com.raizlabs.android.dbflow.config;

/**
 * The study task module's database holder (ElStudyTasksHelper hands it to FlowManager.init): its one database,
 * eleTaskDatabase.
 */
public final class EleTaskComponentGeneratedDatabaseHolder extends DatabaseHolder {

    public EleTaskComponentGeneratedDatabaseHolder() {
        new EleTaskDatabaseeleTaskDatabase_Database(this);
    }
}
