/*
 * Maps a DBAreaInfo model to the four columns id, name, parent_id and level of the DBAreaInfo
 * table and back again. Two write paths exist: bindToInsertValues fills ContentValues by column
 * key, and bindToInsertStatement binds positional parameters in the column order of the INSERT
 * query. loadFromCursor reads a row back by column name. A row is identified by id alone:
 * getPrimaryConditionClause builds that condition, and exists counts the rows that match it.
 * Column lookups are handed to DBAreaInfo_Table.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.core.type.TypeReference;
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

import java.util.List;

/**
 * This is generated code. Please do not modify
 * (table DBAreaInfo: one area (province, city, district) of the address picker; lists are kept as JSON text).
 */
public final class DBAreaInfo_Adapter extends ModelAdapter<DBAreaInfo> {

  public DBAreaInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DBAreaInfo> getModelClass() {
    return DBAreaInfo.class;
  }

  @Override
  public final String getTableName() {
    // The table name is quoted in backticks, the same way the table is named in this class's SQL
    // strings.
    return "`DBAreaInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DBAreaInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DBAreaInfo model) {
    // Each nullable string is written with putNull instead of put when it is null, so the column
    // holds SQL NULL rather than being left out of the values.
    String refid = model.getId();
    if (refid != null) {
      values.put(DBAreaInfo_Table.id.getCursorKey(), refid);
    } else {
      values.putNull(DBAreaInfo_Table.id.getCursorKey());
    }
    String refname = model.getName();
    if (refname != null) {
      values.put(DBAreaInfo_Table.name.getCursorKey(), refname);
    } else {
      values.putNull(DBAreaInfo_Table.name.getCursorKey());
    }
    String refparent_id = model.getParentId();
    if (refparent_id != null) {
      values.put(DBAreaInfo_Table.parent_id.getCursorKey(), refparent_id);
    } else {
      values.putNull(DBAreaInfo_Table.parent_id.getCursorKey());
    }
    // The level is a primitive int, so it is always written; a model whose level was never set
    // stores 0.
    values.put(DBAreaInfo_Table.level.getCursorKey(), model.getLevel());
  }

  @Override
  public final void bindToContentValues(ContentValues values, DBAreaInfo model) {
    // The update path reuses the insert values, so the id column is written too.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DBAreaInfo model, int start) {
    // The parameter positions must follow the column order of getInsertStatementQuery (id, name,
    // parent_id, level). With start 0, id binds to parameter 1 and level binds to parameter 4;
    // reordering either side without the other puts values into the wrong columns.
    String refid = model.getId();
    if (refid != null) {
      statement.bindString(start + 1, refid);
    } else {
      statement.bindNull(start + 1);
    }
    String refname = model.getName();
    if (refname != null) {
      statement.bindString(start + 2, refname);
    } else {
      statement.bindNull(start + 2);
    }
    String refparent_id = model.getParentId();
    if (refparent_id != null) {
      statement.bindString(start + 3, refparent_id);
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getLevel());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DBAreaInfo model) {
    // An offset of 0 maps the four values to parameters 1 through 4 of the compiled INSERT.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DBAreaInfo`(`id`,`name`,`parent_id`,`level`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DBAreaInfo`(`id`,`name`,`parent_id`,`level`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only key column. Under this plain INSERT, a second row with an existing id breaks
    // the primary key.
    return "CREATE TABLE IF NOT EXISTS `DBAreaInfo`(`id` TEXT,`name` TEXT,`parent_id` TEXT,`level` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DBAreaInfo model) {
    // Columns are found by name, so a cursor that lacks a column still loads. A missing or NULL
    // string column gives null, and a missing or NULL level gives 0. For example, a row whose
    // level is NULL loads with level 0.
    int indexid = cursor.getColumnIndex("id");
    model.setId(indexid != -1 && !cursor.isNull(indexid) ? cursor.getString(indexid) : null);
    int indexname = cursor.getColumnIndex("name");
    model.setName(indexname != -1 && !cursor.isNull(indexname) ? cursor.getString(indexname) : null);
    int indexparent_id = cursor.getColumnIndex("parent_id");
    model.setParentId(indexparent_id != -1 && !cursor.isNull(indexparent_id) ? cursor.getString(indexparent_id) : null);
    int indexlevel = cursor.getColumnIndex("level");
    model.setLevel(indexlevel != -1 && !cursor.isNull(indexlevel) ? cursor.getInt(indexlevel) : 0);
  }

  @Override
  public final boolean exists(DBAreaInfo model, DatabaseWrapper wrapper) {
    // Runs a COUNT of the rows matching the model's id; any count above 0 means the row exists.
    return new Select(Method.count()).from(DBAreaInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DBAreaInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row; name, parent_id and level play no part in finding it.
    clause.and(DBAreaInfo_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final DBAreaInfo newInstance() {
    return new DBAreaInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // An unknown column name makes DBAreaInfo_Table throw IllegalArgumentException.
    return DBAreaInfo_Table.getProperty(name);
  }
}
