/*
 * Maps ExamLastTimeTipInfo objects to rows of the ExamLastTimeTipInfo table for DBFlow, and maps
 * rows back. Writes pass through bindToInsertValues or bindToInsertStatement, which always emit
 * id, user_id and showed in that order. Reads pass through loadFromCursor. Rows are identified by
 * the pair (id, user_id): getPrimaryConditionClause builds that match, and exists counts rows
 * against it. Name-to-column lookups are delegated to ExamLastTimeTipInfo_Table.
 */
package com.nd.ele.android.exp.data.model;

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
public final class ExamLastTimeTipInfo_Adapter
    extends ModelAdapter<ExamLastTimeTipInfo> {
  /**
   * Creates an instance of {@link ModelAdapter} using the specified {@link DatabaseDefinition}.
   *
   * @param holder
   * @param databaseDefinition
   */
  public ExamLastTimeTipInfo_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Never runs, because Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<ExamLastTimeTipInfo> getModelClass() {
    return ExamLastTimeTipInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ExamLastTimeTipInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ExamLastTimeTipInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ExamLastTimeTipInfo model) {
    // Null strings are put as an explicit SQL NULL rather than left out, so all three keys are
    // always present in the ContentValues.
    if (model.getId() != null) {
      values.put(ExamLastTimeTipInfo_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(ExamLastTimeTipInfo_Table.id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(ExamLastTimeTipInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(ExamLastTimeTipInfo_Table.user_id.getCursorKey());
    }
    // The boolean is stored as INTEGER 1 or 0, which matches the column type in getCreationQuery.
    values.put(ExamLastTimeTipInfo_Table.showed.getCursorKey(), model.getShowed() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ExamLastTimeTipInfo model) {
    // Updates bind the same three columns as inserts, key columns included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExamLastTimeTipInfo model,
      int start) {
    // Positions are offset by start; with start 0, id, user_id and showed fill placeholders 1, 2
    // and 3 of the INSERT query, so this order must match getInsertStatementQuery.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.getShowed() ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ExamLastTimeTipInfo model) {
    // Offset 0 fits because the compiled query has exactly these three placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ExamLastTimeTipInfo`(`id`,`user_id`,`showed`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ExamLastTimeTipInfo`(`id`,`user_id`,`showed`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key lets the same id appear once per user_id.
    return "CREATE TABLE IF NOT EXISTS `ExamLastTimeTipInfo`(`id` TEXT,`user_id` TEXT,`showed` INTEGER, PRIMARY KEY(`id`,`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ExamLastTimeTipInfo model) {
    // Columns are located by name; a cursor that lacks a column leaves the field null or false
    // instead of failing.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    int indexshowed = cursor.getColumnIndex("showed");
    if (indexshowed != -1 && !cursor.isNull(indexshowed)) {
      // Only a stored 1 reads as true; a stored 2, for example, would load as false.
      model.setShowed(cursor.getInt(indexshowed) == 1);
    } else {
      // 0 == 1 is false, so a missing or NULL showed loads as false.
      model.setShowed(0 == 1);
    }
  }

  @Override
  public final boolean exists(ExamLastTimeTipInfo model, DatabaseWrapper wrapper) {
    // True when at least one row matches both key columns of the given model.
    return new Select(Method.count()).from(ExamLastTimeTipInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ExamLastTimeTipInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ExamLastTimeTipInfo_Table.id.eq(model.getId()));
    // Both key parts are required, so the match is per id and per user.
    clause.and(ExamLastTimeTipInfo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final ExamLastTimeTipInfo newInstance() {
    return new ExamLastTimeTipInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Names other than the three columns throw IllegalArgumentException in the Table class.
    return ExamLastTimeTipInfo_Table.getProperty(name);
  }
}
