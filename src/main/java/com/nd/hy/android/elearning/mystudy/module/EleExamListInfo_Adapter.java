/*
 * Maps EleExamListInfo to the one-column ele_mystudy_myexam_list table. The bind methods write
 * user_id, loadFromCursor reads it back, and exists and getPrimaryConditionClause find a row by
 * that column. A null id becomes SQL NULL on each write path.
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
public final class EleExamListInfo_Adapter extends ModelAdapter<EleExamListInfo> {

  public EleExamListInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleExamListInfo> getModelClass() {
    return EleExamListInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_mystudy_myexam_list`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleExamListInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleExamListInfo model) {
    // The null branch puts an explicit NULL so the column key is always present.
    if (model.getUserId() != null) {
      values.put(EleExamListInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleExamListInfo_Table.user_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleExamListInfo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleExamListInfo model, int start) {
    // Slot start + 1 is the single placeholder; with start 0 that is slot 1.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleExamListInfo model) {
    // Offset 0 matches the column layout of the INSERT.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_mystudy_myexam_list`(`user_id`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_mystudy_myexam_list`(`user_id`) VALUES (?)";
  }

  @Override
  public final String getCreationQuery() {
    // The table is named differently from the class; user_id is its only column and its key, and
    // IF NOT EXISTS makes creation repeatable.
    return "CREATE TABLE IF NOT EXISTS `ele_mystudy_myexam_list`(`user_id` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleExamListInfo model) {
    // Index -1 (column absent) and a NULL value both give a null userId.
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
  }

  @Override
  public final boolean exists(EleExamListInfo model, DatabaseWrapper wrapper) {
    // Any row counted for the model's user id means it exists.
    return new Select(Method.count()).from(EleExamListInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleExamListInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The lookup key is user_id alone.
    clause.and(EleExamListInfo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleExamListInfo newInstance() {
    return new EleExamListInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return EleExamListInfo_Table.getProperty(name);
  }
}
