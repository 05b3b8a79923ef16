/*
 * Describes the learning card template database to DBFlow. The constructor registers it in the
 * holder under its one model class and fills the model list, table-name map and adapter map that
 * DatabaseDefinition uses to create tables and answer lookups. Its version and name come from
 * EleCardTempDatabase's constants, and foreign keys, in-memory mode, backups and consistency
 * checks are all off.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.refactor.elearning.carlibrary.db.EleCardTempDatabase;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempDataVo;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempDataVo_Adapter;

/**
 * Binds EleCardTempDatabase (the learning card templates) to DBFlow with its one table, TempDataVo.
 */
public final class EleCardTempDatabaseeleCardTempDatabase_Database extends DatabaseDefinition {

    public EleCardTempDatabaseeleCardTempDatabase_Database(DatabaseHolder holder) {
        // Registers first: the holder reads the name and database class from the overrides below,
        // which return constants and so work before the fields are filled.
        holder.putDatabaseForTable(TempDataVo.class, this);
        models.add(TempDataVo.class);
        modelTableNames.put("TempDataVo", TempDataVo.class);
        // The adapter receives the holder and this definition, and supplies the creation query
        // used when the database is made.
        modelAdapters.put(TempDataVo.class, new TempDataVo_Adapter(holder, this));
    }

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return EleCardTempDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean isInMemory() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final int getDatabaseVersion() {
        // Raising this version makes SQLiteOpenHelper run onUpgrade, which creates the tables and
        // runs the migrations for each newer version.
        return EleCardTempDatabase.VERSION;
    }

    @Override
    public final String getDatabaseName() {
        return EleCardTempDatabase.NAME;
    }
}
