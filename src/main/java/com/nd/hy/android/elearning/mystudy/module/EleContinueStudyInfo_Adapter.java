/*
 * Maps EleContinueStudyInfo to the one-column ele_continue_study_info table. The bind methods
 * write user_id, and loadFromCursor reads it back. exists and getPrimaryConditionClause look up a
 * row by that same column. A null id is written as SQL NULL rather than being left out.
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
public final class EleContinueStudyInfo_Adapter extends ModelAdapter<EleContinueStudyInfo> {

  public EleContinueStudyInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleContinueStudyInfo> getModelClass() {
    return EleContinueStudyInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_continue_study_info`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleContinueStudyInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleContinueStudyInfo model) {
    // A null id is still put, as an explicit NULL entry, so the key is present in the values
    // either way.
    if (model.getUserId() != null) {
      values.put(EleContinueStudyInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleContinueStudyInfo_Table.user_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleContinueStudyInfo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleContinueStudyInfo model, int start) {
    // start shifts the 1-based slot; with start 0 the id fills the single ? of the INSERT.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleContinueStudyInfo model) {
    // Offset 0 gives the same layout the INSERT query expects.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_continue_study_info`(`user_id`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_continue_study_info`(`user_id`) VALUES (?)";
  }

  @Override
  public final String getCreationQuery() {
    // user_id is both the only column and the key; IF NOT EXISTS keeps a second creation from
    // failing.
    return "CREATE TABLE IF NOT EXISTS `ele_continue_study_info`(`user_id` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleContinueStudyInfo model) {
    // A missing column (index -1) and a stored NULL both leave userId null.
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
  }

  @Override
  public final boolean exists(EleContinueStudyInfo model, DatabaseWrapper wrapper) {
    // True when the count of rows with the model's user id is above zero.
    return new Select(Method.count()).from(EleContinueStudyInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleContinueStudyInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition uses user_id alone, the table's key.
    clause.and(EleContinueStudyInfo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleContinueStudyInfo newInstance() {
    // Returns an empty model, which loadFromCursor then fills.
    return new EleContinueStudyInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return EleContinueStudyInfo_Table.getProperty(name);
  }
}
