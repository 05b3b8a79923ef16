/*
 * Maps UserTaskResult onto the user_task_result table for DBflow, with three columns (user_id,
 * total and items) and user_id as the primary key, so one row is kept per user id. Writing binds
 * the fields in that column order and runs items through a TaskListConverter. Reading does the
 * reverse from a cursor, looking each column up by name. Existence checks go through
 * getPrimaryConditionClause, which matches on user_id alone.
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
public final class UserTaskResult_Adapter extends ModelAdapter<UserTaskResult> {
  /**
   * One converter instance serves every write and read of the items column.
   */
  private final UserTaskResult.TaskListConverter typeConverter_items = new UserTaskResult.TaskListConverter();

  public UserTaskResult_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Boolean.FALSE unboxes to false, so the print never runs and only the reference to Hack
    // remains.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<UserTaskResult> getModelClass() {
    return UserTaskResult.class;
  }

  @Override
  public final String getTableName() {
    return "`user_task_result`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserTaskResult_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserTaskResult model) {
    if (model.getUserId() != null) {
      values.put(UserTaskResult_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(UserTaskResult_Table.user_id.getCursorKey());
    }
    values.put(UserTaskResult_Table.total.getCursorKey(), model.getTotal());
    // A null list is stored as NULL without calling the converter; a non-null list is turned into
    // its string first.
    String refitems = model.getItems() != null ? typeConverter_items.getDBValue(model.getItems()) : null;
    if (refitems != null) {
      values.put(UserTaskResult_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(UserTaskResult_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserTaskResult model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserTaskResult model, int start) {
    // Statement indexes are one-based and offset by start, so with start 0 the fields user_id,
    // total and items take 1, 2 and 3, matching the column order of the insert query.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
    // total is an int bound as a long into the INTEGER column.
    statement.bindLong(start + 2, model.getTotal());
    String refitems = model.getItems() != null ? typeConverter_items.getDBValue(model.getItems()) : null;
    if (refitems != null) {
      statement.bindString(start + 3, refitems);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserTaskResult model) {
    // Binds from index 1, which is the layout of the compiled insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `user_task_result`(`user_id`,`total`,`items`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `user_task_result`(`user_id`,`total`,`items`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The primary key on user_id allows one row per user id; total holds the page's count and
    // items holds its JSON.
    return "CREATE TABLE IF NOT EXISTS `user_task_result`(`user_id` TEXT,`total` INTEGER,`items` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserTaskResult model) {
    int indexuser_id = cursor.getColumnIndex("user_id");
    // A column missing from the cursor (index -1) or holding NULL sets the field to its empty
    // value: null for user_id and items, 0 for total.
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    int indextotal = cursor.getColumnIndex("total");
    if (indextotal != -1 && !cursor.isNull(indextotal)) {
      model.setTotal(cursor.getInt(indextotal));
    } else {
      model.setTotal(0);
    }
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      model.setItems(typeConverter_items.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
  }

  @Override
  public final boolean exists(UserTaskResult model, DatabaseWrapper wrapper) {
    // True when at least one row has this model's user_id, counted with SELECT COUNT.
    return new Select(Method.count()).from(UserTaskResult.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserTaskResult model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only user_id forms the key; total and items take no part in matching.
    clause.and(UserTaskResult_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final UserTaskResult newInstance() {
    return new UserTaskResult();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserTaskResult_Table.getProperty(name);
  }
}
