/*
 * Declares the persistent SQLite database for exam answers and answer marks. The constructor tells
 * the DatabaseHolder that both model classes belong here. It then registers each in models,
 * modelTableNames and modelAdapters, so queries can reach the table and its adapter from either
 * the class or the table name.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.ele.exam.data.db.ExamDatabase;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo_Adapter;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class ExamDatabaseHyeeExamDatabase_Database extends DatabaseDefinition {

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return ExamDatabase.class;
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

    /**
     * Version 2 with no migrationMap entries: an upgrade from version 1 has no migration
     * registered by this definition.
     */
    @Override
    public final int getDatabaseVersion() {
        return 2;
    }

    /**
     * The file name on disk; changing it would abandon the stored answers in the old file.
     */
    @Override
    public final String getDatabaseName() {
        return "HyeeExamDatabase";
    }

    public ExamDatabaseHyeeExamDatabase_Database(DatabaseHolder holder) {
        super();
        holder.putDatabaseForTable(AnswerInfo.class, this);
        holder.putDatabaseForTable(AnswerMarkInfo.class, this);

        // Both table names equal their class names; each adapter receives the holder and this
        // definition.
        this.models.add(AnswerInfo.class);
        this.modelTableNames.put("AnswerInfo", AnswerInfo.class);
        this.modelAdapters.put(AnswerInfo.class, new AnswerInfo_Adapter(holder, this));

        this.models.add(AnswerMarkInfo.class);
        this.modelTableNames.put("AnswerMarkInfo", AnswerMarkInfo.class);
        this.modelAdapters.put(AnswerMarkInfo.class, new AnswerMarkInfo_Adapter(holder, this));

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
