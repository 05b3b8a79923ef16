/*
 * Maps EleMyStudyData to the one-column ele_study_data table. The bind methods write user_id,
 * loadFromCursor reads it back, and exists and getPrimaryConditionClause match a row on that
 * column. A null id is written as SQL NULL.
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
public final class EleMyStudyData_Adapter extends ModelAdapter<EleMyStudyData> {

  public EleMyStudyData_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleMyStudyData> getModelClass() {
    return EleMyStudyData.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_study_data`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleMyStudyData_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleMyStudyData model) {
    // The null case puts an explicit NULL so the column key is always in the values.
    if (model.getUserId() != null) {
      values.put(EleMyStudyData_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleMyStudyData_Table.user_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleMyStudyData model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleMyStudyData model, int start) {
    // Slot start + 1 is the one placeholder; with start 0 the id binds to slot 1.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleMyStudyData model) {
    // Offset 0 matches the INSERT's single column.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_study_data`(`user_id`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_study_data`(`user_id`) VALUES (?)";
  }

  @Override
  public final String getCreationQuery() {
    // user_id is the only column and the primary key; IF NOT EXISTS makes creation safe to repeat
    // on an existing database.
    return "CREATE TABLE IF NOT EXISTS `ele_study_data`(`user_id` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleMyStudyData model) {
    // Both a missing column (index -1) and a NULL value leave userId null.
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
  }

  @Override
  public final boolean exists(EleMyStudyData model, DatabaseWrapper wrapper) {
    // True when at least one row has the model's user id.
    return new Select(Method.count()).from(EleMyStudyData.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleMyStudyData model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on user_id alone.
    clause.and(EleMyStudyData_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleMyStudyData newInstance() {
    // Gives DBFlow an empty model for loadFromCursor to fill.
    return new EleMyStudyData();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return EleMyStudyData_Table.getProperty(name);
  }
}
