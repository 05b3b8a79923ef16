/*
 * Maps EleModuleSettings to ele_module_setting, which has two columns: user_id as the key and
 * module_settings as TEXT. On write, the list is turned into text with getDBValue before binding;
 * on read, the stored text goes back through getModelValue. exists and getPrimaryConditionClause
 * look up a row by user_id alone. Nulls become SQL NULL on the way in and null fields on the way
 * out.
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
public final class EleModuleSettings_Adapter extends ModelAdapter<EleModuleSettings> {
  /**
   * One converter instance serves both directions, so the text that getDBValue writes must be text
   * that getModelValue can read back.
   */
  private final EleMyStudySetting.ListConverter typeConverter_module_settings = new EleMyStudySetting.ListConverter();

  public EleModuleSettings_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleModuleSettings> getModelClass() {
    return EleModuleSettings.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_module_setting`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleModuleSettings_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleModuleSettings model) {
    if (model.getUserId() != null) {
      values.put(EleModuleSettings_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleModuleSettings_Table.user_id.getCursorKey());
    }
    // The converter is called only for a non-null list; a null list, or a converter result of
    // null, puts NULL in the column.
    String refmodule_settings = model.getModule_settings() != null ? typeConverter_module_settings.getDBValue(model.getModule_settings()) : null;
    if (refmodule_settings != null) {
      values.put(EleModuleSettings_Table.module_settings.getCursorKey(), refmodule_settings);
    } else {
      values.putNull(EleModuleSettings_Table.module_settings.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleModuleSettings model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleModuleSettings model, int start) {
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
    // Same conversion as for content values; with start 0, user_id fills slot 1 and the converted
    // text fills slot 2.
    String refmodule_settings = model.getModule_settings() != null ? typeConverter_module_settings.getDBValue(model.getModule_settings()) : null;
    if (refmodule_settings != null) {
      statement.bindString(start + 2, refmodule_settings);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleModuleSettings model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_module_setting`(`user_id`,`module_settings`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_module_setting`(`user_id`,`module_settings`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The whole list lives in one TEXT column, so changing any single setting means writing the
    // full list again.
    return "CREATE TABLE IF NOT EXISTS `ele_module_setting`(`user_id` TEXT,`module_settings` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleModuleSettings model) {
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    int indexmodule_settings = cursor.getColumnIndex("module_settings");
    // Only a present, non-NULL value reaches getModelValue; otherwise the list is set to null, not
    // to an empty list.
    if (indexmodule_settings != -1 && !cursor.isNull(indexmodule_settings)) {
      model.setModule_settings(typeConverter_module_settings.getModelValue(cursor.getString(indexmodule_settings)));
    } else {
      model.setModule_settings(null);
    }
  }

  @Override
  public final boolean exists(EleModuleSettings model, DatabaseWrapper wrapper) {
    // Counts the rows with the model's user id; a count above zero means the row exists.
    return new Select(Method.count()).from(EleModuleSettings.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleModuleSettings model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key condition is user_id alone; the settings column plays no part in matching.
    clause.and(EleModuleSettings_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleModuleSettings newInstance() {
    return new EleModuleSettings();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return EleModuleSettings_Table.getProperty(name);
  }
}
