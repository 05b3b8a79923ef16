/*
 * Maps CourseAiDeadlineTipInfo objects to rows of the course_ai_deadline_tip_info table for
 * DBFlow, paired with CourseAiDeadlineTipInfo_Table, which holds the column properties. Writes go
 * through the ContentValues or prepared-statement binders, which keep the column order course_id,
 * user_id, enable used by the insert SQL. Reads go through loadFromCursor. A row is identified by
 * its course_id and user_id pair, which is both the composite primary key and the condition exists
 * uses. The enable flag is stored as INTEGER 1 or 0.
 */
package com.nd.hy.android.lesson.data.model;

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

public final class CourseAiDeadlineTipInfo_Adapter extends ModelAdapter<CourseAiDeadlineTipInfo> {
  public CourseAiDeadlineTipInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseAiDeadlineTipInfo> getModelClass() {
    return CourseAiDeadlineTipInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`course_ai_deadline_tip_info`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseAiDeadlineTipInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CourseAiDeadlineTipInfo model) {
    // A null id becomes an explicit NULL entry, so the key is still present in the values.
    if (model.getCourseId() != null) {
      values.put(CourseAiDeadlineTipInfo_Table.course_id.getCursorKey(), model.getCourseId());
    } else {
      values.putNull(CourseAiDeadlineTipInfo_Table.course_id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(CourseAiDeadlineTipInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(CourseAiDeadlineTipInfo_Table.user_id.getCursorKey());
    }
    // true is stored as 1 and false as 0; loadFromCursor treats only 1 as true when reading back.
    values.put(CourseAiDeadlineTipInfo_Table.enable.getCursorKey(), model.getEnable() ? 1 : 0);
  }

  /**
   * Update values are the same as insert values because every column, the key columns included, is
   * written.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CourseAiDeadlineTipInfo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CourseAiDeadlineTipInfo model, int start) {
    // Positions are offset by start. With start 0, course_id binds to parameter 1, user_id to 2
    // and enable to 3, matching the order of the ? marks in the insert query.
    if (model.getCourseId() != null) {
      statement.bindString(start + 1, model.getCourseId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.getEnable() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CourseAiDeadlineTipInfo model) {
    // Uses offset 0, so the model fills parameters 1 to 3.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `course_ai_deadline_tip_info`(`course_id`,`user_id`,`enable`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `course_ai_deadline_tip_info`(`course_id`,`user_id`,`enable`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key limits each course_id and user_id pair to a single row.
    return "CREATE TABLE IF NOT EXISTS `course_ai_deadline_tip_info`(`course_id` TEXT,`user_id` TEXT,`enable` INTEGER, PRIMARY KEY(`course_id`,`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseAiDeadlineTipInfo model) {
    {
      // Columns are found by name. A cursor whose projection lacks the column (index -1), or whose
      // value is NULL, leaves the field null instead of throwing.
      final int columnIndex = cursor.getColumnIndex("course_id");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.setCourseId(cursor.getString(columnIndex));
      } else {
        model.setCourseId(null);
      }
    }
    {
      final int columnIndex = cursor.getColumnIndex("user_id");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.setUserId(cursor.getString(columnIndex));
      } else {
        model.setUserId(null);
      }
    }
    {
      final int columnIndex = cursor.getColumnIndex("enable");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
        // Any stored value other than 1, such as 0 or 2, loads as false, and a missing or NULL
        // column also gives false.
        model.setEnable(cursor.getInt(columnIndex) == 1);
      } else {
        model.setEnable(false);
      }
    }
  }

  @Override
  public final boolean exists(CourseAiDeadlineTipInfo model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary-key clause, so existence depends only on course_id and
    // user_id, not on enable.
    return new Select(Method.count()).from(CourseAiDeadlineTipInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseAiDeadlineTipInfo model) {
    // Both key columns are ANDed. With course_id "c1" and user_id "u1", the clause matches only
    // the row holding that exact pair.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseAiDeadlineTipInfo_Table.course_id.eq(model.getCourseId()));
    clause.and(CourseAiDeadlineTipInfo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final CourseAiDeadlineTipInfo newInstance() {
    return new CourseAiDeadlineTipInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class, which throws IllegalArgumentException for an unknown column.
    return CourseAiDeadlineTipInfo_Table.getProperty(columnName);
  }
}
