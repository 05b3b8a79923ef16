// Stand-in for the my-study module's DBFlow database declaration (db.EleMyStudyDatabase, absent from the sources):
// its name and version; the generated EleMyStudyDatabaseMyStudyDatabase_Database holds its tables and migrations.
package com.nd.hy.android.elearning.mystudy.db;

public final class EleMyStudyDatabase {

    public static final String NAME = "MyStudyDatabase";

    public static final int VERSION = 8013;

    private EleMyStudyDatabase() {
    }
}
