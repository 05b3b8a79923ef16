/*
 * Maps StudyStatisticsVo objects to the table study_statistics_vos for DBFlow. The row has two
 * columns: the list of configuration entries, stored as TEXT through
 * StudyStatisticsConfigVosConverter, and user_id, which is the primary key. The table has no
 * auto-increment column, so the insert and full binders write the same two columns and the two
 * insert queries are the same. Existence checks and primary conditions match on user_id alone.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.content.ContentValues;
import android.database.Cursor;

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
 * This is generated code. Please do not modify
 */
public final class StudyStatisticsVo_Adapter extends ModelAdapter<StudyStatisticsVo> {
  /**
   * One converter instance is shared by all bind and load calls of this adapter.
   */
  private final StudyStatisticsConfigVos.StudyStatisticsConfigVosConverter typeConverterStudyStatisticsConfigVosConverter = new StudyStatisticsConfigVos.StudyStatisticsConfigVosConverter();


  /**
   * The holder argument goes unused. Only databaseDefinition reaches the superclass.
   */
  public StudyStatisticsVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<StudyStatisticsVo> getModelClass() {
    return StudyStatisticsVo.class;
  }

  @Override
  public final String getTableName() {
    return "`study_statistics_vos`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return StudyStatisticsVo_Table.getAllColumnProperties();
  }

  /**
   * user_id is bound here as well, because it is the primary key and the caller supplies it rather
   * than the database. A null list or null user id becomes SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, StudyStatisticsVo model) {
    String refstudyStatisticsConfigVosList = null;
    if (model.getStudyStatisticsConfigVosList() != null) {
      refstudyStatisticsConfigVosList = typeConverterStudyStatisticsConfigVosConverter.getDBValue(model.getStudyStatisticsConfigVosList());
    }
    if (refstudyStatisticsConfigVosList != null) {
      values.put(StudyStatisticsVo_Table.study_statistics_config_vos.getCursorKey(), refstudyStatisticsConfigVosList);
    } else {
      values.putNull(StudyStatisticsVo_Table.study_statistics_config_vos.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(StudyStatisticsVo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(StudyStatisticsVo_Table.user_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, StudyStatisticsVo model) {
    // No extra key column needs adding, so the full content values are the same as the insert
    // values.
    bindToInsertValues(values, model);
  }

  /**
   * Binds ?start+1 to the config list and ?start+2 to user_id, in the column order of both insert
   * queries.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StudyStatisticsVo model, int start) {
    String refstudyStatisticsConfigVosList = null;
    if (model.getStudyStatisticsConfigVosList() != null) {
      refstudyStatisticsConfigVosList = typeConverterStudyStatisticsConfigVosConverter.getDBValue(model.getStudyStatisticsConfigVosList());
    }
    if (refstudyStatisticsConfigVosList != null) {
      statement.bindString(start + 1, refstudyStatisticsConfigVosList);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, StudyStatisticsVo model) {
    // Start 0 puts the list at ?1 and user_id at ?2. This binding works for the compiled query
    // because its text is the same as the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `study_statistics_vos`(`study_statistics_config_vos`,`user_id`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `study_statistics_vos`(`study_statistics_config_vos`,`user_id`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // user_id is a TEXT primary key with no conflict clause. A second plain insert with the same
    // user_id therefore fails under SQLite's default ABORT behaviour instead of replacing the row.
    return "CREATE TABLE IF NOT EXISTS `study_statistics_vos`(`study_statistics_config_vos` TEXT,`user_id` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, StudyStatisticsVo model) {
    // A missing or NULL column leaves the matching field null. The list text is turned back into
    // entries only when a value is present.
    int indexstudy_statistics_config_vos = cursor.getColumnIndex("study_statistics_config_vos");
    if (indexstudy_statistics_config_vos != -1 && !cursor.isNull(indexstudy_statistics_config_vos)) {
      model.setStudyStatisticsConfigVosList(typeConverterStudyStatisticsConfigVosConverter.getModelValue(cursor.getString(indexstudy_statistics_config_vos)));
    } else {
      model.setStudyStatisticsConfigVosList(null);
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
  }

  @Override
  public final boolean exists(StudyStatisticsVo model, DatabaseWrapper wrapper) {
    // Unlike the id-based adapter, there is no guard on the key, so the count query runs even when
    // user_id is null.
    return new Select(Method.count()).from(StudyStatisticsVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(StudyStatisticsVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only user_id identifies a row, so each user has at most one statistics record.
    clause.and(StudyStatisticsVo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final StudyStatisticsVo newInstance() {
    return new StudyStatisticsVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return StudyStatisticsVo_Table.getProperty(name);
  }
}
