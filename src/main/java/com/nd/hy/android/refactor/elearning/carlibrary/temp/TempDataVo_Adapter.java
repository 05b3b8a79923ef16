/*
 * Maps TempDataVo to and from the TempDataVo table for DBFlow. The table has two TEXT columns:
 * language as the primary key, and items holding the converted template list. Insert and update
 * binding share the same routines, so both write language first and then items. Cursor loading
 * finds columns by name. Row identity for exists and the primary clause rests on language alone.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.temp;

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
 * This is generated code. Please do not modify
 */
public final class TempDataVo_Adapter extends ModelAdapter<TempDataVo> {
  /**
   * One converter instance per adapter, reused by every bind and load.
   */
  private final TempDataListConverter typeConverterTempDataListConverter = new TempDataListConverter();

  /**
   * Creates an Adapter with a {@link DatabaseHolder}
   */
  public TempDataVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TempDataVo> getModelClass() {
    return TempDataVo.class;
  }

  @Override
  public final String getTableName() {
    return "`TempDataVo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TempDataVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TempDataVo model) {
    // A null item list is written as SQL NULL without calling the converter; a null string from
    // the converter is also written as NULL.
    String refitems;
    if (model.getLanguage() != null) {
      values.put(TempDataVo_Table.language.getCursorKey(), model.getLanguage());
    } else {
      values.putNull( TempDataVo_Table.language.getCursorKey());
    }

    if(model.getItems() != null) {
      refitems = typeConverterTempDataListConverter.getDBValue(model.getItems());
    } else {
      refitems = null;
    }
    if (refitems != null) {
      values.put(TempDataVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull( TempDataVo_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, TempDataVo model) {
    // Update values are the same as insert values, primary key column included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TempDataVo model, int start) {
    // Bind positions count from start plus one. With start 0, language goes to position 1 and
    // items to position 2, matching the (?,?) order in the insert query.
    String refitems;
    if (model.getLanguage() != null) {
      statement.bindString(start + 1, model.getLanguage());
    } else {
      statement.bindNull(start + 1);
    }

    if(model.getItems() != null) {
      refitems = typeConverterTempDataListConverter.getDBValue(model.getItems());
    } else {
      refitems = null;
    }
    if (refitems != null) {
      statement.bindString(start + 2, refitems);
    } else {
      statement.bindNull( start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TempDataVo model) {
    // Statements are bound from the first parameter, so start is 0.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TempDataVo`(`language`,`items`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TempDataVo`(`language`,`items`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(language) has no conflict clause, so a plain second insert with an existing
    // language fails on the constraint.
    return "CREATE TABLE IF NOT EXISTS `TempDataVo`(`language` TEXT,`items` TEXT, PRIMARY KEY(`language`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TempDataVo model) {
    // getColumnIndex returns -1 for a column missing from the result set; that column then loads
    // as null instead of failing.
    int indexlanguage = cursor.getColumnIndex("language"),
        indexitems = cursor.getColumnIndex("items");
    if(indexlanguage != -1 && !cursor.isNull(indexlanguage)) {
      model.setLanguage(cursor.getString(indexlanguage));
    } else {
      model.setLanguage(null);
    }
    if(indexitems != -1 && !cursor.isNull(indexitems)) {
      model.setItems(typeConverterTempDataListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
  }

  @Override
  public final boolean exists(TempDataVo model, DatabaseWrapper wrapper) {
    // True when at least one row matches the language-only primary clause.
    return new Select(Method.count()).from(TempDataVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TempDataVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TempDataVo_Table.language.eq(model.getLanguage()));
    return clause;
  }

  @Override
  public final TempDataVo newInstance() {
    return new TempDataVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TempDataVo_Table.getProperty(name);
  }


}
