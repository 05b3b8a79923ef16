// Generated-style DBFlow adapter of table `UserLearningTaskEntity` (UserLearningTaskEntity): binds, loads and identifies its rows.
package nd.sdp.elearning.studytasks.module;

import android.content.ContentValues;
import android.database.Cursor;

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
 * Maps UserLearningTaskEntity objects to rows of `UserLearningTaskEntity`. The three numbers are
 * INTEGER columns, and the item list is kept as JSON text in one column, so one row holds one
 * whole cached page.
 */
public final class UserLearningTaskEntity_Adapter extends ModelAdapter<UserLearningTaskEntity> {
  /**
   * One converter instance serves both directions: getDBValue when binding items and getModelValue
   * when loading them.
   */
  private final UserLearningTaskVo.ListConverter typeConverterUserLearningTaskVoListConverter = new UserLearningTaskVo.ListConverter();

  public UserLearningTaskEntity_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserLearningTaskEntity> getModelClass() {
    return UserLearningTaskEntity.class;
  }

  @Override
  public final String getTableName() {
    return "`UserLearningTaskEntity`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserLearningTaskEntity_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserLearningTaskEntity model) {
    // Primitive fields cannot be null, so these three are always written, 0 included.
    values.put(UserLearningTaskEntity_Table.user_id.getCursorKey(), model.getUserId());
    values.put(UserLearningTaskEntity_Table.task_status.getCursorKey(), model.getTaskStatus());
    values.put(UserLearningTaskEntity_Table.count.getCursorKey(), model.getCount());
    // The converter is called only for a non-null list. A null list, or a list the converter fails
    // to serialize and returns null for, leaves items as SQL NULL.
    String refitems = model.getItems() != null ? typeConverterUserLearningTaskVoListConverter.getDBValue(model.getItems()) : null;
    if (refitems != null) {
      values.put(UserLearningTaskEntity_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(UserLearningTaskEntity_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserLearningTaskEntity model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserLearningTaskEntity model, int start) {
    // Indices start + 1 to start + 4 follow the column order user_id, task_status, count, items;
    // with start 0, count binds to index 3.
    statement.bindLong(start + 1, model.getUserId());
    statement.bindLong(start + 2, model.getTaskStatus());
    statement.bindLong(start + 3, model.getCount());
    // Uses the same null rule as bindToInsertValues, so both paths store the same text for the
    // same model.
    String refitems = model.getItems() != null ? typeConverterUserLearningTaskVoListConverter.getDBValue(model.getItems()) : null;
    if (refitems != null) {
      statement.bindString(start + 4, refitems);
    } else {
      statement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserLearningTaskEntity model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Because of INSERT OR REPLACE, saving a page for a user and status already stored replaces that
   * row, so only the latest page per pair is kept.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `UserLearningTaskEntity`(`user_id`,`task_status`,`count`,`items`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `UserLearningTaskEntity`(`user_id`,`task_status`,`count`,`items`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The key is the pair user_id and task_status, so each user has at most one row per status.
    // For example, user 5 can hold one row for status 0 and one for status 1.
    return "CREATE TABLE IF NOT EXISTS `UserLearningTaskEntity`(`user_id` INTEGER,`task_status` INTEGER,`count` INTEGER,`items` TEXT, PRIMARY KEY(`user_id`,`task_status`));";
  }

  /**
   * Columns are found by name. A column that is absent or NULL gives 0 for the numbers and null
   * for the list.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, UserLearningTaskEntity model) {
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getLong(indexuser_id));
    } else {
      model.setUserId(0);
    }
    int indextask_status = cursor.getColumnIndex("task_status");
    if (indextask_status != -1 && !cursor.isNull(indextask_status)) {
      model.setTaskStatus(cursor.getInt(indextask_status));
    } else {
      model.setTaskStatus(0);
    }
    int indexcount = cursor.getColumnIndex("count");
    if (indexcount != -1 && !cursor.isNull(indexcount)) {
      model.setCount(cursor.getInt(indexcount));
    } else {
      model.setCount(0);
    }
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      // If the stored text does not parse as a list of UserLearningTaskVo, the converter returns
      // null and items is set to null, rather than an exception reaching the caller.
      model.setItems(typeConverterUserLearningTaskVoListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
  }

  @Override
  public final boolean exists(UserLearningTaskEntity model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(UserLearningTaskEntity.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Matches both key columns, so exists looks only at the row for this user and status.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(UserLearningTaskEntity model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserLearningTaskEntity_Table.user_id.eq(model.getUserId()));
    clause.and(UserLearningTaskEntity_Table.task_status.eq(model.getTaskStatus()));
    return clause;
  }

  @Override
  public final UserLearningTaskEntity newInstance() {
    return new UserLearningTaskEntity();
  }

  /**
   * Delegates to the table class, which throws IllegalArgumentException for an unknown column
   * name.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return UserLearningTaskEntity_Table.getProperty(name);
  }
}
