/*
 * Maps PagerResultRegistrations to a table keyed by did, with an INTEGER total_count and an items
 * column that holds the converted list as text. Both write paths run the items through one shared
 * converter instance. They skip the converter for a null list and store NULL whenever the list or
 * its converted text is null. loadFromCursor calls the converter in the other direction only for
 * non-null text, and exists finds a row by did alone.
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
public final class PagerResultRegistrations_Adapter extends ModelAdapter<PagerResultRegistrations> {
  /**
   * A single converter instance is kept for this adapter and reused for every write and read of
   * the items column.
   */
  private final PagerResultRegistrations.RegistrationListConverter typeConverter_items = new PagerResultRegistrations.RegistrationListConverter();

  /**
   * The holder argument is not used. The branch never runs because Boolean.FALSE unboxes to false;
   * it only names Hack.class.
   */
  public PagerResultRegistrations_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<PagerResultRegistrations> getModelClass() {
    return PagerResultRegistrations.class;
  }

  @Override
  public final String getTableName() {
    return "`pager_result_registrations`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PagerResultRegistrations_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PagerResultRegistrations model) {
    // A null did is written as an explicit NULL, so the key column is always present in the
    // values.
    if (model.getDid() != null) {
      values.put(PagerResultRegistrations_Table.did.getCursorKey(), model.getDid());
    } else {
      values.putNull(PagerResultRegistrations_Table.did.getCursorKey());
    }
    // totalCount is a primitive int and is put directly.
    values.put(PagerResultRegistrations_Table.total_count.getCursorKey(), model.getTotalCount());
    // The ternary keeps a null list from reaching the converter. A null from either source then
    // becomes an explicit NULL in the items column.
    String refitems = model.getItems() != null ? typeConverter_items.getDBValue(model.getItems()) : null;
    if (refitems != null) {
      values.put(PagerResultRegistrations_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(PagerResultRegistrations_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PagerResultRegistrations model) {
    // Updates write the same three columns as inserts, the did key included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PagerResultRegistrations model, int start) {
    // Positions follow the insert query: start+1 is did, start+2 is total_count and start+3 is
    // items. With start 0 these are placeholders 1, 2 and 3.
    if (model.getDid() != null) {
      statement.bindString(start + 1, model.getDid());
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getTotalCount());
    // The same null guard as on the ContentValues path, so both write paths store identical text
    // or NULL for the same list.
    String refitems = model.getItems() != null ? typeConverter_items.getDBValue(model.getItems()) : null;
    if (refitems != null) {
      statement.bindString(start + 3, refitems);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PagerResultRegistrations model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must match the bind positions above.
    return "INSERT INTO `pager_result_registrations`(`did`,`total_count`,`items`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `pager_result_registrations`(`did`,`total_count`,`items`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // items is plain TEXT because the list is kept as converted text. The key is did alone, so
    // each non-null did has at most one row.
    return "CREATE TABLE IF NOT EXISTS `pager_result_registrations`(`did` TEXT,`total_count` INTEGER,`items` TEXT, PRIMARY KEY(`did`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PagerResultRegistrations model) {
    // Each column is found by name; a missing or NULL column gives null or 0 rather than an old
    // value.
    int indexdid = cursor.getColumnIndex("did");
    if (indexdid != -1 && !cursor.isNull(indexdid)) {
      model.setDid(cursor.getString(indexdid));
    } else {
      model.setDid(null);
    }
    int indextotal_count = cursor.getColumnIndex("total_count");
    if (indextotal_count != -1 && !cursor.isNull(indextotal_count)) {
      model.setTotalCount(cursor.getInt(indextotal_count));
    } else {
      model.setTotalCount(0);
    }
    // Only non-null text is handed to the converter. A NULL or absent column yields a null list,
    // not an empty one.
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      model.setItems(typeConverter_items.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
  }

  @Override
  public final boolean exists(PagerResultRegistrations model, DatabaseWrapper wrapper) {
    // True when at least one row has the model's did.
    return new Select(Method.count()).from(PagerResultRegistrations.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PagerResultRegistrations model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key is did alone; total_count and items play no part in finding the row.
    clause.and(PagerResultRegistrations_Table.did.eq(model.getDid()));
    return clause;
  }

  @Override
  public final PagerResultRegistrations newInstance() {
    return new PagerResultRegistrations();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PagerResultRegistrations_Table.getProperty(name);
  }
}
