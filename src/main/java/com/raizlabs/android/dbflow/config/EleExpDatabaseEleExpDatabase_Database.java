/*
 * Describes DBFlow's on-disk database named EleExpDatabase, at version 2, holding three exercise
 * model classes. The constructor links each class to this definition in the holder, then registers
 * the class, its table name and its adapter. The getters return fixed option flags.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.ele.android.exp.data.db.EleExpDatabase;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Database definition that registers the exercise tables and their adapters.
 */
public final class EleExpDatabaseEleExpDatabase_Database extends DatabaseDefinition {

    public EleExpDatabaseEleExpDatabase_Database(DatabaseHolder holder) {
            holder.putDatabaseForTable(com.nd.ele.android.exp.data.model.AnswerMarkInfo.class, this);
            holder.putDatabaseForTable(com.nd.ele.android.exp.data.model.UserAnswerBody.class, this);
            // SearchKeywordHistory comes from a subpackage but is registered like the other two,
            // so it shares this database file and version.
            holder.putDatabaseForTable(com.nd.ele.android.exp.data.model.ability.SearchKeywordHistory.class, this);

            models.add(com.nd.ele.android.exp.data.model.AnswerMarkInfo.class);
            // Here each table name equals the simple class name, for example "AnswerMarkInfo", and
            // no class gets a container adapter.
            modelTableNames.put("AnswerMarkInfo", com.nd.ele.android.exp.data.model.AnswerMarkInfo.class);
            modelAdapters.put(com.nd.ele.android.exp.data.model.AnswerMarkInfo.class, new com.nd.ele.android.exp.data.model.AnswerMarkInfo_Adapter(holder, this));
                models.add(com.nd.ele.android.exp.data.model.UserAnswerBody.class);
                modelTableNames.put("UserAnswerBody", com.nd.ele.android.exp.data.model.UserAnswerBody.class);
                modelAdapters.put(com.nd.ele.android.exp.data.model.UserAnswerBody.class, new com.nd.ele.android.exp.data.model.UserAnswerBody_Adapter(holder, this));
                models.add(com.nd.ele.android.exp.data.model.ability.SearchKeywordHistory.class);
                modelTableNames.put("SearchKeywordHistory", com.nd.ele.android.exp.data.model.ability.SearchKeywordHistory.class);
                modelAdapters.put(com.nd.ele.android.exp.data.model.ability.SearchKeywordHistory.class, new com.nd.ele.android.exp.data.model.ability.SearchKeywordHistory_Adapter(holder, this));

            // Never runs; only keeps a reference to Hack in the bytecode.
            if (false) {
                System.out.println(Hack.class);
            }
        }

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return EleExpDatabase.class;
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
        // Version 2 is independent of the lesson database's 14, because each definition is
        // versioned and upgraded on its own.
        return 2;
    }

    @Override
    public final String getDatabaseName() {
        // This file name differs from LessonDatabase, so the two definitions never share storage.
        return "EleExpDatabase";
    }
}
