/*
 * Describes one on-disk SQLite database to DBFlow: its name, schema version, option flags and the
 * 31 model classes stored in it. The constructor fills two registries. The shared holder learns
 * which definition owns each model class. This definition's inherited collections learn each
 * class, its table name and the adapter that reads and writes its rows, and three progress classes
 * also get a container adapter. Every overridden getter returns a constant, so everything beyond
 * the table list is fixed here and read by the library when it opens the database.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.lesson.data.db.EleCourseDatabase;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Database definition that registers the lesson tables and their adapters.
 */
public final class EleCourseDatabaseLessonDatabase_Database extends DatabaseDefinition {

    /**
     * The holder is filled first and this definition's own collections second. Each adapter built
     * below receives both the holder and this instance, so all adapters exist, bound to this
     * definition, as soon as construction finishes.
     */
    public EleCourseDatabaseLessonDatabase_Database(DatabaseHolder holder) {
            // Links each model class to this definition inside the holder, one call per class and
            // 31 in all. Every class given an adapter further down also appears in this block, so
            // a lookup that starts from a model class can reach this database and then its
            // adapter.
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseVRProgress.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseActionRule.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseQueryItem.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseVideoProgress.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.BusinessCourseExamVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.UserVideoVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.BusinessCourseExamItem.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseDocProgress.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.SignPointData.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.UserDocumentVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseCatalog.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.DocumentInfoVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.LiveInfoVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.ExamVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseResourceVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.OfflineCourseScreens.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseCatalogVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseKnowledgeVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.OfflineCourseInfo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.BusinessCoursePk.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseExamItem.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.UserResourceRecordVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.VideoInfoVo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseUserDisplayItem.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.CourseInfo.class, this);
            holder.putDatabaseForTable(com.nd.hy.android.lesson.data.model.UserLiveVo.class, this);

            // Each model gets the same three entries in the same order: it joins models, its table
            // name maps to the class, and the class maps to a new adapter. The table name is the
            // exact key for lookups by name. For example "course_query_list" yields
            // CourseQueryItem, whose table name does not follow its class name, and
            // "course_exam_list" yields CourseExamItem.
            models.add(com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo.class);
            modelTableNames.put("course_knowledge_resource_vo", com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo.class);
            // Adapters are constructed eagerly, one per class, while this definition is built. The
            // cost of creating all 31 is paid here, not on the first use of a table.
            modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo.class, new com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseVRProgress.class);
                modelTableNames.put("course_vr_progress", com.nd.hy.android.lesson.data.model.CourseVRProgress.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseVRProgress.class, new com.nd.hy.android.lesson.data.model.CourseVRProgress_Adapter(holder, this));
                // CourseVRProgress is one of three classes that also get an entry in
                // modelContainerAdapters; the others are CourseVideoProgress and
                // CourseDocProgress. The remaining 28 classes have only the row adapter, so a
                // container lookup for them finds no entry.
                modelContainerAdapters.put(com.nd.hy.android.lesson.data.model.CourseVRProgress.class, new com.nd.hy.android.lesson.data.model.CourseVRProgress_Container(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseActionRule.class);
                modelTableNames.put("course_action_rule", com.nd.hy.android.lesson.data.model.CourseActionRule.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseActionRule.class, new com.nd.hy.android.lesson.data.model.CourseActionRule_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseQueryItem.class);
                modelTableNames.put("course_query_list", com.nd.hy.android.lesson.data.model.CourseQueryItem.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseQueryItem.class, new com.nd.hy.android.lesson.data.model.CourseQueryItem_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseVideoProgress.class);
                modelTableNames.put("course_video_progress", com.nd.hy.android.lesson.data.model.CourseVideoProgress.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseVideoProgress.class, new com.nd.hy.android.lesson.data.model.CourseVideoProgress_Adapter(holder, this));
                // The second of the three container registrations. It is keyed by the same class
                // as the adapter on the line above.
                modelContainerAdapters.put(com.nd.hy.android.lesson.data.model.CourseVideoProgress.class, new com.nd.hy.android.lesson.data.model.CourseVideoProgress_Container(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.BusinessCourseExamVo.class);
                modelTableNames.put("business_course_exam_vo", com.nd.hy.android.lesson.data.model.BusinessCourseExamVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.BusinessCourseExamVo.class, new com.nd.hy.android.lesson.data.model.BusinessCourseExamVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.UserVideoVo.class);
                modelTableNames.put("user_video_vo", com.nd.hy.android.lesson.data.model.UserVideoVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.UserVideoVo.class, new com.nd.hy.android.lesson.data.model.UserVideoVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.BusinessCourseExamItem.class);
                modelTableNames.put("business_course_exam_list", com.nd.hy.android.lesson.data.model.BusinessCourseExamItem.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.BusinessCourseExamItem.class, new com.nd.hy.android.lesson.data.model.BusinessCourseExamItem_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseDocProgress.class);
                modelTableNames.put("course_doc_progress", com.nd.hy.android.lesson.data.model.CourseDocProgress.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseDocProgress.class, new com.nd.hy.android.lesson.data.model.CourseDocProgress_Adapter(holder, this));
                // The third and last container registration. Further classes get only the three
                // standard entries.
                modelContainerAdapters.put(com.nd.hy.android.lesson.data.model.CourseDocProgress.class, new com.nd.hy.android.lesson.data.model.CourseDocProgress_Container(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.SignPointData.class);
                modelTableNames.put("sign_point_data", com.nd.hy.android.lesson.data.model.SignPointData.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.SignPointData.class, new com.nd.hy.android.lesson.data.model.SignPointData_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.UserDocumentVo.class);
                modelTableNames.put("user_document_vo", com.nd.hy.android.lesson.data.model.UserDocumentVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.UserDocumentVo.class, new com.nd.hy.android.lesson.data.model.UserDocumentVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo.class);
                modelTableNames.put("pager_result_course_user_vo", com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo.class, new com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseCatalog.class);
                modelTableNames.put("course_catalog", com.nd.hy.android.lesson.data.model.CourseCatalog.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseCatalog.class, new com.nd.hy.android.lesson.data.model.CourseCatalog_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.DocumentInfoVo.class);
                modelTableNames.put("document_info_vo", com.nd.hy.android.lesson.data.model.DocumentInfoVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.DocumentInfoVo.class, new com.nd.hy.android.lesson.data.model.DocumentInfoVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo.class);
                modelTableNames.put("business_course_study_activity_vo", com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo.class, new com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.LiveInfoVo.class);
                modelTableNames.put("live_info_vo", com.nd.hy.android.lesson.data.model.LiveInfoVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.LiveInfoVo.class, new com.nd.hy.android.lesson.data.model.LiveInfoVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo.class);
                modelTableNames.put("batch_result_vo_business_course_user_vo", com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo.class, new com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.ExamVo.class);
                modelTableNames.put("exam_vo", com.nd.hy.android.lesson.data.model.ExamVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.ExamVo.class, new com.nd.hy.android.lesson.data.model.ExamVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseResourceVo.class);
                modelTableNames.put("course_resource_vo", com.nd.hy.android.lesson.data.model.CourseResourceVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseResourceVo.class, new com.nd.hy.android.lesson.data.model.CourseResourceVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.OfflineCourseScreens.class);
                modelTableNames.put("offline_course_screens", com.nd.hy.android.lesson.data.model.OfflineCourseScreens.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.OfflineCourseScreens.class, new com.nd.hy.android.lesson.data.model.OfflineCourseScreens_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseCatalogVo.class);
                modelTableNames.put("course_catalog_vo", com.nd.hy.android.lesson.data.model.CourseCatalogVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseCatalogVo.class, new com.nd.hy.android.lesson.data.model.CourseCatalogVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseVo.class);
                modelTableNames.put("course_vo", com.nd.hy.android.lesson.data.model.CourseVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseVo.class, new com.nd.hy.android.lesson.data.model.CourseVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseKnowledgeVo.class);
                modelTableNames.put("course_knowledge_vo", com.nd.hy.android.lesson.data.model.CourseKnowledgeVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseKnowledgeVo.class, new com.nd.hy.android.lesson.data.model.CourseKnowledgeVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.OfflineCourseInfo.class);
                modelTableNames.put("offline_course_info", com.nd.hy.android.lesson.data.model.OfflineCourseInfo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.OfflineCourseInfo.class, new com.nd.hy.android.lesson.data.model.OfflineCourseInfo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.BusinessCoursePk.class);
                modelTableNames.put("business_course_pk", com.nd.hy.android.lesson.data.model.BusinessCoursePk.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.BusinessCoursePk.class, new com.nd.hy.android.lesson.data.model.BusinessCoursePk_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseExamItem.class);
                modelTableNames.put("course_exam_list", com.nd.hy.android.lesson.data.model.CourseExamItem.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseExamItem.class, new com.nd.hy.android.lesson.data.model.CourseExamItem_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.UserResourceRecordVo.class);
                // The table name is stored exactly as written. A lookup must use this spelling,
                // not a name derived from the class name UserResourceRecordVo.
                modelTableNames.put("user_resourcse_record_vo", com.nd.hy.android.lesson.data.model.UserResourceRecordVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.UserResourceRecordVo.class, new com.nd.hy.android.lesson.data.model.UserResourceRecordVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.VideoInfoVo.class);
                modelTableNames.put("video_info_vo", com.nd.hy.android.lesson.data.model.VideoInfoVo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.VideoInfoVo.class, new com.nd.hy.android.lesson.data.model.VideoInfoVo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseUserDisplayItem.class);
                // Like the other names ending in "_list", this maps an Item class to a list-style
                // table name rather than one derived from the class.
                modelTableNames.put("course_user_display_list", com.nd.hy.android.lesson.data.model.CourseUserDisplayItem.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseUserDisplayItem.class, new com.nd.hy.android.lesson.data.model.CourseUserDisplayItem_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.CourseInfo.class);
                modelTableNames.put("course_info", com.nd.hy.android.lesson.data.model.CourseInfo.class);
                modelAdapters.put(com.nd.hy.android.lesson.data.model.CourseInfo.class, new com.nd.hy.android.lesson.data.model.CourseInfo_Adapter(holder, this));
                models.add(com.nd.hy.android.lesson.data.model.UserLiveVo.class);
                modelTableNames.put("user_live_vo", com.nd.hy.android.lesson.data.model.UserLiveVo.class);
                // This is the last model registered. The order of the add calls sets the order of
                // models, from CourseKnowledgeResourceVo first to UserLiveVo last.
                modelAdapters.put(com.nd.hy.android.lesson.data.model.UserLiveVo.class, new com.nd.hy.android.lesson.data.model.UserLiveVo_Adapter(holder, this));

            // Never runs; only keeps a reference to Hack in the bytecode.
            if (false) {
                System.out.println(Hack.class);
            }
        }

    /**
     * Links this definition back to EleCourseDatabase, the database class it describes, so the
     * library can match the two.
     */
    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return EleCourseDatabase.class;
    }

    /**
     * Returning false leaves SQLite foreign key enforcement off for this database. References
     * between these tables are not checked by the engine.
     */
    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    /**
     * False means the data lives in a file on the device and survives process restarts. It is not
     * held in an in-memory database that would be lost when the connection closes.
     */
    @Override
    public final boolean isInMemory() {
        return false;
    }

    /**
     * The library keeps no backup copy of this database file, so there is nothing to restore from
     * if the file is damaged.
     */
    @Override
    public final boolean backupEnabled() {
        return false;
    }

    /**
     * The library runs no integrity check when the database is opened, so a damaged file is not
     * caught at that point.
     */
    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    /**
     * This is the schema version passed to the SQLite open helper. Raising it above 14 is what
     * triggers the upgrade step for databases created under an older number.
     */
    @Override
    public final int getDatabaseVersion() {
        return 14;
    }

    /**
     * This name selects the database file. Changing it opens a different, empty database instead
     * of the existing one.
     */
    @Override
    public final String getDatabaseName() {
        return "LessonDatabase";
    }
}
