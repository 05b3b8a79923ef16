/*
 * DBFlow's table adapter for TrainActionRule. It moves the two stored fields, trainId as TEXT and
 * result as INTEGER 0/1, between the model and ContentValues, prepared statements and cursors, and
 * it builds the lookup by trainId. A new column has to be added to both bind methods, both INSERT
 * strings, the CREATE query, loadFromCursor and TrainActionRule_Table together.
 */
package com.nd.hy.e.train.certification.data.model;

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
 * (table TrainActionRule: whether the user may open a train (the platform's action rule)).
 */
public final class TrainActionRule_Adapter extends ModelAdapter<TrainActionRule> {

  public TrainActionRule_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TrainActionRule> getModelClass() {
    return TrainActionRule.class;
  }

  @Override
  public final String getTableName() {
    return "`TrainActionRule`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TrainActionRule_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrainActionRule model) {
    // A null trainId is written as SQL NULL, not skipped, so the column is always present in the
    // values.
    if (model.getTrainId() != null) {
      values.put(TrainActionRule_Table.trainId.getCursorKey(), model.getTrainId());
    } else {
      values.putNull(TrainActionRule_Table.trainId.getCursorKey());
    }
    // The boolean is stored as 1 or 0, and loadFromCursor turns it back by comparing with 1.
    values.put(TrainActionRule_Table.result.getCursorKey(), model.getResult() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, TrainActionRule model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainActionRule model, int start) {
    // Statement parameters are 1-based and shifted by start. With start 0, trainId binds to the
    // first ? and result to the second, matching the column order of the INSERT.
    if (model.getTrainId() != null) {
      statement.bindString(start + 1, model.getTrainId());
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getResult() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TrainActionRule model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TrainActionRule`(`trainId`,`result`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TrainActionRule`(`trainId`,`result`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // trainId is the primary key. The plain INSERT has no conflict clause, so inserting a second
    // rule for the same train fails on the key instead of replacing the row.
    return "CREATE TABLE IF NOT EXISTS `TrainActionRule`(`trainId` TEXT,`result` INTEGER, PRIMARY KEY(`trainId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TrainActionRule model) {
    // getColumnIndex gives -1 when the cursor lacks the column. That case and an SQL NULL both
    // leave trainId null.
    int indextrainId = cursor.getColumnIndex("trainId");
    model.setTrainId(indextrainId != -1 && !cursor.isNull(indextrainId) ? cursor.getString(indextrainId) : null);
    int indexresult = cursor.getColumnIndex("result");
    // Only the value 1 reads as true. A 0, any other number, NULL or a missing column gives false.
    model.setResult(indexresult != -1 && !cursor.isNull(indexresult) ? cursor.getInt(indexresult) == 1 : false);
  }

  @Override
  public final boolean exists(TrainActionRule model, DatabaseWrapper wrapper) {
    // Counts rows with the model's trainId, and any count above zero means the rule is already
    // stored.
    return new Select(Method.count()).from(TrainActionRule.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainActionRule model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TrainActionRule_Table.trainId.eq(model.getTrainId()));
    return clause;
  }

  @Override
  public final TrainActionRule newInstance() {
    return new TrainActionRule();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TrainActionRule_Table.getProperty(name);
  }
}
