/*
 * Declares the on-device SQLite database that holds the study-list, exam, task, search-history and
 * statistics tables, and tells the DBFlow runtime how to open and upgrade it. The fixed flags and
 * the name and version getters tell DBFlow how to create and open the file. The constructor fills
 * in the shared registries inherited from DatabaseDefinition. The DatabaseHolder is told which
 * model classes belong here. migrationMap gets one migration list per schema version, and the
 * models, modelTableNames and modelAdapters collections each get an entry per table, so later
 * queries can go from a model class or a table name to this definition and its adapter.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.db.Migration_3121_EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.db.Migration_362_EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.db.Migration_6010_MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.db.Migration_7010_MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.db.Migration_8011_MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations_Adapter;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory_Adapter;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult_Adapter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class EleMyStudyDatabaseMyStudyDatabase_Database extends DatabaseDefinition {

    /**
     * Links this definition to the EleMyStudyDatabase class, which DBFlow uses as the key when
     * code asks for the database by class.
     */
    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return EleMyStudyDatabase.class;
    }

    /**
     * With false, SQLite foreign-key enforcement is not switched on for this database, so SQLite
     * does not check references between these tables.
     */
    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    /**
     * False means the data lives in a file named by getDatabaseName and survives a process
     * restart.
     */
    @Override
    public final boolean isInMemory() {
        return false;
    }

    /**
     * No backup copy of the database file is kept, so a corrupted file cannot be restored from
     * one.
     */
    @Override
    public final boolean backupEnabled() {
        return false;
    }

    /**
     * The integrity check on open is skipped; a damaged file is not detected at startup by this
     * definition.
     */
    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    /**
     * Raising this number is what makes the platform run an upgrade on existing installs. For
     * example, with an installed version of 7000 and a target of 8013, the lists keyed 7010 and
     * 8011 fall in that range and run in ascending order. Any new migration needs a key no higher
     * than this value, or it never runs.
     */
    @Override
    public final int getDatabaseVersion() {
        return 8013;
    }

    /**
     * Used as the database file name; changing it would open a different, empty file rather than
     * the existing data.
     */
    @Override
    public final String getDatabaseName() {
        return "MyStudyDatabase";
    }

    /**
     * Order matters only in that each registry must be filled before the definition is used. The
     * holder calls are done first so every model class resolves to this definition, then
     * migrations, then the table and adapter maps.
     */
    public EleMyStudyDatabaseMyStudyDatabase_Database(DatabaseHolder holder) {
        super();
        // Each call lets the holder find this definition from a model class; a class left out here
        // cannot be routed to this database through the holder.
        holder.putDatabaseForTable(EleChannelSetting.class, this);
        holder.putDatabaseForTable(EleStudyListInfo.class, this);
        holder.putDatabaseForTable(EleMyStudyData.class, this);
        holder.putDatabaseForTable(EleExamListInfo.class, this);
        holder.putDatabaseForTable(UserTaskResult.class, this);
        holder.putDatabaseForTable(EleModuleSettings.class, this);
        holder.putDatabaseForTable(SearchKeywordHistory.class, this);
        holder.putDatabaseForTable(MyStudyStatusCountVo.class, this);
        holder.putDatabaseForTable(EleContinueStudyInfo.class, this);
        holder.putDatabaseForTable(PagerResultRegistrations.class, this);
        holder.putDatabaseForTable(StudyStatisticsVo.class, this);
        holder.putDatabaseForTable(PagerResultUserStudyUnitVo.class, this);

        // Every version key gets a fresh list, so the single migration added after each put lands
        // under that key and no other.
        List<Migration> migrations;
        migrations = new ArrayList<>();
        migrationMap.put(362, migrations);
        migrations.add(new Migration_362_EleStudyListInfo(EleStudyListInfo.class));

        migrations = new ArrayList<>();
        // The key, not the number in the class name, decides when this migration runs: it is
        // applied on an upgrade that crosses version 3122.
        migrationMap.put(3122, migrations);
        migrations.add(new Migration_3121_EleContinueStudyInfo(EleContinueStudyInfo.class));

        migrations = new ArrayList<>();
        migrationMap.put(6010, migrations);
        migrations.add(new Migration_6010_MyStudyStatusCountVo(MyStudyStatusCountVo.class));

        migrations = new ArrayList<>();
        migrationMap.put(7010, migrations);
        migrations.add(new Migration_7010_MyStudyStatusCountVo(MyStudyStatusCountVo.class));

        migrations = new ArrayList<>();
        migrationMap.put(8011, migrations);
        migrations.add(new Migration_8011_MyStudyStatusCountVo(MyStudyStatusCountVo.class));

        // Each table is registered three times in parallel: in the models list, in modelTableNames
        // so a table name string resolves back to its class, and in modelAdapters so the class
        // resolves to the adapter that does its row-level SQL work. The adapter gets the holder
        // and this definition, so it can reach other tables and this database.
        this.models.add(EleChannelSetting.class);
        this.modelTableNames.put("ele_channel_setting", EleChannelSetting.class);
        this.modelAdapters.put(EleChannelSetting.class, new EleChannelSetting_Adapter(holder, this));

        this.models.add(EleStudyListInfo.class);
        this.modelTableNames.put("learninglist", EleStudyListInfo.class);
        this.modelAdapters.put(EleStudyListInfo.class, new EleStudyListInfo_Adapter(holder, this));

        this.models.add(EleMyStudyData.class);
        this.modelTableNames.put("ele_study_data", EleMyStudyData.class);
        this.modelAdapters.put(EleMyStudyData.class, new EleMyStudyData_Adapter(holder, this));

        this.models.add(EleExamListInfo.class);
        this.modelTableNames.put("ele_mystudy_myexam_list", EleExamListInfo.class);
        this.modelAdapters.put(EleExamListInfo.class, new EleExamListInfo_Adapter(holder, this));

        this.models.add(UserTaskResult.class);
        this.modelTableNames.put("user_task_result", UserTaskResult.class);
        this.modelAdapters.put(UserTaskResult.class, new UserTaskResult_Adapter(holder, this));

        this.models.add(EleModuleSettings.class);
        this.modelTableNames.put("ele_module_setting", EleModuleSettings.class);
        this.modelAdapters.put(EleModuleSettings.class, new EleModuleSettings_Adapter(holder, this));

        this.models.add(SearchKeywordHistory.class);
        this.modelTableNames.put("ele_search_keyword", SearchKeywordHistory.class);
        this.modelAdapters.put(SearchKeywordHistory.class, new SearchKeywordHistory_Adapter(holder, this));

        this.models.add(MyStudyStatusCountVo.class);
        this.modelTableNames.put("my_study_status_count_vo", MyStudyStatusCountVo.class);
        this.modelAdapters.put(MyStudyStatusCountVo.class, new MyStudyStatusCountVo_Adapter(holder, this));

        this.models.add(EleContinueStudyInfo.class);
        this.modelTableNames.put("ele_continue_study_info", EleContinueStudyInfo.class);
        this.modelAdapters.put(EleContinueStudyInfo.class, new EleContinueStudyInfo_Adapter(holder, this));

        this.models.add(PagerResultRegistrations.class);
        this.modelTableNames.put("pager_result_registrations", PagerResultRegistrations.class);
        this.modelAdapters.put(PagerResultRegistrations.class, new PagerResultRegistrations_Adapter(holder, this));

        this.models.add(StudyStatisticsVo.class);
        this.modelTableNames.put("study_statistics_vos", StudyStatisticsVo.class);
        this.modelAdapters.put(StudyStatisticsVo.class, new StudyStatisticsVo_Adapter(holder, this));

        this.models.add(PagerResultUserStudyUnitVo.class);
        // The table name string is kept exactly as written, including its suffix, so lookups by
        // table name must use the same string.
        this.modelTableNames.put("pager_result_user_study_unit_vo_1", PagerResultUserStudyUnitVo.class);
        this.modelAdapters.put(PagerResultUserStudyUnitVo.class, new PagerResultUserStudyUnitVo_Adapter(holder, this));

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
