/*
 * Declares the persistent SQLite database for learning tasks, sub-tasks, recommendation banners
 * and paged task results. The constructor first routes each of the five model classes to this
 * definition through the DatabaseHolder. It then adds each class to models, maps its table name in
 * modelTableNames and attaches an adapter built with the holder and this definition. No migrations
 * are registered, so schema changes across versions rely on whatever DBFlow does without a
 * migration list.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.elearning.studytasks.db.EleTaskDatabase;
import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo_Adapter;
import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.module.RecommendsBannerVo_Adapter;
import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity_Adapter;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo_Adapter;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.module.UserTaskVo_Adapter;

public final class EleTaskDatabaseeleTaskDatabase_Database extends DatabaseDefinition {

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return EleTaskDatabase.class;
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
     * Version 3 is compared with the version stored in the existing file to decide whether an
     * upgrade runs; no migrationMap entries are added for any version.
     */
    @Override
    public final int getDatabaseVersion() {
        return 3;
    }

    @Override
    public final String getDatabaseName() {
        return "eleTaskDatabase";
    }

    /**
     * Registration order has no effect on lookups, since both the holder and the maps are keyed by
     * class or name.
     */
    public EleTaskDatabaseeleTaskDatabase_Database(DatabaseHolder holder) {
        super();
        holder.putDatabaseForTable(UserSubTaskVo.class, this);
        holder.putDatabaseForTable(RecommendsBannerVo.class, this);
        holder.putDatabaseForTable(UserTaskVo.class, this);
        holder.putDatabaseForTable(UserLearningTaskEntity.class, this);
        holder.putDatabaseForTable(PagerResultUserTaskVo.class, this);

        // Table names mix snake_case (user_sub_task_vo) and class-name forms (RecommendsBannerVo);
        // each string must be used exactly as written when a table is looked up by name.
        this.models.add(UserSubTaskVo.class);
        this.modelTableNames.put("user_sub_task_vo", UserSubTaskVo.class);
        this.modelAdapters.put(UserSubTaskVo.class, new UserSubTaskVo_Adapter(holder, this));

        this.models.add(RecommendsBannerVo.class);
        this.modelTableNames.put("RecommendsBannerVo", RecommendsBannerVo.class);
        this.modelAdapters.put(RecommendsBannerVo.class, new RecommendsBannerVo_Adapter(holder, this));

        this.models.add(UserTaskVo.class);
        this.modelTableNames.put("user_task_vo", UserTaskVo.class);
        this.modelAdapters.put(UserTaskVo.class, new UserTaskVo_Adapter(holder, this));

        this.models.add(UserLearningTaskEntity.class);
        this.modelTableNames.put("UserLearningTaskEntity", UserLearningTaskEntity.class);
        this.modelAdapters.put(UserLearningTaskEntity.class, new UserLearningTaskEntity_Adapter(holder, this));

        this.models.add(PagerResultUserTaskVo.class);
        this.modelTableNames.put("pager_result_user_task_vo", PagerResultUserTaskVo.class);
        this.modelAdapters.put(PagerResultUserTaskVo.class, new PagerResultUserTaskVo_Adapter(holder, this));

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
