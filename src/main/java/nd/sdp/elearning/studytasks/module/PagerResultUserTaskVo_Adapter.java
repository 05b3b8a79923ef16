// Generated-style DBFlow adapter of table `pager_result_user_task_vo` (PagerResultUserTaskVo): binds, loads and identifies its rows.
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

public final class PagerResultUserTaskVo_Adapter extends ModelAdapter<PagerResultUserTaskVo> {
  /**
   * Turns the items list into one TEXT value and back. Binding and loading both use this one
   * instance.
   */
  private final UserTaskVo.ListConverter typeConverterUserTaskVoListConverter = new UserTaskVo.ListConverter();

  public PagerResultUserTaskVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PagerResultUserTaskVo> getModelClass() {
    return PagerResultUserTaskVo.class;
  }

  @Override
  public final String getTableName() {
    return "`pager_result_user_task_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PagerResultUserTaskVo_Table.getAllColumnProperties();
  }

  /**
   * Binds each column under its cursor key. bindToContentValues delegates here, so inserts and
   * updates write the same values.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PagerResultUserTaskVo model) {
    values.put(PagerResultUserTaskVo_Table.user_id.getCursorKey(), model.getUserId());
    values.put(PagerResultUserTaskVo_Table.task_status.getCursorKey(), model.getTaskStatus());
    values.put(PagerResultUserTaskVo_Table.total_count.getCursorKey(), model.getTotalCount());
    // The list is stored as a single string. A null list, or a converter result of null, writes
    // SQL NULL instead.
    String refitems = model.getItems() != null ? typeConverterUserTaskVoListConverter.getDBValue(model.getItems()) : null;
    if (refitems != null) {
      values.put(PagerResultUserTaskVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(PagerResultUserTaskVo_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PagerResultUserTaskVo model) {
    bindToInsertValues(values, model);
  }

  /**
   * The positions start+1 to start+4 follow the column order of the insert query: user_id,
   * task_status, total_count, items. Reordering one side requires reordering the other.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PagerResultUserTaskVo model, int start) {
    statement.bindLong(start + 1, model.getUserId());
    statement.bindLong(start + 2, model.getTaskStatus());
    statement.bindLong(start + 3, model.getTotalCount());
    String refitems = model.getItems() != null ? typeConverterUserTaskVoListConverter.getDBValue(model.getItems()) : null;
    if (refitems != null) {
      statement.bindString(start + 4, refitems);
    } else {
      statement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PagerResultUserTaskVo model) {
    // A start of 0 makes the first placeholder index 1, since SQLite bind indexes are 1-based.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // INSERT OR REPLACE with the composite primary key keeps one row per user and status. For
    // example, saving two status-0 pages for user 42 leaves only the second page.
    return "INSERT OR REPLACE INTO `pager_result_user_task_vo`(`user_id`,`task_status`,`total_count`,`items`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `pager_result_user_task_vo`(`user_id`,`task_status`,`total_count`,`items`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The primary key is (user_id, task_status), the same pair that getPrimaryConditionClause
    // matches on.
    return "CREATE TABLE IF NOT EXISTS `pager_result_user_task_vo`(`user_id` INTEGER,`task_status` INTEGER,`total_count` INTEGER,`items` TEXT, PRIMARY KEY(`user_id`,`task_status`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PagerResultUserTaskVo model) {
    // Each column is looked up by name. A column that is absent (index -1) or NULL loads as 0, or
    // as null for items, so a partial projection still loads. Note that 0 for task_status reads as
    // underway.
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
    int indextotal_count = cursor.getColumnIndex("total_count");
    if (indextotal_count != -1 && !cursor.isNull(indextotal_count)) {
      model.setTotalCount(cursor.getInt(indextotal_count));
    } else {
      model.setTotalCount(0);
    }
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      // The stored text is parsed back into the task list by the same converter that wrote it.
      model.setItems(typeConverterUserTaskVoListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
  }

  @Override
  public final boolean exists(PagerResultUserTaskVo model, DatabaseWrapper wrapper) {
    // Counts the rows that match the primary-key clause; the result is true when at least one row
    // matches.
    return new Select(Method.count()).from(PagerResultUserTaskVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PagerResultUserTaskVo model) {
    // ANDs both key columns, so a row matches only when the user and the status are both equal.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PagerResultUserTaskVo_Table.user_id.eq(model.getUserId()));
    clause.and(PagerResultUserTaskVo_Table.task_status.eq(model.getTaskStatus()));
    return clause;
  }

  @Override
  public final PagerResultUserTaskVo newInstance() {
    // Returns an empty model; its values come from loadFromCursor when rows are loaded.
    return new PagerResultUserTaskVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws for names that are not columns.
    return PagerResultUserTaskVo_Table.getProperty(name);
  }
}
