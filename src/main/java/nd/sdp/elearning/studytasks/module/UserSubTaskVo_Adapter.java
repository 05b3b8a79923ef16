// Generated-style DBFlow adapter of table `user_sub_task_vo` (UserSubTaskVo): binds, loads and identifies its rows.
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
 * Maps UserSubTaskVo objects to rows of `user_sub_task_vo`. The thirteen columns have a fixed
 * order: user_id, task_id, sub_task_id, name, type, status, period, is_lock, is_ended, link,
 * end_time, tag, cover. Every bind method, query string and getAllColumnProperties share that
 * order, so changing a column means changing all of them together.
 */
public final class UserSubTaskVo_Adapter extends ModelAdapter<UserSubTaskVo> {

  /**
   * Hands the database definition to the base adapter, which links this table to it.
   */
  public UserSubTaskVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserSubTaskVo> getModelClass() {
    return UserSubTaskVo.class;
  }

  /**
   * The table name differs from the class name, so SQL built by hand must use `user_sub_task_vo`,
   * not the class name.
   */
  @Override
  public final String getTableName() {
    return "`user_sub_task_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the table class's properties, in the same column order as the insert query.
    return UserSubTaskVo_Table.getAllColumnProperties();
  }

  /**
   * Strings go in as text or as an explicit NULL; numbers and flags are always written, since
   * their fields are primitives.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserSubTaskVo model) {
    // user_id has no null branch: an unset long is written as 0, which still forms part of the
    // key.
    values.put(UserSubTaskVo_Table.user_id.getCursorKey(), model.getUserId());
    if (model.getTaskId() != null) {
      values.put(UserSubTaskVo_Table.task_id.getCursorKey(), model.getTaskId());
    } else {
      values.putNull(UserSubTaskVo_Table.task_id.getCursorKey());
    }
    if (model.getSubTaskId() != null) {
      values.put(UserSubTaskVo_Table.sub_task_id.getCursorKey(), model.getSubTaskId());
    } else {
      values.putNull(UserSubTaskVo_Table.sub_task_id.getCursorKey());
    }
    if (model.getName() != null) {
      values.put(UserSubTaskVo_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(UserSubTaskVo_Table.name.getCursorKey());
    }
    if (model.getType() != null) {
      values.put(UserSubTaskVo_Table.type.getCursorKey(), model.getType());
    } else {
      values.putNull(UserSubTaskVo_Table.type.getCursorKey());
    }
    values.put(UserSubTaskVo_Table.status.getCursorKey(), model.getStatus());
    values.put(UserSubTaskVo_Table.period.getCursorKey(), model.getPeriod());
    // SQLite has no boolean type, so the flags are stored in INTEGER columns as 1 for true and 0
    // for false.
    values.put(UserSubTaskVo_Table.is_lock.getCursorKey(), model.isLock() ? 1 : 0);
    values.put(UserSubTaskVo_Table.is_ended.getCursorKey(), model.isEnded() ? 1 : 0);
    if (model.getLink() != null) {
      values.put(UserSubTaskVo_Table.link.getCursorKey(), model.getLink());
    } else {
      values.putNull(UserSubTaskVo_Table.link.getCursorKey());
    }
    if (model.getEndTime() != null) {
      values.put(UserSubTaskVo_Table.end_time.getCursorKey(), model.getEndTime());
    } else {
      values.putNull(UserSubTaskVo_Table.end_time.getCursorKey());
    }
    if (model.getTag() != null) {
      values.put(UserSubTaskVo_Table.tag.getCursorKey(), model.getTag());
    } else {
      values.putNull(UserSubTaskVo_Table.tag.getCursorKey());
    }
    if (model.getCover() != null) {
      values.put(UserSubTaskVo_Table.cover.getCursorKey(), model.getCover());
    } else {
      values.putNull(UserSubTaskVo_Table.cover.getCursorKey());
    }
  }

  /**
   * Updates reuse the insert column set, so an update rewrites all thirteen columns, key columns
   * included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, UserSubTaskVo model) {
    bindToInsertValues(values, model);
  }

  /**
   * Column k of the order binds at start + k, because SQLite counts parameters from 1. With start
   * 0, is_lock binds to index 8 and cover to index 13.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserSubTaskVo model, int start) {
    statement.bindLong(start + 1, model.getUserId());
    if (model.getTaskId() != null) {
      statement.bindString(start + 2, model.getTaskId());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getSubTaskId() != null) {
      statement.bindString(start + 3, model.getSubTaskId());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getName() != null) {
      statement.bindString(start + 4, model.getName());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getType() != null) {
      statement.bindString(start + 5, model.getType());
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.getStatus());
    statement.bindLong(start + 7, model.getPeriod());
    // Uses the same 1/0 encoding as bindToInsertValues, so both paths store identical values.
    statement.bindLong(start + 8, model.isLock() ? 1 : 0);
    statement.bindLong(start + 9, model.isEnded() ? 1 : 0);
    if (model.getLink() != null) {
      statement.bindString(start + 10, model.getLink());
    } else {
      statement.bindNull(start + 10);
    }
    if (model.getEndTime() != null) {
      statement.bindString(start + 11, model.getEndTime());
    } else {
      statement.bindNull(start + 11);
    }
    if (model.getTag() != null) {
      statement.bindString(start + 12, model.getTag());
    } else {
      statement.bindNull(start + 12);
    }
    if (model.getCover() != null) {
      statement.bindString(start + 13, model.getCover());
    } else {
      statement.bindNull(start + 13);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserSubTaskVo model) {
    // Starts at offset 0, so the thirteen values fill placeholders 1 to 13 of the compiled query.
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * With INSERT OR REPLACE, saving a sub-task whose user, task and sub-task ids are already stored
   * replaces the whole row. A field that is null in the model, such as cover, becomes NULL in the
   * row rather than keeping the old text.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `user_sub_task_vo`(`user_id`,`task_id`,`sub_task_id`,`name`,`type`,`status`,`period`,`is_lock`,`is_ended`,`link`,`end_time`,`tag`,`cover`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `user_sub_task_vo`(`user_id`,`task_id`,`sub_task_id`,`name`,`type`,`status`,`period`,`is_lock`,`is_ended`,`link`,`end_time`,`tag`,`cover`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The key has three parts, so the same sub_task_id under two tasks, or under two users, gives
    // two separate rows.
    return "CREATE TABLE IF NOT EXISTS `user_sub_task_vo`(`user_id` INTEGER,`task_id` TEXT,`sub_task_id` TEXT,`name` TEXT,`type` TEXT,`status` INTEGER,`period` INTEGER,`is_lock` INTEGER,`is_ended` INTEGER,`link` TEXT,`end_time` TEXT,`tag` TEXT,`cover` TEXT, PRIMARY KEY(`user_id`,`task_id`,`sub_task_id`));";
  }

  /**
   * Each column is found by name. An absent or NULL column resets the field to null, 0 or false,
   * so a reused model carries nothing from an earlier row.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, UserSubTaskVo model) {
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
    int indexsub_task_id = cursor.getColumnIndex("sub_task_id");
    if (indexsub_task_id != -1 && !cursor.isNull(indexsub_task_id)) {
      model.setSubTaskId(cursor.getString(indexsub_task_id));
    } else {
      model.setSubTaskId(null);
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getString(indextype));
    } else {
      model.setType(null);
    }
    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.setStatus(cursor.getInt(indexstatus));
    } else {
      model.setStatus(0);
    }
    int indexperiod = cursor.getColumnIndex("period");
    if (indexperiod != -1 && !cursor.isNull(indexperiod)) {
      model.setPeriod(cursor.getInt(indexperiod));
    } else {
      model.setPeriod(0);
    }
    int indexis_lock = cursor.getColumnIndex("is_lock");
    if (indexis_lock != -1 && !cursor.isNull(indexis_lock)) {
      // Only a stored 1 reads as true; 0 or any other number, such as 2, loads as false.
      model.setLock(cursor.getInt(indexis_lock) == 1);
    } else {
      model.setLock(false);
    }
    int indexis_ended = cursor.getColumnIndex("is_ended");
    if (indexis_ended != -1 && !cursor.isNull(indexis_ended)) {
      // Uses the same rule as is_lock: any value other than 1 means not ended.
      model.setEnded(cursor.getInt(indexis_ended) == 1);
    } else {
      model.setEnded(false);
    }
    int indexlink = cursor.getColumnIndex("link");
    if (indexlink != -1 && !cursor.isNull(indexlink)) {
      model.setLink(cursor.getString(indexlink));
    } else {
      model.setLink(null);
    }
    int indexend_time = cursor.getColumnIndex("end_time");
    if (indexend_time != -1 && !cursor.isNull(indexend_time)) {
      model.setEndTime(cursor.getString(indexend_time));
    } else {
      model.setEndTime(null);
    }
    int indextag = cursor.getColumnIndex("tag");
    if (indextag != -1 && !cursor.isNull(indextag)) {
      model.setTag(cursor.getString(indextag));
    } else {
      model.setTag(null);
    }
    int indexcover = cursor.getColumnIndex("cover");
    if (indexcover != -1 && !cursor.isNull(indexcover)) {
      model.setCover(cursor.getString(indexcover));
    } else {
      model.setCover(null);
    }
  }

  /**
   * True when at least one row matches all three key columns of the model.
   */
  @Override
  public final boolean exists(UserSubTaskVo model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(UserSubTaskVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * The three conditions are joined with AND, so a row counts as this model's only when the user,
   * task and sub-task ids all match.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(UserSubTaskVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserSubTaskVo_Table.user_id.eq(model.getUserId()));
    clause.and(UserSubTaskVo_Table.task_id.eq(model.getTaskId()));
    clause.and(UserSubTaskVo_Table.sub_task_id.eq(model.getSubTaskId()));
    return clause;
  }

  @Override
  public final UserSubTaskVo newInstance() {
    return new UserSubTaskVo();
  }

  /**
   * Resolution goes through the table class, which rejects any name that is not one of the
   * thirteen columns.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return UserSubTaskVo_Table.getProperty(name);
  }
}
