/*
 * Defines the DBFlow database CourseDatabase, holding ten course model tables. The constructor
 * first maps every model class to this definition in the holder. Then, for each model, it adds the
 * class to the model list, maps its table name to the class and installs its generated adapter.
 * Only CourseVideoProgress, CourseVRProgress and CourseDocProgress also get an entry in
 * modelContainerAdapters.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Container;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify. All interaction should be done through
 * {@link com.raizlabs.android.dbflow.config.DatabaseDefinition}.
 */
public final class EleCourseDatabaseCourseDatabase_Database extends DatabaseDefinition {
    public EleCourseDatabaseCourseDatabase_Database(DatabaseHolder holder) {
        super();
        // All ten classes are registered with the holder before any adapter is built, so every
        // adapter is constructed with a holder that already maps each table of this database.
        holder.putDatabaseForTable(CourseVideoProgress.class, this);
        holder.putDatabaseForTable(CourseUserDisplayItem.class, this);
        holder.putDatabaseForTable(CourseInfo.class, this);
        holder.putDatabaseForTable(CourseVRProgress.class, this);
        holder.putDatabaseForTable(CourseActionRule.class, this);
        holder.putDatabaseForTable(CourseCatalog.class, this);
        holder.putDatabaseForTable(CourseUserItem.class, this);
        holder.putDatabaseForTable(CourseExamItem.class, this);
        holder.putDatabaseForTable(CourseQueryItem.class, this);
        holder.putDatabaseForTable(CourseDocProgress.class, this);
        models.add(CourseVideoProgress.class);
        // Table names do not follow class names uniformly. CourseVideoProgress becomes
        // course_video_progress, but CourseUserDisplayItem becomes course_user_display_list, so
        // lookups by name must use the strings given here.
        modelTableNames.put("course_video_progress", CourseVideoProgress.class);
        modelAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Adapter(holder, this));
        // The container adapter lets DBFlow read and write this table through model containers as
        // well as model objects. Classes without one, such as CourseInfo, get only the model
        // adapter.
        modelContainerAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Container(holder, this));
        models.add(CourseUserDisplayItem.class);
        modelTableNames.put("course_user_display_list", CourseUserDisplayItem.class);
        modelAdapters.put(CourseUserDisplayItem.class, new CourseUserDisplayItem_Adapter(holder, this));
        models.add(CourseInfo.class);
        modelTableNames.put("course_info", CourseInfo.class);
        modelAdapters.put(CourseInfo.class, new CourseInfo_Adapter(holder, this));
        models.add(CourseVRProgress.class);
        modelTableNames.put("course_vr_progress", CourseVRProgress.class);
        modelAdapters.put(CourseVRProgress.class, new CourseVRProgress_Adapter(holder, this));
        modelContainerAdapters.put(CourseVRProgress.class, new CourseVRProgress_Container(holder, this));
        models.add(CourseActionRule.class);
        modelTableNames.put("course_action_rule", CourseActionRule.class);
        modelAdapters.put(CourseActionRule.class, new CourseActionRule_Adapter(holder, this));
        models.add(CourseCatalog.class);
        modelTableNames.put("course_catalog", CourseCatalog.class);
        modelAdapters.put(CourseCatalog.class, new CourseCatalog_Adapter(holder, this));
        models.add(CourseUserItem.class);
        // CourseUserItem, CourseExamItem and CourseQueryItem all map to names ending in _list:
        // course_user_list, course_exam_list and course_query_list.
        modelTableNames.put("course_user_list", CourseUserItem.class);
        modelAdapters.put(CourseUserItem.class, new CourseUserItem_Adapter(holder, this));
        models.add(CourseExamItem.class);
        modelTableNames.put("course_exam_list", CourseExamItem.class);
        modelAdapters.put(CourseExamItem.class, new CourseExamItem_Adapter(holder, this));
        models.add(CourseQueryItem.class);
        modelTableNames.put("course_query_list", CourseQueryItem.class);
        modelAdapters.put(CourseQueryItem.class, new CourseQueryItem_Adapter(holder, this));
        models.add(CourseDocProgress.class);
        modelTableNames.put("course_doc_progress", CourseDocProgress.class);
        modelAdapters.put(CourseDocProgress.class, new CourseDocProgress_Adapter(holder, this));
        // This is the last of the three container adapters. A model added later needs both a
        // modelAdapters entry and a modelContainerAdapters entry to be used through containers.
        modelContainerAdapters.put(CourseDocProgress.class, new CourseDocProgress_Container(holder, this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return EleCourseDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        // False keeps SQLite foreign key enforcement off for all ten tables.
        return false;
    }

    @Override
    public final boolean isInMemory() {
        // False keeps the database in a file on the device rather than only in memory.
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        // False means no backup copy of the database is kept alongside it.
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        // False skips the integrity check when the database is opened.
        return false;
    }

    @Override
    public final int getDatabaseVersion() {
        // Version 32 is compared with the version stored on the device when the database opens.
        // This constructor adds nothing to migrationMap, so an upgrade has no migration steps
        // registered here.
        return 32;
    }

    @Override
    public final String getDatabaseName() {
        // CourseDatabase is the name of the database itself, separate from the associated class
        // EleCourseDatabase returned above.
        return "CourseDatabase";
    }
}
