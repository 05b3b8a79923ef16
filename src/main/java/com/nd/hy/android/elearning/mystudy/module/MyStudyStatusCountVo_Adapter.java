/*
 * Maps MyStudyStatusCountVo to a table with one TEXT key, user_id, and six INTEGER count columns.
 * The ContentValues path and the statement path write the same seven values, and the statement
 * path binds them in the column order of the insert query. loadFromCursor reads each column by
 * name and falls back to null or 0. exists and getPrimaryConditionClause find a row by user_id
 * alone.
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
public final class MyStudyStatusCountVo_Adapter extends ModelAdapter<MyStudyStatusCountVo> {

  /**
   * The holder argument is not used. The branch never runs, since Boolean.FALSE unboxes to false,
   * and only names Hack.class.
   */
  public MyStudyStatusCountVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<MyStudyStatusCountVo> getModelClass() {
    return MyStudyStatusCountVo.class;
  }

  @Override
  public final String getTableName() {
    // The table name is quoted with backticks for SQL.
    return "`my_study_status_count_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return MyStudyStatusCountVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MyStudyStatusCountVo model) {
    // Only the id can be null. When it is, the id is stored as an explicit NULL so that the key
    // stays present in the values.
    if (model.getUserId() != null) {
      values.put(MyStudyStatusCountVo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(MyStudyStatusCountVo_Table.user_id.getCursorKey());
    }
    // The counters are primitive ints and can never be null, so each one is put directly with no
    // null branch.
    values.put(MyStudyStatusCountVo_Table.studying_count.getCursorKey(), model.getStudyingCount());
    values.put(MyStudyStatusCountVo_Table.finish_count.getCursorKey(), model.getFinishCount());
    values.put(MyStudyStatusCountVo_Table.enrolling_count.getCursorKey(), model.getEnrollingCount());
    values.put(MyStudyStatusCountVo_Table.studying_require_course_count.getCursorKey(), model.getStudyingRequireCourseCount());
    values.put(MyStudyStatusCountVo_Table.task_studying_count.getCursorKey(), model.getTaskStudyingCount());
    values.put(MyStudyStatusCountVo_Table.task_complete_count.getCursorKey(), model.getTaskCompleteCount());
  }

  @Override
  public final void bindToContentValues(ContentValues values, MyStudyStatusCountVo model) {
    // Insert and update use the same seven columns, so updates also rewrite the user_id key
    // column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MyStudyStatusCountVo model, int start) {
    // The parameter positions follow the insert query: start+1 is user_id and start+2 through
    // start+7 are the six counters. With start 0, for example, finish_count goes to position 3,
    // the third placeholder.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
    // bindLong widens each int counter, and the values fill the INTEGER columns in the same order
    // as the query's column list.
    statement.bindLong(start + 2, model.getStudyingCount());
    statement.bindLong(start + 3, model.getFinishCount());
    statement.bindLong(start + 4, model.getEnrollingCount());
    statement.bindLong(start + 5, model.getStudyingRequireCourseCount());
    statement.bindLong(start + 6, model.getTaskStudyingCount());
    statement.bindLong(start + 7, model.getTaskCompleteCount());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MyStudyStatusCountVo model) {
    // Start 0 makes the positions 1 to 7 match the seven placeholders exactly.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must stay in step with the bind positions in bindToInsertStatement.
    // Swapping two names would silently store one count in the other's column.
    return "INSERT INTO `my_study_status_count_vo`(`user_id`,`studying_count`,`finish_count`,`enrolling_count`,`studying_require_course_count`,`task_studying_count`,`task_complete_count`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `my_study_status_count_vo`(`user_id`,`studying_count`,`finish_count`,`enrolling_count`,`studying_require_course_count`,`task_studying_count`,`task_complete_count`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // All counters are INTEGER columns. Only user_id forms the primary key, so each non-null user
    // id has at most one row.
    return "CREATE TABLE IF NOT EXISTS `my_study_status_count_vo`(`user_id` TEXT,`studying_count` INTEGER,`finish_count` INTEGER,`enrolling_count` INTEGER,`studying_require_course_count` INTEGER,`task_studying_count` INTEGER,`task_complete_count` INTEGER, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, MyStudyStatusCountVo model) {
    // Every column is looked up by name, so the column order of the cursor does not matter, and a
    // projection that leaves a column out simply gives the fallback value.
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    // A NULL or absent counter becomes 0. After loading, it cannot be told apart from a real count
    // of zero.
    int indexstudying_count = cursor.getColumnIndex("studying_count");
    if (indexstudying_count != -1 && !cursor.isNull(indexstudying_count)) {
      model.setStudyingCount(cursor.getInt(indexstudying_count));
    } else {
      model.setStudyingCount(0);
    }
    int indexfinish_count = cursor.getColumnIndex("finish_count");
    if (indexfinish_count != -1 && !cursor.isNull(indexfinish_count)) {
      model.setFinishCount(cursor.getInt(indexfinish_count));
    } else {
      model.setFinishCount(0);
    }
    int indexenrolling_count = cursor.getColumnIndex("enrolling_count");
    if (indexenrolling_count != -1 && !cursor.isNull(indexenrolling_count)) {
      model.setEnrollingCount(cursor.getInt(indexenrolling_count));
    } else {
      model.setEnrollingCount(0);
    }
    int indexstudying_require_course_count = cursor.getColumnIndex("studying_require_course_count");
    if (indexstudying_require_course_count != -1 && !cursor.isNull(indexstudying_require_course_count)) {
      model.setStudyingRequireCourseCount(cursor.getInt(indexstudying_require_course_count));
    } else {
      model.setStudyingRequireCourseCount(0);
    }
    int indextask_studying_count = cursor.getColumnIndex("task_studying_count");
    if (indextask_studying_count != -1 && !cursor.isNull(indextask_studying_count)) {
      model.setTaskStudyingCount(cursor.getInt(indextask_studying_count));
    } else {
      model.setTaskStudyingCount(0);
    }
    int indextask_complete_count = cursor.getColumnIndex("task_complete_count");
    if (indextask_complete_count != -1 && !cursor.isNull(indextask_complete_count)) {
      model.setTaskCompleteCount(cursor.getInt(indextask_complete_count));
    } else {
      model.setTaskCompleteCount(0);
    }
  }

  @Override
  public final boolean exists(MyStudyStatusCountVo model, DatabaseWrapper wrapper) {
    // True when at least one row matches the user_id condition built below.
    return new Select(Method.count()).from(MyStudyStatusCountVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(MyStudyStatusCountVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The clause holds only the user id; the counters play no part in finding the row.
    clause.and(MyStudyStatusCountVo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final MyStudyStatusCountVo newInstance() {
    return new MyStudyStatusCountVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Resolves a column name to its property through MyStudyStatusCountVo_Table.
    return MyStudyStatusCountVo_Table.getProperty(name);
  }
}
