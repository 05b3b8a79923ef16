// Generated-style DBFlow adapter of table `user_task_vo` (UserTaskVo): binds, loads and identifies its rows.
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
 * Maps UserTaskVo to rows of user_task_vo. The bind methods write the ten columns in one fixed
 * order, loadFromCursor reads them back by name, and the condition on user_id and task_id
 * identifies one row.
 */
public final class UserTaskVo_Adapter extends ModelAdapter<UserTaskVo> {

  public UserTaskVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserTaskVo> getModelClass() {
    return UserTaskVo.class;
  }

  @Override
  public final String getTableName() {
    // Returned backtick-quoted so the name can go straight into SQL text.
    return "`user_task_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserTaskVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserTaskVo model) {
    // userId is a primitive, so it is always written, as 0 for a model whose user was never set.
    // Each String field that is null gets an explicit NULL instead, so the ContentValues always
    // holds all ten keys.
    values.put(UserTaskVo_Table.user_id.getCursorKey(), model.getUserId());
    if (model.getTaskId() != null) {
      values.put(UserTaskVo_Table.task_id.getCursorKey(), model.getTaskId());
    } else {
      values.putNull(UserTaskVo_Table.task_id.getCursorKey());
    }
    if (model.getTaskName() != null) {
      values.put(UserTaskVo_Table.task_name.getCursorKey(), model.getTaskName());
    } else {
      values.putNull(UserTaskVo_Table.task_name.getCursorKey());
    }
    if (model.getTaskCover() != null) {
      values.put(UserTaskVo_Table.task_cover.getCursorKey(), model.getTaskCover());
    } else {
      values.putNull(UserTaskVo_Table.task_cover.getCursorKey());
    }
    // The int fields are primitives, so they are always written. A model built without server data
    // stores 0 for status, is_read, sub_task_count and order_require.
    values.put(UserTaskVo_Table.status.getCursorKey(), model.getStatus());
    values.put(UserTaskVo_Table.is_read.getCursorKey(), model.getIsRead());
    values.put(UserTaskVo_Table.sub_task_count.getCursorKey(), model.getSubTaskCount());
    if (model.getEndTime() != null) {
      values.put(UserTaskVo_Table.end_time.getCursorKey(), model.getEndTime());
    } else {
      values.putNull(UserTaskVo_Table.end_time.getCursorKey());
    }
    values.put(UserTaskVo_Table.order_require.getCursorKey(), model.getOrderRequire());
    if (model.getTaskIntro() != null) {
      values.put(UserTaskVo_Table.task_intro.getCursorKey(), model.getTaskIntro());
    } else {
      values.putNull(UserTaskVo_Table.task_intro.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserTaskVo model) {
    // Reuses the insert values, so ContentValues used for an update also carry both key columns
    // and every other column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserTaskVo model, int start) {
    // Parameter indexes are 1-based and shifted by start, so the ten values go to start+1 through
    // start+10 in the column order of getInsertStatementQuery. With start 0, user_id is parameter
    // 1 and task_intro is parameter 10. Reordering the columns in one place but not the other
    // would bind values to the wrong columns.
    statement.bindLong(start + 1, model.getUserId());
    if (model.getTaskId() != null) {
      statement.bindString(start + 2, model.getTaskId());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getTaskName() != null) {
      statement.bindString(start + 3, model.getTaskName());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getTaskCover() != null) {
      statement.bindString(start + 4, model.getTaskCover());
    } else {
      statement.bindNull(start + 4);
    }
    // Ints are bound through bindLong, and SQLite stores them in the INTEGER columns unchanged.
    statement.bindLong(start + 5, model.getStatus());
    statement.bindLong(start + 6, model.getIsRead());
    statement.bindLong(start + 7, model.getSubTaskCount());
    if (model.getEndTime() != null) {
      statement.bindString(start + 8, model.getEndTime());
    } else {
      statement.bindNull(start + 8);
    }
    statement.bindLong(start + 9, model.getOrderRequire());
    if (model.getTaskIntro() != null) {
      statement.bindString(start + 10, model.getTaskIntro());
    } else {
      statement.bindNull(start + 10);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserTaskVo model) {
    // Passes start 0 because the insert statement holds only this model's ten placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // INSERT OR REPLACE means that saving a row whose user_id and task_id already exist replaces
    // the stored row instead of failing on the primary key.
    return "INSERT OR REPLACE INTO `user_task_vo`(`user_id`,`task_id`,`task_name`,`task_cover`,`status`,`is_read`,`sub_task_count`,`end_time`,`order_require`,`task_intro`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Uses the same text as the insert query, so compiled statements follow the same parameter
    // order as bindToInsertStatement.
    return "INSERT OR REPLACE INTO `user_task_vo`(`user_id`,`task_id`,`task_name`,`task_cover`,`status`,`is_read`,`sub_task_count`,`end_time`,`order_require`,`task_intro`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key (user_id, task_id) keeps one row per task for each user, so two
    // users can each hold the same task. No column is declared NOT NULL.
    return "CREATE TABLE IF NOT EXISTS `user_task_vo`(`user_id` INTEGER,`task_id` TEXT,`task_name` TEXT,`task_cover` TEXT,`status` INTEGER,`is_read` INTEGER,`sub_task_count` INTEGER,`end_time` TEXT,`order_require` INTEGER,`task_intro` TEXT, PRIMARY KEY(`user_id`,`task_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserTaskVo model) {
    // Columns are found by name, so the cursor's column order does not matter. A column missing
    // from the cursor (-1) or holding NULL sets the field to 0 or null, which also clears any
    // value left on a reused model.
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getLong(indexuser_id));
    } else {
      model.setUserId(0);
    }
    int indextask_id = cursor.getColumnIndex("task_id");
    if (indextask_id != -1 && !cursor.isNull(indextask_id)) {
      model.setTaskId(cursor.getString(indextask_id));
    } else {
      model.setTaskId(null);
    }
    int indextask_name = cursor.getColumnIndex("task_name");
    if (indextask_name != -1 && !cursor.isNull(indextask_name)) {
      model.setTaskName(cursor.getString(indextask_name));
    } else {
      model.setTaskName(null);
    }
    int indextask_cover = cursor.getColumnIndex("task_cover");
    if (indextask_cover != -1 && !cursor.isNull(indextask_cover)) {
      model.setTaskCover(cursor.getString(indextask_cover));
    } else {
      model.setTaskCover(null);
    }
    // For example, a row whose status is NULL loads as status 0, the same value as a task that is
    // not started.
    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.setStatus(cursor.getInt(indexstatus));
    } else {
      model.setStatus(0);
    }
    int indexis_read = cursor.getColumnIndex("is_read");
    if (indexis_read != -1 && !cursor.isNull(indexis_read)) {
      model.setIsRead(cursor.getInt(indexis_read));
    } else {
      model.setIsRead(0);
    }
    int indexsub_task_count = cursor.getColumnIndex("sub_task_count");
    if (indexsub_task_count != -1 && !cursor.isNull(indexsub_task_count)) {
      model.setSubTaskCount(cursor.getInt(indexsub_task_count));
    } else {
      model.setSubTaskCount(0);
    }
    int indexend_time = cursor.getColumnIndex("end_time");
    if (indexend_time != -1 && !cursor.isNull(indexend_time)) {
      model.setEndTime(cursor.getString(indexend_time));
    } else {
      model.setEndTime(null);
    }
    int indexorder_require = cursor.getColumnIndex("order_require");
    if (indexorder_require != -1 && !cursor.isNull(indexorder_require)) {
      model.setOrderRequire(cursor.getInt(indexorder_require));
    } else {
      model.setOrderRequire(0);
    }
    int indextask_intro = cursor.getColumnIndex("task_intro");
    if (indextask_intro != -1 && !cursor.isNull(indextask_intro)) {
      model.setTaskIntro(cursor.getString(indextask_intro));
    } else {
      model.setTaskIntro(null);
    }
  }

  @Override
  public final boolean exists(UserTaskVo model, DatabaseWrapper wrapper) {
    // Counts the rows that match the model's user_id and task_id. Under the composite primary key
    // that count is 0 or 1, so any count above 0 means the row is stored.
    return new Select(Method.count()).from(UserTaskVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserTaskVo model) {
    // ANDs both key columns to match the primary key in getCreationQuery. A match on user_id alone
    // would cover every task of that user.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserTaskVo_Table.user_id.eq(model.getUserId()));
    clause.and(UserTaskVo_Table.task_id.eq(model.getTaskId()));
    return clause;
  }

  @Override
  public final UserTaskVo newInstance() {
    return new UserTaskVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table's lookup, so a name that is not a column of user_task_vo throws
    // IllegalArgumentException.
    return UserTaskVo_Table.getProperty(name);
  }
}
