/*
 * Maps PagerResultUserStudyUnitVo objects to and from the table pager_result_user_study_unit_vo_1
 * for DBFlow. The items list is turned into one TEXT column by UserStudyUnitVo.ListConverter on
 * the way in and rebuilt on the way out. The model's totalCount is stored in a column named count.
 * The insert binders leave out the auto-increment id so the database can assign it. The full
 * binders bind id first and then shift the other columns along by one. Primary-key lookups and
 * exists checks match on id alone, while the did column is UNIQUE with REPLACE on conflict.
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
public final class PagerResultUserStudyUnitVo_Adapter extends ModelAdapter<PagerResultUserStudyUnitVo> {
  /**
   * One converter instance is shared by every bind and load call of this adapter, for the items
   * column.
   */
  private final UserStudyUnitVo.ListConverter typeConverterListConverter = new UserStudyUnitVo.ListConverter();


  /**
   * The holder argument is accepted but never used. Only databaseDefinition is passed to the
   * superclass.
   */
  public PagerResultUserStudyUnitVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<PagerResultUserStudyUnitVo> getModelClass() {
    return PagerResultUserStudyUnitVo.class;
  }

  @Override
  public final String getTableName() {
    return "`pager_result_user_study_unit_vo_1`";
  }

  @Override
  public final void updateAutoIncrement(PagerResultUserStudyUnitVo model, Number id) {
    // Called with the id the database generated after an insert. intValue() narrows any Number to
    // int, so a long row id above Integer.MAX_VALUE would wrap.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(PagerResultUserStudyUnitVo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PagerResultUserStudyUnitVo_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except id, so an insert through these values lets AUTOINCREMENT choose the
   * id. A null items list, or a converter result of null, is stored as SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PagerResultUserStudyUnitVo model) {
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(PagerResultUserStudyUnitVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.items.getCursorKey());
    }
    // No null check is made here because count is always written. loadFromCursor turns a NULL
    // count back into 0.
    values.put(PagerResultUserStudyUnitVo_Table.count.getCursorKey(), model.getTotalCount());
    if (model.getDid() != null) {
      values.put(PagerResultUserStudyUnitVo_Table.did.getCursorKey(), model.getDid());
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.did.getCursorKey());
    }
    if (model.getStatus() != null) {
      values.put(PagerResultUserStudyUnitVo_Table.status.getCursorKey(), model.getStatus());
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.status.getCursorKey());
    }
    if (model.getUnitType() != null) {
      values.put(PagerResultUserStudyUnitVo_Table.unitType.getCursorKey(), model.getUnitType());
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.unitType.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PagerResultUserStudyUnitVo model) {
    // Adds id ahead of the insert columns, so these values cover all six columns, for use when the
    // row's id is already known.
    if (model.getId() != null) {
      values.put(PagerResultUserStudyUnitVo_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.id.getCursorKey());
    }
    bindToInsertValues(values, model);
  }

  /**
   * Binds positions start+1 to start+5 in the column order of getInsertStatementQuery: items,
   * count, did, status, unitType. With start 0 these are ?1 to ?5.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PagerResultUserStudyUnitVo model, int start) {
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      statement.bindString(start + 1, refitems);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getTotalCount());
    if (model.getDid() != null) {
      statement.bindString(start + 3, model.getDid());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getStatus() != null) {
      statement.bindString(start + 4, model.getStatus());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getUnitType() != null) {
      statement.bindString(start + 5, model.getUnitType());
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PagerResultUserStudyUnitVo model) {
    if (model.getId() != null) {
      statement.bindLong(1, model.getId());
    } else {
      statement.bindNull(1);
    }
    // Passing start 1 shifts the other columns to positions 2 to 6, because id already holds
    // position 1. For example, did lands at 1+3 = 4, matching the fourth column of the compiled
    // query.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `pager_result_user_study_unit_vo_1`(`items`,`count`,`did`,`status`,`unitType`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This column order puts id first, matching bindToStatement.
    return "INSERT INTO `pager_result_user_study_unit_vo_1`(`id`,`items`,`count`,`did`,`status`,`unitType`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because did is UNIQUE ON CONFLICT REPLACE, SQLite deletes an existing row with the same did
    // when a new one is inserted. The new row then gets its own id.
    return "CREATE TABLE IF NOT EXISTS `pager_result_user_study_unit_vo_1`(`items` TEXT,`count` INTEGER,`did` TEXT UNIQUE ON CONFLICT REPLACE,`id` INTEGER PRIMARY KEY AUTOINCREMENT,`status` TEXT,`unitType` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PagerResultUserStudyUnitVo model) {
    // Each column is looked up by name. A missing column (index -1) or a NULL value sets the field
    // to null, except count, which falls back to 0.
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      model.setItems(typeConverterListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
    int indexcount = cursor.getColumnIndex("count");
    if (indexcount != -1 && !cursor.isNull(indexcount)) {
      model.setTotalCount(cursor.getInt(indexcount));
    } else {
      model.setTotalCount(0);
    }
    int indexdid = cursor.getColumnIndex("did");
    if (indexdid != -1 && !cursor.isNull(indexdid)) {
      model.setDid(cursor.getString(indexdid));
    } else {
      model.setDid(null);
    }
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(null);
    }
    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.setStatus(cursor.getString(indexstatus));
    } else {
      model.setStatus(null);
    }
    int indexunitType = cursor.getColumnIndex("unitType");
    if (indexunitType != -1 && !cursor.isNull(indexunitType)) {
      model.setUnitType(cursor.getString(indexunitType));
    } else {
      model.setUnitType(null);
    }
  }

  @Override
  public final boolean exists(PagerResultUserStudyUnitVo model, DatabaseWrapper wrapper) {
    // Returns false without any query when id is 0 or negative. A positive id, or a null id, goes
    // on to count the rows that match getPrimaryConditionClause. For example, id 5 runs COUNT(*)
    // WHERE id = 5, and the result is true if that count is above 0.
    return ((model.getId() != null && model.getId().intValue() > 0) || model.getId() == null) && new Select(Method.count()).from(PagerResultUserStudyUnitVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PagerResultUserStudyUnitVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary condition uses id only. Two models with the same did but different ids are
    // treated as different rows here.
    clause.and(PagerResultUserStudyUnitVo_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final PagerResultUserStudyUnitVo newInstance() {
    return new PagerResultUserStudyUnitVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PagerResultUserStudyUnitVo_Table.getProperty(name);
  }
}
