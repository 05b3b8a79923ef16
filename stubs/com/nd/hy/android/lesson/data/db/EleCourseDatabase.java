// Stand-in for the business course module's DBFlow database definition (com.nd.hy.android.lesson.data.db, absent
// from the sources): its name and version, for the stores' FlowManager.getDatabase(EleCourseDatabase.class).
package com.nd.hy.android.lesson.data.db;

public final class EleCourseDatabase {

    public static final String NAME = "LessonDatabase";

    public static final int VERSION = 1;

    private EleCourseDatabase() {
    }
}
