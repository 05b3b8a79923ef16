/*
 * Maps CourseVo objects to and from rows of the course_vo SQLite table for DBFlow's ModelAdapter.
 * There are two write paths: bindToInsertValues fills ContentValues, and bindToInsertStatement
 * binds positional ? parameters. Both must emit the same 56 columns in the order listed by the
 * INSERT and CREATE TABLE strings. Reads go through loadFromCursor, which finds each column by
 * name and falls back to null, 0 or false. Five converter fields turn nested objects and maps into
 * TEXT on write and parse them back on read. The composite key (user_id, _id) drives exists and
 * getPrimaryConditionClause.
 */
package com.nd.hy.android.lesson.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.lesson.data.model.converter.HashMapConverter;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.ProjectSetting;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * One converter instance per converter type is created with the adapter. Every bind and load call
 * on this adapter reuses the same instances, so whatever state a converter keeps is shared by all
 * of those calls.
 */
public final class CourseVo_Adapter extends ModelAdapter<CourseVo> {

  /**
   * Turns the projectSettings field into the project_settings TEXT column on write, and turns that
   * text back into the model value in loadFromCursor.
   */
  private final ProjectSetting.ProjectSettinggListConverter typeConverterProjectSettinggListConverter = new ProjectSetting.ProjectSettinggListConverter();

  /**
   * A single instance serves two columns, pass_rule and biz_view_config. Any change to the text
   * format it produces affects both columns, and it also affects rows already stored in either.
   */
  private final HashMapConverter typeConverterHashMapConverter = new HashMapConverter();

  /**
   * Serializes courseConfigVo into the course_config_vo TEXT column and parses it back when a row
   * is loaded.
   */
  private final CourseConfigVo.CourseConfigVoConverter typeConverterCourseConfigVoConverter = new CourseConfigVo.CourseConfigVoConverter();

  /**
   * Serializes the adjacentLive field into the adjacent_live TEXT column and rebuilds it from that
   * text in loadFromCursor.
   */
  private final CourseResourceSerializer.CourseResourceConverter typeConverterCourseResourceConverter = new CourseResourceSerializer.CourseResourceConverter();

  /**
   * Serializes modulSettingVos into the modul_setting_vos TEXT column and parses the stored text
   * back into the model's value on read.
   */
  private final ModulSettingVo.ModulSettingListConverter typeConverterModulSettingListConverter = new ModulSettingVo.ModulSettingListConverter();

  /**
   * Passes the database definition to ModelAdapter, which ties this adapter to that database for
   * every query it builds.
   */
  public CourseVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseVo> getModelClass() {
    // Lets the framework route CourseVo instances to this adapter.
    return CourseVo.class;
  }

  @Override
  public final String getTableName() {
    // Backquoted so SQL uses the name verbatim. It must match the table named in getCreationQuery,
    // both INSERT strings and the Select used by exists.
    return "`course_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates to CourseVo_Table. The property list and the cursor keys used below then come from
    // the same place.
    return CourseVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CourseVo model) {
    // Holders for converter output. A holder stays null when its model field is null, so no
    // converter is ever called with a null input.
    String passRuleValue = null;
    String modulSettingVosValue = null;
    String courseConfigVoValue = null;
    String adjacentLiveValue = null;
    String projectSettingsValue = null;
    String bizViewConfigValue = null;

    // String fields follow one pattern: put the value when it is non-null, otherwise put an
    // explicit NULL under the same key.
    if (model.getUserId() != null) {
      values.put(CourseVo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(CourseVo_Table.user_id.getCursorKey());
    }

    // businessCourseId is stored in the _id column. Together with user_id it forms the composite
    // primary key declared in getCreationQuery, which getPrimaryConditionClause also matches on.
    if (model.getBusinessCourseId() != null) {
      values.put(CourseVo_Table._id.getCursorKey(), model.getBusinessCourseId());
    } else {
      values.putNull(CourseVo_Table._id.getCursorKey());
    }

    if (model.getCustomId() != null) {
      values.put(CourseVo_Table.custom_id.getCursorKey(), model.getCustomId());
    } else {
      values.putNull(CourseVo_Table.custom_id.getCursorKey());
    }

    if (model.getTitle() != null) {
      values.put(CourseVo_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(CourseVo_Table.title.getCursorKey());
    }

    if (model.getPicId() != null) {
      values.put(CourseVo_Table.pic_id.getCursorKey(), model.getPicId());
    } else {
      values.putNull(CourseVo_Table.pic_id.getCursorKey());
    }

    if (model.getPicUrl() != null) {
      values.put(CourseVo_Table.pic_url.getCursorKey(), model.getPicUrl());
    } else {
      values.putNull(CourseVo_Table.pic_url.getCursorKey());
    }

    if (model.getVideoId() != null) {
      values.put(CourseVo_Table.video_id.getCursorKey(), model.getVideoId());
    } else {
      values.putNull(CourseVo_Table.video_id.getCursorKey());
    }

    if (model.getVideoUrl() != null) {
      values.put(CourseVo_Table.video_url.getCursorKey(), model.getVideoUrl());
    } else {
      values.putNull(CourseVo_Table.video_url.getCursorKey());
    }

    if (model.getUserSuit() != null) {
      values.put(CourseVo_Table.user_suit.getCursorKey(), model.getUserSuit());
    } else {
      values.putNull(CourseVo_Table.user_suit.getCursorKey());
    }

    if (model.getSummary() != null) {
      values.put(CourseVo_Table.summary.getCursorKey(), model.getSummary());
    } else {
      values.putNull(CourseVo_Table.summary.getCursorKey());
    }

    if (model.getDescription() != null) {
      values.put(CourseVo_Table.description.getCursorKey(), model.getDescription());
    } else {
      values.putNull(CourseVo_Table.description.getCursorKey());
    }

    // Numeric fields are written without a null check. Because loadFromCursor also turns a NULL
    // into 0, a stored 0 and an absent value cannot be told apart on read.
    values.put(CourseVo_Table.course_status.getCursorKey(), model.getCourseStatus());

    values.put(CourseVo_Table.total_time.getCursorKey(), model.getTotalTime());

    values.put(CourseVo_Table.effective_time.getCursorKey(), model.getEffectiveTime());

    values.put(CourseVo_Table.total_period.getCursorKey(), model.getTotalPeriod());

    values.put(CourseVo_Table.effective_period.getCursorKey(), model.getEffectivePeriod());

    values.put(CourseVo_Table.total_period_raw.getCursorKey(), model.getTotalPeriodRaw());

    values.put(CourseVo_Table.effective_period_raw.getCursorKey(), model.getEffectivePeriodRaw());

    // progress_percent is written as the model gives it. No clamping to a range is done here.
    values.put(CourseVo_Table.progress_percent.getCursorKey(), model.getProgressPercent());

    values.put(CourseVo_Table.progress_status.getCursorKey(), model.getProgressStatus());

    values.put(CourseVo_Table.pass_status.getCursorKey(), model.getPassStatus());

    // The map is converted only when it is non-null. The put is decided on the converted string,
    // so a converter that returns null for a non-null map also leaves the column NULL.
    if (model.getPassRule() != null) {
      passRuleValue = typeConverterHashMapConverter.getDBValue(model.getPassRule());
    }
    if (passRuleValue != null) {
      values.put(CourseVo_Table.pass_rule.getCursorKey(), passRuleValue);
    } else {
      values.putNull(CourseVo_Table.pass_rule.getCursorKey());
    }

    values.put(CourseVo_Table.resource_total_count.getCursorKey(), model.getResourceTotalCount());

    values.put(CourseVo_Table.effective_resource_count.getCursorKey(), model.getEffectiveResourceCount());

    values.put(CourseVo_Table.finish_resource_count.getCursorKey(), model.getFinishResourceCount());

    values.put(CourseVo_Table.video_count.getCursorKey(), model.getVideoCount());

    values.put(CourseVo_Table.document_count.getCursorKey(), model.getDocumentCount());

    values.put(CourseVo_Table.exercise_count.getCursorKey(), model.getExerciseCount());

    values.put(CourseVo_Table.available_access_count.getCursorKey(), model.getAvailableAccessCount());

    // The four registration and course time fields are stored as TEXT exactly as the model holds
    // them. Nothing here parses or normalizes them.
    if (model.getRegistStartTime() != null) {
      values.put(CourseVo_Table.regist_start_time.getCursorKey(), model.getRegistStartTime());
    } else {
      values.putNull(CourseVo_Table.regist_start_time.getCursorKey());
    }

    if (model.getRegistEndTime() != null) {
      values.put(CourseVo_Table.regist_end_time.getCursorKey(), model.getRegistEndTime());
    } else {
      values.putNull(CourseVo_Table.regist_end_time.getCursorKey());
    }

    if (model.getCourseStartTime() != null) {
      values.put(CourseVo_Table.course_start_time.getCursorKey(), model.getCourseStartTime());
    } else {
      values.putNull(CourseVo_Table.course_start_time.getCursorKey());
    }

    if (model.getCourseEndTime() != null) {
      values.put(CourseVo_Table.course_end_time.getCursorKey(), model.getCourseEndTime());
    } else {
      values.putNull(CourseVo_Table.course_end_time.getCursorKey());
    }

    values.put(CourseVo_Table.status_code.getCursorKey(), model.getStatusCode());

    values.put(CourseVo_Table.appraise_total_number.getCursorKey(), model.getAppraiseTotalNumber());

    // appraise_avg_star goes into a REAL column; loadFromCursor reads it back with getFloat.
    values.put(CourseVo_Table.appraise_avg_star.getCursorKey(), model.getAppraiseAvgStar());

    if (model.getShareWeblink() != null) {
      values.put(CourseVo_Table.share_weblink.getCursorKey(), model.getShareWeblink());
    } else {
      values.putNull(CourseVo_Table.share_weblink.getCursorKey());
    }

    values.put(CourseVo_Table.sequential.getCursorKey(), model.getSequential());

    // Booleans are written as 1 or 0. loadFromCursor maps only 1 back to true, so the two methods
    // must keep this encoding in step.
    values.put(CourseVo_Table.is_fav.getCursorKey(), model.getIsFav() ? 1 : 0);

    values.put(CourseVo_Table.fav_id.getCursorKey(), model.getFavId());

    // Same convert-then-check pattern as pass_rule. A null list and a list the converter turns
    // into null both store NULL.
    if (model.getModulSettingVos() != null) {
      modulSettingVosValue = typeConverterModulSettingListConverter.getDBValue(model.getModulSettingVos());
    }
    if (modulSettingVosValue != null) {
      values.put(CourseVo_Table.modul_setting_vos.getCursorKey(), modulSettingVosValue);
    } else {
      values.putNull(CourseVo_Table.modul_setting_vos.getCursorKey());
    }

    values.put(CourseVo_Table.resource_downloadable.getCursorKey(), model.getResourceDownloadable() ? 1 : 0);

    values.put(CourseVo_Table.is_accessed.getCursorKey(), model.getIsAccessed() ? 1 : 0);

    values.put(CourseVo_Table.has_knowledge_catalog.getCursorKey(), model.getHasKnowledgeCatalog() ? 1 : 0);

    values.put(CourseVo_Table.period_display_type.getCursorKey(), model.getPeriodDisplayType());

    if (model.getContextId() != null) {
      values.put(CourseVo_Table.context_id.getCursorKey(), model.getContextId());
    } else {
      values.putNull(CourseVo_Table.context_id.getCursorKey());
    }

    if (model.getCourseArea() != null) {
      values.put(CourseVo_Table.course_area.getCursorKey(), model.getCourseArea());
    } else {
      values.putNull(CourseVo_Table.course_area.getCursorKey());
    }

    values.put(CourseVo_Table.sub_type.getCursorKey(), model.getSubType());

    // courseConfigVo is converted only when present. Otherwise course_config_vo is explicitly
    // nulled.
    if (model.getCourseConfigVo() != null) {
      courseConfigVoValue = typeConverterCourseConfigVoConverter.getDBValue(model.getCourseConfigVo());
    }
    if (courseConfigVoValue != null) {
      values.put(CourseVo_Table.course_config_vo.getCursorKey(), courseConfigVoValue);
    } else {
      values.putNull(CourseVo_Table.course_config_vo.getCursorKey());
    }

    if (model.getBusinessType() != null) {
      values.put(CourseVo_Table.business_type.getCursorKey(), model.getBusinessType());
    } else {
      values.putNull(CourseVo_Table.business_type.getCursorKey());
    }

    // adjacentLive goes through CourseResourceConverter. A null field, or a null converter result,
    // writes NULL.
    if (model.getAdjacentLive() != null) {
      adjacentLiveValue = typeConverterCourseResourceConverter.getDBValue(model.getAdjacentLive());
    }
    if (adjacentLiveValue != null) {
      values.put(CourseVo_Table.adjacent_live.getCursorKey(), adjacentLiveValue);
    } else {
      values.putNull(CourseVo_Table.adjacent_live.getCursorKey());
    }

    values.put(CourseVo_Table.has_enroll_voucher.getCursorKey(), model.getHasEnrollVoucher() ? 1 : 0);

    values.put(CourseVo_Table.can_scan_user_enroll_voucher.getCursorKey(), model.getCanScanUserEnrollVoucher() ? 1 : 0);

    // createUserId is null-checked, so it is a nullable object even though it is stored in an
    // INTEGER column. NULL is kept distinct from 0, unlike the primitive fields.
    if (model.getCreateUserId() != null) {
      values.put(CourseVo_Table.create_user_id.getCursorKey(), model.getCreateUserId());
    } else {
      values.putNull(CourseVo_Table.create_user_id.getCursorKey());
    }

    // projectSettings is serialized into project_settings, or NULL when the field or its
    // conversion is null.
    if (model.getProjectSettings() != null) {
      projectSettingsValue = typeConverterProjectSettinggListConverter.getDBValue(model.getProjectSettings());
    }
    if (projectSettingsValue != null) {
      values.put(CourseVo_Table.project_settings.getCursorKey(), projectSettingsValue);
    } else {
      values.putNull(CourseVo_Table.project_settings.getCursorKey());
    }

    // Uses the same HashMapConverter as pass_rule, so both map columns share one text format.
    if (model.getBizViewConfig() != null) {
      bizViewConfigValue = typeConverterHashMapConverter.getDBValue(model.getBizViewConfig());
    }
    if (bizViewConfigValue != null) {
      values.put(CourseVo_Table.biz_view_config.getCursorKey(), bizViewConfigValue);
    } else {
      values.putNull(CourseVo_Table.biz_view_config.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseVo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CourseVo model,
      int start) {
    // As in bindToInsertValues, these stay null unless the matching model field is non-null and
    // its converter returns text.
    String passRuleValue = null;
    String modulSettingVosValue = null;
    String courseConfigVoValue = null;
    String adjacentLiveValue = null;
    String projectSettingsValue = null;
    String bizViewConfigValue = null;

    // Every position is bound on each call, with bindNull standing in for null strings, so none of
    // the 56 parameters is left unbound.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getBusinessCourseId() != null) {
      statement.bindString(start + 2, model.getBusinessCourseId());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getCustomId() != null) {
      statement.bindString(start + 3, model.getCustomId());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getTitle() != null) {
      statement.bindString(start + 4, model.getTitle());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getPicId() != null) {
      statement.bindString(start + 5, model.getPicId());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getPicUrl() != null) {
      statement.bindString(start + 6, model.getPicUrl());
    } else {
      statement.bindNull(start + 6);
    }

    if (model.getVideoId() != null) {
      statement.bindString(start + 7, model.getVideoId());
    } else {
      statement.bindNull(start + 7);
    }

    if (model.getVideoUrl() != null) {
      statement.bindString(start + 8, model.getVideoUrl());
    } else {
      statement.bindNull(start + 8);
    }

    if (model.getUserSuit() != null) {
      statement.bindString(start + 9, model.getUserSuit());
    } else {
      statement.bindNull(start + 9);
    }

    if (model.getSummary() != null) {
      statement.bindString(start + 10, model.getSummary());
    } else {
      statement.bindNull(start + 10);
    }

    if (model.getDescription() != null) {
      statement.bindString(start + 11, model.getDescription());
    } else {
      statement.bindNull(start + 11);
    }

    // int and long fields go through bindLong into INTEGER columns, with no null handling.
    statement.bindLong(start + 12, model.getCourseStatus());

    statement.bindLong(start + 13, model.getTotalTime());

    statement.bindLong(start + 14, model.getEffectiveTime());

    // total_period and effective_period use bindDouble to match their REAL columns. loadFromCursor
    // reads them back with getDouble.
    statement.bindDouble(start + 15, model.getTotalPeriod());

    statement.bindDouble(start + 16, model.getEffectivePeriod());

    statement.bindLong(start + 17, model.getTotalPeriodRaw());

    statement.bindLong(start + 18, model.getEffectivePeriodRaw());

    statement.bindLong(start + 19, model.getProgressPercent());

    statement.bindLong(start + 20, model.getProgressStatus());

    statement.bindLong(start + 21, model.getPassStatus());

    // The converter is called only on a non-null passRule. Position 22 gets NULL if either the
    // field or the converted string is null.
    if (model.getPassRule() != null) {
      passRuleValue = typeConverterHashMapConverter.getDBValue(model.getPassRule());
    }
    if (passRuleValue != null) {
      statement.bindString(start + 22, passRuleValue);
    } else {
      statement.bindNull(start + 22);
    }

    statement.bindLong(start + 23, model.getResourceTotalCount());

    statement.bindLong(start + 24, model.getEffectiveResourceCount());

    statement.bindLong(start + 25, model.getFinishResourceCount());

    statement.bindLong(start + 26, model.getVideoCount());

    statement.bindLong(start + 27, model.getDocumentCount());

    statement.bindLong(start + 28, model.getExerciseCount());

    statement.bindLong(start + 29, model.getAvailableAccessCount());

    if (model.getRegistStartTime() != null) {
      statement.bindString(start + 30, model.getRegistStartTime());
    } else {
      statement.bindNull(start + 30);
    }

    if (model.getRegistEndTime() != null) {
      statement.bindString(start + 31, model.getRegistEndTime());
    } else {
      statement.bindNull(start + 31);
    }

    if (model.getCourseStartTime() != null) {
      statement.bindString(start + 32, model.getCourseStartTime());
    } else {
      statement.bindNull(start + 32);
    }

    if (model.getCourseEndTime() != null) {
      statement.bindString(start + 33, model.getCourseEndTime());
    } else {
      statement.bindNull(start + 33);
    }

    statement.bindLong(start + 34, model.getStatusCode());

    statement.bindLong(start + 35, model.getAppraiseTotalNumber());

    // Bound with bindDouble into a REAL column. loadFromCursor reads this column with getFloat.
    statement.bindDouble(start + 36, model.getAppraiseAvgStar());

    if (model.getShareWeblink() != null) {
      statement.bindString(start + 37, model.getShareWeblink());
    } else {
      statement.bindNull(start + 37);
    }

    statement.bindLong(start + 38, model.getSequential());

    // Booleans become 1L or 0L, the same encoding bindToInsertValues uses, so both write paths
    // store identical values.
    statement.bindLong(start + 39, model.getIsFav() ? 1L : 0L);

    statement.bindLong(start + 40, model.getFavId());

    // Same null-then-convert pattern as the ContentValues path, here bound at position 41.
    if (model.getModulSettingVos() != null) {
      modulSettingVosValue = typeConverterModulSettingListConverter.getDBValue(model.getModulSettingVos());
    }
    if (modulSettingVosValue != null) {
      statement.bindString(start + 41, modulSettingVosValue);
    } else {
      statement.bindNull(start + 41);
    }

    statement.bindLong(start + 42, model.getResourceDownloadable() ? 1L : 0L);

    statement.bindLong(start + 43, model.getIsAccessed() ? 1L : 0L);

    statement.bindLong(start + 44, model.getHasKnowledgeCatalog() ? 1L : 0L);

    statement.bindLong(start + 45, model.getPeriodDisplayType());

    if (model.getContextId() != null) {
      statement.bindString(start + 46, model.getContextId());
    } else {
      statement.bindNull(start + 46);
    }

    if (model.getCourseArea() != null) {
      statement.bindString(start + 47, model.getCourseArea());
    } else {
      statement.bindNull(start + 47);
    }

    statement.bindLong(start + 48, model.getSubType());

    // courseConfigVo is converted only when present, and its text is bound at position 49.
    if (model.getCourseConfigVo() != null) {
      courseConfigVoValue = typeConverterCourseConfigVoConverter.getDBValue(model.getCourseConfigVo());
    }
    if (courseConfigVoValue != null) {
      statement.bindString(start + 49, courseConfigVoValue);
    } else {
      statement.bindNull(start + 49);
    }

    if (model.getBusinessType() != null) {
      statement.bindString(start + 50, model.getBusinessType());
    } else {
      statement.bindNull(start + 50);
    }

    // adjacentLive is converted by CourseResourceConverter and bound at position 51, or NULL.
    if (model.getAdjacentLive() != null) {
      adjacentLiveValue = typeConverterCourseResourceConverter.getDBValue(model.getAdjacentLive());
    }
    if (adjacentLiveValue != null) {
      statement.bindString(start + 51, adjacentLiveValue);
    } else {
      statement.bindNull(start + 51);
    }

    statement.bindLong(start + 52, model.getHasEnrollVoucher() ? 1L : 0L);

    statement.bindLong(start + 53, model.getCanScanUserEnrollVoucher() ? 1L : 0L);

    if (model.getCreateUserId() != null) {
      // createUserId is a nullable object bound as a long. A null value takes bindNull instead of
      // 0, matching the ContentValues path.
      statement.bindLong(start + 54, model.getCreateUserId());
    } else {
      statement.bindNull(start + 54);
    }

    // projectSettings is converted and bound at position 55, or NULL when absent.
    if (model.getProjectSettings() != null) {
      projectSettingsValue = typeConverterProjectSettinggListConverter.getDBValue(model.getProjectSettings());
    }
    if (projectSettingsValue != null) {
      statement.bindString(start + 55, projectSettingsValue);
    } else {
      statement.bindNull(start + 55);
    }

    // biz_view_config is the last parameter, position 56. It uses the same converter instance as
    // pass_rule at 22.
    if (model.getBizViewConfig() != null) {
      bizViewConfigValue = typeConverterHashMapConverter.getDBValue(model.getBizViewConfig());
    }
    if (bizViewConfigValue != null) {
      statement.bindString(start + 56, bizViewConfigValue);
    } else {
      statement.bindNull(start + 56);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CourseVo model) {
    // Start 0 makes the positions run from 1 to 56, one for each placeholder in
    // getInsertStatementQuery.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here fixes the parameter positions 1 to 56 that bindToInsertStatement uses.
    // This list, those binds and the CREATE TABLE columns must stay in step. Each added column
    // needs a new name here, a new ? and a new bind.
    return "INSERT INTO `course_vo`(`user_id`,`_id`,`custom_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_suit`,`summary`,`description`,`course_status`,`total_time`,`effective_time`,`total_period`,`effective_period`,`total_period_raw`,`effective_period_raw`,`progress_percent`,`progress_status`,`pass_status`,`pass_rule`,`resource_total_count`,`effective_resource_count`,`finish_resource_count`,`video_count`,`document_count`,`exercise_count`,`available_access_count`,`regist_start_time`,`regist_end_time`,`course_start_time`,`course_end_time`,`status_code`,`appraise_total_number`,`appraise_avg_star`,`share_weblink`,`sequential`,`is_fav`,`fav_id`,`modul_setting_vos`,`resource_downloadable`,`is_accessed`,`has_knowledge_catalog`,`period_display_type`,`context_id`,`course_area`,`sub_type`,`course_config_vo`,`business_type`,`adjacent_live`,`has_enroll_voucher`,`can_scan_user_enroll_voucher`,`create_user_id`,`project_settings`,`biz_view_config`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical text to getInsertStatementQuery, so the compiled statement accepts exactly the
    // same positional binds.
    return "INSERT INTO `course_vo`(`user_id`,`_id`,`custom_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_suit`,`summary`,`description`,`course_status`,`total_time`,`effective_time`,`total_period`,`effective_period`,`total_period_raw`,`effective_period_raw`,`progress_percent`,`progress_status`,`pass_status`,`pass_rule`,`resource_total_count`,`effective_resource_count`,`finish_resource_count`,`video_count`,`document_count`,`exercise_count`,`available_access_count`,`regist_start_time`,`regist_end_time`,`course_start_time`,`course_end_time`,`status_code`,`appraise_total_number`,`appraise_avg_star`,`share_weblink`,`sequential`,`is_fav`,`fav_id`,`modul_setting_vos`,`resource_downloadable`,`is_accessed`,`has_knowledge_catalog`,`period_display_type`,`context_id`,`course_area`,`sub_type`,`course_config_vo`,`business_type`,`adjacent_live`,`has_enroll_voucher`,`can_scan_user_enroll_voucher`,`create_user_id`,`project_settings`,`biz_view_config`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so adding or changing a
    // column here does not alter an existing table. Strings and converter output are TEXT; counts,
    // flags and createUserId are INTEGER; the two periods and appraise_avg_star are REAL. PRIMARY
    // KEY(user_id, _id) makes a user's course the unit of uniqueness.
    return "CREATE TABLE IF NOT EXISTS `course_vo`(`user_id` TEXT,`_id` TEXT,`custom_id` TEXT,`title` TEXT,`pic_id` TEXT,`pic_url` TEXT,`video_id` TEXT,`video_url` TEXT,`user_suit` TEXT,`summary` TEXT,`description` TEXT,`course_status` INTEGER,`total_time` INTEGER,`effective_time` INTEGER,`total_period` REAL,`effective_period` REAL,`total_period_raw` INTEGER,`effective_period_raw` INTEGER,`progress_percent` INTEGER,`progress_status` INTEGER,`pass_status` INTEGER,`pass_rule` TEXT,`resource_total_count` INTEGER,`effective_resource_count` INTEGER,`finish_resource_count` INTEGER,`video_count` INTEGER,`document_count` INTEGER,`exercise_count` INTEGER,`available_access_count` INTEGER,`regist_start_time` TEXT,`regist_end_time` TEXT,`course_start_time` TEXT,`course_end_time` TEXT,`status_code` INTEGER,`appraise_total_number` INTEGER,`appraise_avg_star` REAL,`share_weblink` TEXT,`sequential` INTEGER,`is_fav` INTEGER,`fav_id` INTEGER,`modul_setting_vos` TEXT,`resource_downloadable` INTEGER,`is_accessed` INTEGER,`has_knowledge_catalog` INTEGER,`period_display_type` INTEGER,`context_id` TEXT,`course_area` TEXT,`sub_type` INTEGER,`course_config_vo` TEXT,`business_type` TEXT,`adjacent_live` TEXT,`has_enroll_voucher` INTEGER,`can_scan_user_enroll_voucher` INTEGER,`create_user_id` INTEGER,`project_settings` TEXT,`biz_view_config` TEXT, PRIMARY KEY(`user_id`,`_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseVo model) {
    int index_user_id = cursor.getColumnIndex("user_id");
    // Both checks are needed: index -1 means the column is not in the result set, and isNull means
    // it is there but empty.
    if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getString(index_user_id));
    } else {
      model.setUserId(null);
    }

    int index_id = cursor.getColumnIndex("_id");
    // _id is read into businessCourseId, the reverse of the write mapping.
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setBusinessCourseId(cursor.getString(index_id));
    } else {
      model.setBusinessCourseId(null);
    }

    int index_custom_id = cursor.getColumnIndex("custom_id");
    if (index_custom_id != -1 && !cursor.isNull(index_custom_id)) {
      model.setCustomId(cursor.getString(index_custom_id));
    } else {
      model.setCustomId(null);
    }

    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }

    int index_pic_id = cursor.getColumnIndex("pic_id");
    if (index_pic_id != -1 && !cursor.isNull(index_pic_id)) {
      model.setPicId(cursor.getString(index_pic_id));
    } else {
      model.setPicId(null);
    }

    int index_pic_url = cursor.getColumnIndex("pic_url");
    if (index_pic_url != -1 && !cursor.isNull(index_pic_url)) {
      model.setPicUrl(cursor.getString(index_pic_url));
    } else {
      model.setPicUrl(null);
    }

    int index_video_id = cursor.getColumnIndex("video_id");
    if (index_video_id != -1 && !cursor.isNull(index_video_id)) {
      model.setVideoId(cursor.getString(index_video_id));
    } else {
      model.setVideoId(null);
    }

    int index_video_url = cursor.getColumnIndex("video_url");
    if (index_video_url != -1 && !cursor.isNull(index_video_url)) {
      model.setVideoUrl(cursor.getString(index_video_url));
    } else {
      model.setVideoUrl(null);
    }

    int index_user_suit = cursor.getColumnIndex("user_suit");
    if (index_user_suit != -1 && !cursor.isNull(index_user_suit)) {
      model.setUserSuit(cursor.getString(index_user_suit));
    } else {
      model.setUserSuit(null);
    }

    int index_summary = cursor.getColumnIndex("summary");
    if (index_summary != -1 && !cursor.isNull(index_summary)) {
      model.setSummary(cursor.getString(index_summary));
    } else {
      model.setSummary(null);
    }

    int index_description = cursor.getColumnIndex("description");
    if (index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    } else {
      model.setDescription(null);
    }

    int index_course_status = cursor.getColumnIndex("course_status");
    if (index_course_status != -1 && !cursor.isNull(index_course_status)) {
      // Primitive fields fall back to 0 when the column is absent or NULL, so a count missing from
      // a partial query reads as zero.
      model.setCourseStatus(cursor.getInt(index_course_status));
    } else {
      model.setCourseStatus(0);
    }

    int index_total_time = cursor.getColumnIndex("total_time");
    if (index_total_time != -1 && !cursor.isNull(index_total_time)) {
      // total_time and effective_time are read with getInt, even though they are written with
      // bindLong.
      model.setTotalTime(cursor.getInt(index_total_time));
    } else {
      model.setTotalTime(0);
    }

    int index_effective_time = cursor.getColumnIndex("effective_time");
    if (index_effective_time != -1 && !cursor.isNull(index_effective_time)) {
      model.setEffectiveTime(cursor.getInt(index_effective_time));
    } else {
      model.setEffectiveTime(0);
    }

    int index_total_period = cursor.getColumnIndex("total_period");
    if (index_total_period != -1 && !cursor.isNull(index_total_period)) {
      // The REAL columns are read with getDouble, mirroring bindDouble on write.
      model.setTotalPeriod(cursor.getDouble(index_total_period));
    } else {
      model.setTotalPeriod(0);
    }

    int index_effective_period = cursor.getColumnIndex("effective_period");
    if (index_effective_period != -1 && !cursor.isNull(index_effective_period)) {
      model.setEffectivePeriod(cursor.getDouble(index_effective_period));
    } else {
      model.setEffectivePeriod(0);
    }

    int index_total_period_raw = cursor.getColumnIndex("total_period_raw");
    if (index_total_period_raw != -1 && !cursor.isNull(index_total_period_raw)) {
      model.setTotalPeriodRaw(cursor.getInt(index_total_period_raw));
    } else {
      model.setTotalPeriodRaw(0);
    }

    int index_effective_period_raw = cursor.getColumnIndex("effective_period_raw");
    if (index_effective_period_raw != -1 && !cursor.isNull(index_effective_period_raw)) {
      model.setEffectivePeriodRaw(cursor.getInt(index_effective_period_raw));
    } else {
      model.setEffectivePeriodRaw(0);
    }

    int index_progress_percent = cursor.getColumnIndex("progress_percent");
    if (index_progress_percent != -1 && !cursor.isNull(index_progress_percent)) {
      model.setProgressPercent(cursor.getInt(index_progress_percent));
    } else {
      model.setProgressPercent(0);
    }

    int index_progress_status = cursor.getColumnIndex("progress_status");
    if (index_progress_status != -1 && !cursor.isNull(index_progress_status)) {
      model.setProgressStatus(cursor.getInt(index_progress_status));
    } else {
      model.setProgressStatus(0);
    }

    int index_pass_status = cursor.getColumnIndex("pass_status");
    if (index_pass_status != -1 && !cursor.isNull(index_pass_status)) {
      model.setPassStatus(cursor.getInt(index_pass_status));
    } else {
      model.setPassStatus(0);
    }

    int index_pass_rule = cursor.getColumnIndex("pass_rule");
    if (index_pass_rule != -1 && !cursor.isNull(index_pass_rule)) {
      // The converter runs only on a non-NULL string. A NULL or missing pass_rule leaves passRule
      // null without calling it.
      model.setPassRule(typeConverterHashMapConverter.getModelValue(cursor.getString(index_pass_rule)));
    } else {
      model.setPassRule(null);
    }

    int index_resource_total_count = cursor.getColumnIndex("resource_total_count");
    if (index_resource_total_count != -1 && !cursor.isNull(index_resource_total_count)) {
      model.setResourceTotalCount(cursor.getInt(index_resource_total_count));
    } else {
      model.setResourceTotalCount(0);
    }

    int index_effective_resource_count = cursor.getColumnIndex("effective_resource_count");
    if (index_effective_resource_count != -1 && !cursor.isNull(index_effective_resource_count)) {
      model.setEffectiveResourceCount(cursor.getInt(index_effective_resource_count));
    } else {
      model.setEffectiveResourceCount(0);
    }

    int index_finish_resource_count = cursor.getColumnIndex("finish_resource_count");
    if (index_finish_resource_count != -1 && !cursor.isNull(index_finish_resource_count)) {
      model.setFinishResourceCount(cursor.getInt(index_finish_resource_count));
    } else {
      model.setFinishResourceCount(0);
    }

    int index_video_count = cursor.getColumnIndex("video_count");
    if (index_video_count != -1 && !cursor.isNull(index_video_count)) {
      model.setVideoCount(cursor.getInt(index_video_count));
    } else {
      model.setVideoCount(0);
    }

    int index_document_count = cursor.getColumnIndex("document_count");
    if (index_document_count != -1 && !cursor.isNull(index_document_count)) {
      model.setDocumentCount(cursor.getInt(index_document_count));
    } else {
      model.setDocumentCount(0);
    }

    int index_exercise_count = cursor.getColumnIndex("exercise_count");
    if (index_exercise_count != -1 && !cursor.isNull(index_exercise_count)) {
      model.setExerciseCount(cursor.getInt(index_exercise_count));
    } else {
      model.setExerciseCount(0);
    }

    int index_available_access_count = cursor.getColumnIndex("available_access_count");
    if (index_available_access_count != -1 && !cursor.isNull(index_available_access_count)) {
      model.setAvailableAccessCount(cursor.getInt(index_available_access_count));
    } else {
      model.setAvailableAccessCount(0);
    }

    int index_regist_start_time = cursor.getColumnIndex("regist_start_time");
    if (index_regist_start_time != -1 && !cursor.isNull(index_regist_start_time)) {
      // Time strings come back exactly as stored, and a NULL column yields null rather than an
      // empty string.
      model.setRegistStartTime(cursor.getString(index_regist_start_time));
    } else {
      model.setRegistStartTime(null);
    }

    int index_regist_end_time = cursor.getColumnIndex("regist_end_time");
    if (index_regist_end_time != -1 && !cursor.isNull(index_regist_end_time)) {
      model.setRegistEndTime(cursor.getString(index_regist_end_time));
    } else {
      model.setRegistEndTime(null);
    }

    int index_course_start_time = cursor.getColumnIndex("course_start_time");
    if (index_course_start_time != -1 && !cursor.isNull(index_course_start_time)) {
      model.setCourseStartTime(cursor.getString(index_course_start_time));
    } else {
      model.setCourseStartTime(null);
    }

    int index_course_end_time = cursor.getColumnIndex("course_end_time");
    if (index_course_end_time != -1 && !cursor.isNull(index_course_end_time)) {
      model.setCourseEndTime(cursor.getString(index_course_end_time));
    } else {
      model.setCourseEndTime(null);
    }

    int index_status_code = cursor.getColumnIndex("status_code");
    if (index_status_code != -1 && !cursor.isNull(index_status_code)) {
      model.setStatusCode(cursor.getInt(index_status_code));
    } else {
      model.setStatusCode(0);
    }

    int index_appraise_total_number = cursor.getColumnIndex("appraise_total_number");
    if (index_appraise_total_number != -1 && !cursor.isNull(index_appraise_total_number)) {
      model.setAppraiseTotalNumber(cursor.getInt(index_appraise_total_number));
    } else {
      model.setAppraiseTotalNumber(0);
    }

    int index_appraise_avg_star = cursor.getColumnIndex("appraise_avg_star");
    if (index_appraise_avg_star != -1 && !cursor.isNull(index_appraise_avg_star)) {
      // Read with getFloat, while the write paths use bindDouble and a REAL column.
      model.setAppraiseAvgStar(cursor.getFloat(index_appraise_avg_star));
    } else {
      model.setAppraiseAvgStar(0);
    }

    int index_share_weblink = cursor.getColumnIndex("share_weblink");
    if (index_share_weblink != -1 && !cursor.isNull(index_share_weblink)) {
      model.setShareWeblink(cursor.getString(index_share_weblink));
    } else {
      model.setShareWeblink(null);
    }

    int index_sequential = cursor.getColumnIndex("sequential");
    if (index_sequential != -1 && !cursor.isNull(index_sequential)) {
      model.setSequential(cursor.getInt(index_sequential));
    } else {
      model.setSequential(0);
    }

    int index_is_fav = cursor.getColumnIndex("is_fav");
    if (index_is_fav != -1 && !cursor.isNull(index_is_fav)) {
      // Only exactly 1 maps to true. Any other stored integer, such as 2 or -1, reads as false,
      // and so does a NULL or missing column.
      model.setIsFav(cursor.getInt(index_is_fav) == 1);
    } else {
      model.setIsFav(false);
    }

    int index_fav_id = cursor.getColumnIndex("fav_id");
    if (index_fav_id != -1 && !cursor.isNull(index_fav_id)) {
      // fav_id is read with getInt; the write paths use bindLong.
      model.setFavId(cursor.getInt(index_fav_id));
    } else {
      model.setFavId(0);
    }

    int index_modul_setting_vos = cursor.getColumnIndex("modul_setting_vos");
    if (index_modul_setting_vos != -1 && !cursor.isNull(index_modul_setting_vos)) {
      // The list is rebuilt by the converter from stored text. A NULL column gives null, not an
      // empty list.
      model.setModulSettingVos(typeConverterModulSettingListConverter.getModelValue(cursor.getString(index_modul_setting_vos)));
    } else {
      model.setModulSettingVos(null);
    }

    int index_resource_downloadable = cursor.getColumnIndex("resource_downloadable");
    if (index_resource_downloadable != -1 && !cursor.isNull(index_resource_downloadable)) {
      // The same 1-only rule applies to all boolean columns, including resource_downloadable,
      // is_accessed and has_knowledge_catalog.
      model.setResourceDownloadable(cursor.getInt(index_resource_downloadable) == 1);
    } else {
      model.setResourceDownloadable(false);
    }

    int index_is_accessed = cursor.getColumnIndex("is_accessed");
    if (index_is_accessed != -1 && !cursor.isNull(index_is_accessed)) {
      model.setIsAccessed(cursor.getInt(index_is_accessed) == 1);
    } else {
      model.setIsAccessed(false);
    }

    int index_has_knowledge_catalog = cursor.getColumnIndex("has_knowledge_catalog");
    if (index_has_knowledge_catalog != -1 && !cursor.isNull(index_has_knowledge_catalog)) {
      model.setHasKnowledgeCatalog(cursor.getInt(index_has_knowledge_catalog) == 1);
    } else {
      model.setHasKnowledgeCatalog(false);
    }

    int index_period_display_type = cursor.getColumnIndex("period_display_type");
    if (index_period_display_type != -1 && !cursor.isNull(index_period_display_type)) {
      model.setPeriodDisplayType(cursor.getInt(index_period_display_type));
    } else {
      model.setPeriodDisplayType(0);
    }

    int index_context_id = cursor.getColumnIndex("context_id");
    if (index_context_id != -1 && !cursor.isNull(index_context_id)) {
      model.setContextId(cursor.getString(index_context_id));
    } else {
      model.setContextId(null);
    }

    int index_course_area = cursor.getColumnIndex("course_area");
    if (index_course_area != -1 && !cursor.isNull(index_course_area)) {
      model.setCourseArea(cursor.getString(index_course_area));
    } else {
      model.setCourseArea(null);
    }

    int index_sub_type = cursor.getColumnIndex("sub_type");
    if (index_sub_type != -1 && !cursor.isNull(index_sub_type)) {
      model.setSubType(cursor.getInt(index_sub_type));
    } else {
      model.setSubType(0);
    }

    int index_course_config_vo = cursor.getColumnIndex("course_config_vo");
    if (index_course_config_vo != -1 && !cursor.isNull(index_course_config_vo)) {
      // courseConfigVo is parsed only from non-NULL text. Otherwise it is set to null.
      model.setCourseConfigVo(typeConverterCourseConfigVoConverter.getModelValue(cursor.getString(index_course_config_vo)));
    } else {
      model.setCourseConfigVo(null);
    }

    int index_business_type = cursor.getColumnIndex("business_type");
    if (index_business_type != -1 && !cursor.isNull(index_business_type)) {
      model.setBusinessType(cursor.getString(index_business_type));
    } else {
      model.setBusinessType(null);
    }

    int index_adjacent_live = cursor.getColumnIndex("adjacent_live");
    if (index_adjacent_live != -1 && !cursor.isNull(index_adjacent_live)) {
      // adjacentLive is rebuilt through CourseResourceConverter from non-NULL text, or set to
      // null.
      model.setAdjacentLive(typeConverterCourseResourceConverter.getModelValue(cursor.getString(index_adjacent_live)));
    } else {
      model.setAdjacentLive(null);
    }

    int index_has_enroll_voucher = cursor.getColumnIndex("has_enroll_voucher");
    if (index_has_enroll_voucher != -1 && !cursor.isNull(index_has_enroll_voucher)) {
      model.setHasEnrollVoucher(cursor.getInt(index_has_enroll_voucher) == 1);
    } else {
      model.setHasEnrollVoucher(false);
    }

    int index_can_scan_user_enroll_voucher = cursor.getColumnIndex("can_scan_user_enroll_voucher");
    if (index_can_scan_user_enroll_voucher != -1 && !cursor.isNull(index_can_scan_user_enroll_voucher)) {
      model.setCanScanUserEnrollVoucher(cursor.getInt(index_can_scan_user_enroll_voucher) == 1);
    } else {
      model.setCanScanUserEnrollVoucher(false);
    }

    int index_create_user_id = cursor.getColumnIndex("create_user_id");
    if (index_create_user_id != -1 && !cursor.isNull(index_create_user_id)) {
      // getLong matches the INTEGER column and the bindLong write. An absent or NULL column keeps
      // createUserId null rather than 0.
      model.setCreateUserId(cursor.getLong(index_create_user_id));
    } else {
      model.setCreateUserId(null);
    }

    int index_project_settings = cursor.getColumnIndex("project_settings");
    if (index_project_settings != -1 && !cursor.isNull(index_project_settings)) {
      // projectSettings is parsed by the list converter, or set to null when the column is NULL or
      // absent.
      model.setProjectSettings(typeConverterProjectSettinggListConverter.getModelValue(cursor.getString(index_project_settings)));
    } else {
      model.setProjectSettings(null);
    }

    int index_biz_view_config = cursor.getColumnIndex("biz_view_config");
    if (index_biz_view_config != -1 && !cursor.isNull(index_biz_view_config)) {
      // Parsed by the same HashMapConverter instance as passRule.
      model.setBizViewConfig(typeConverterHashMapConverter.getModelValue(cursor.getString(index_biz_view_config)));
    } else {
      model.setBizViewConfig(null);
    }
  }

  @Override
  public final boolean exists(CourseVo model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT(*) on course_vo through the given wrapper, filtered by the two-column key
    // clause. It returns true when the count is at least 1.
    return new Select(Method.count()).from(CourseVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseVo model) {
    // ANDs equality on both key columns, user_id and _id, so a match is per user and per course.
    // Filtering on _id alone would match the same course for every user.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseVo_Table.user_id.eq(model.getUserId()));
    clause.and(CourseVo_Table._id.eq(model.getBusinessCourseId()));
    return clause;
  }

  @Override
  public final CourseVo newInstance() {
    // Creates an empty CourseVo with its no-argument constructor, ready to be filled by
    // loadFromCursor.
    return new CourseVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Resolves a column property by name through CourseVo_Table rather than by a separate lookup
    // here.
    return CourseVo_Table.getProperty(name);
  }
}
