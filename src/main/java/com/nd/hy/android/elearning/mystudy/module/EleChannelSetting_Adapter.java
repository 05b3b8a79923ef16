/*
 * Maps EleChannelSetting to the ele_channel_setting table for DBFlow. The bind methods copy type
 * and is_open into content values or statement slots, and loadFromCursor copies them back. exists
 * and getPrimaryConditionClause find a row by type. A null field becomes SQL NULL on every write
 * path, and the bind order (type, then is_open) matches the column order of the two-column INSERT.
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
public final class EleChannelSetting_Adapter extends ModelAdapter<EleChannelSetting> {

  public EleChannelSetting_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleChannelSetting> getModelClass() {
    return EleChannelSetting.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_channel_setting`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleChannelSetting_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleChannelSetting model) {
    // Each column is either put or explicitly set to NULL, so a null getter still leaves its key
    // in the values.
    if (model.getType() != null) {
      values.put(EleChannelSetting_Table.type.getCursorKey(), model.getType());
    } else {
      values.putNull(EleChannelSetting_Table.type.getCursorKey());
    }
    if (model.getIs_open() != null) {
      values.put(EleChannelSetting_Table.is_open.getCursorKey(), model.getIs_open());
    } else {
      values.putNull(EleChannelSetting_Table.is_open.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleChannelSetting model) {
    bindToInsertValues(values, model);
  }

  /**
   * Placeholders are 1-based and shifted by start: with start 0, type fills slot 1 and is_open
   * fills slot 2, matching the (?,?) of the INSERT.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleChannelSetting model, int start) {
    if (model.getType() != null) {
      statement.bindString(start + 1, model.getType());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getIs_open() != null) {
      // The Integer unboxes to a long for bindLong; the null case was split off above, so null is
      // never unboxed.
      statement.bindLong(start + 2, model.getIs_open());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleChannelSetting model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_channel_setting`(`type`,`is_open`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_channel_setting`(`type`,`is_open`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // type is the primary key, so one row is kept per channel type; IF NOT EXISTS lets the
    // statement run again on an existing database.
    return "CREATE TABLE IF NOT EXISTS `ele_channel_setting`(`type` TEXT,`is_open` INTEGER, PRIMARY KEY(`type`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleChannelSetting model) {
    // getColumnIndex gives -1 when the cursor lacks the column; a missing column and a NULL value
    // both set the field to null.
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getString(indextype));
    } else {
      model.setType(null);
    }
    int indexis_open = cursor.getColumnIndex("is_open");
    if (indexis_open != -1 && !cursor.isNull(indexis_open)) {
      // The INTEGER column is read with getInt and boxed back into the Integer field.
      model.setIs_open(cursor.getInt(indexis_open));
    } else {
      model.setIs_open(null);
    }
  }

  @Override
  public final boolean exists(EleChannelSetting model, DatabaseWrapper wrapper) {
    // Counts the rows whose type equals the model's type; any count above zero means the row is
    // already stored.
    return new Select(Method.count()).from(EleChannelSetting.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleChannelSetting model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition uses type alone, the table's only key column.
    clause.and(EleChannelSetting_Table.type.eq(model.getType()));
    return clause;
  }

  @Override
  public final EleChannelSetting newInstance() {
    return new EleChannelSetting();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return EleChannelSetting_Table.getProperty(name);
  }
}
