/*
 * Moves TrainProgress objects into and out of the TrainProgress SQLite table for DBFlow. It
 * supplies the create and insert SQL, copies the twelve persisted fields into ContentValues or
 * positional statement arguments, and rebuilds a model from a cursor row. Column properties and
 * name lookup come from TrainProgress_Table, and trainId alone is the primary key that exists and
 * getPrimaryConditionClause use. The insert query, the creation query, bindToInsertStatement and
 * TrainProgress_Table.getAllColumnProperties list the columns in one order, and they must stay in
 * step.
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
 * (table TrainProgress: the user's progress in a train, one row a train).
 */
public final class TrainProgress_Adapter extends ModelAdapter<TrainProgress> {

  public TrainProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TrainProgress> getModelClass() {
    return TrainProgress.class;
  }

  @Override
  public final String getTableName() {
    return "`TrainProgress`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TrainProgress_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrainProgress model) {
    if (model.getTrainId() != null) {
      values.put(TrainProgress_Table.trainId.getCursorKey(), model.getTrainId());
    } else {
      values.putNull(TrainProgress_Table.trainId.getCursorKey());
    }
    // registStatus and progress are primitives, so they are written even when the JSON left them
    // at 0.
    values.put(TrainProgress_Table.registStatus.getCursorKey(), model.getRegistStatus());
    values.put(TrainProgress_Table.progress.getCursorKey(), model.getProgress());
    if (model.getLastStudyCourseId() != null) {
      values.put(TrainProgress_Table.lastStudyCourseId.getCursorKey(), model.getLastStudyCourseId());
    } else {
      values.putNull(TrainProgress_Table.lastStudyCourseId.getCursorKey());
    }
    if (model.getLastStudyCourseName() != null) {
      values.put(TrainProgress_Table.lastStudyCourseName.getCursorKey(), model.getLastStudyCourseName());
    } else {
      values.putNull(TrainProgress_Table.lastStudyCourseName.getCursorKey());
    }
    values.put(TrainProgress_Table.lastStudyCourseIdSource.getCursorKey(), model.getLastStudyCourseIdSource());
    // Hour values go in as Double, matching the REAL columns.
    values.put(TrainProgress_Table.demandCourseHour.getCursorKey(), model.getDemandCourseHour());
    values.put(TrainProgress_Table.finishDemandCourseHour.getCursorKey(), model.getFinishDemandCourseHour());
    values.put(TrainProgress_Table.finishRequireHour.getCursorKey(), model.getFinishRequireHour());
    values.put(TrainProgress_Table.finishOptionHour.getCursorKey(), model.getFinishOptionHour());
    values.put(TrainProgress_Table.finishResourceCount.getCursorKey(), model.getFinishResourceCount());
    values.put(TrainProgress_Table.resourceTotalCount.getCursorKey(), model.getResourceTotalCount());
  }

  @Override
  public final void bindToContentValues(ContentValues values, TrainProgress model) {
    // The full-row values are exactly the insert values, trainId included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainProgress model, int start) {
    if (model.getTrainId() != null) {
      statement.bindString(start + 1, model.getTrainId());
    } else {
      statement.bindNull(start + 1);
    }
    // Ints widen to long and are never bound as NULL.
    statement.bindLong(start + 2, model.getRegistStatus());
    statement.bindLong(start + 3, model.getProgress());
    if (model.getLastStudyCourseId() != null) {
      statement.bindString(start + 4, model.getLastStudyCourseId());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getLastStudyCourseName() != null) {
      statement.bindString(start + 5, model.getLastStudyCourseName());
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.getLastStudyCourseIdSource());
    // Hours bind as doubles for the REAL columns.
    statement.bindDouble(start + 7, model.getDemandCourseHour());
    statement.bindDouble(start + 8, model.getFinishDemandCourseHour());
    statement.bindDouble(start + 9, model.getFinishRequireHour());
    statement.bindDouble(start + 10, model.getFinishOptionHour());
    statement.bindLong(start + 11, model.getFinishResourceCount());
    statement.bindLong(start + 12, model.getResourceTotalCount());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TrainProgress model) {
    // A start of 0 fills parameters 1 to 12 of a standalone insert.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Twelve placeholders, one per listed column, which bindToInsertStatement fills in this order.
    return "INSERT INTO `TrainProgress`(`trainId`,`registStatus`,`progress`,`lastStudyCourseId`,`lastStudyCourseName`,`lastStudyCourseIdSource`,`demandCourseHour`,`finishDemandCourseHour`,`finishRequireHour`,`finishOptionHour`,`finishResourceCount`,`resourceTotalCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so both insert paths bind the same way.
    return "INSERT INTO `TrainProgress`(`trainId`,`registStatus`,`progress`,`lastStudyCourseId`,`lastStudyCourseName`,`lastStudyCourseIdSource`,`demandCourseHour`,`finishDemandCourseHour`,`finishRequireHour`,`finishOptionHour`,`finishResourceCount`,`resourceTotalCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves a table that is already present unchanged, so a column added to this
    // text is not added to it. With trainId as the primary key, a second row for the same train is
    // a constraint conflict rather than a duplicate.
    return "CREATE TABLE IF NOT EXISTS `TrainProgress`(`trainId` TEXT,`registStatus` INTEGER,`progress` INTEGER,`lastStudyCourseId` TEXT,`lastStudyCourseName` TEXT,`lastStudyCourseIdSource` INTEGER,`demandCourseHour` REAL,`finishDemandCourseHour` REAL,`finishRequireHour` REAL,`finishOptionHour` REAL,`finishResourceCount` INTEGER,`resourceTotalCount` INTEGER, PRIMARY KEY(`trainId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TrainProgress model) {
    int indextrainId = cursor.getColumnIndex("trainId");
    model.setTrainId(indextrainId != -1 && !cursor.isNull(indextrainId) ? cursor.getString(indextrainId) : null);
    int indexregistStatus = cursor.getColumnIndex("registStatus");
    model.setRegistStatus(indexregistStatus != -1 && !cursor.isNull(indexregistStatus) ? cursor.getInt(indexregistStatus) : 0);
    int indexprogress = cursor.getColumnIndex("progress");
    model.setProgress(indexprogress != -1 && !cursor.isNull(indexprogress) ? cursor.getInt(indexprogress) : 0);
    int indexlastStudyCourseId = cursor.getColumnIndex("lastStudyCourseId");
    model.setLastStudyCourseId(indexlastStudyCourseId != -1 && !cursor.isNull(indexlastStudyCourseId) ? cursor.getString(indexlastStudyCourseId) : null);
    int indexlastStudyCourseName = cursor.getColumnIndex("lastStudyCourseName");
    model.setLastStudyCourseName(indexlastStudyCourseName != -1 && !cursor.isNull(indexlastStudyCourseName) ? cursor.getString(indexlastStudyCourseName) : null);
    int indexlastStudyCourseIdSource = cursor.getColumnIndex("lastStudyCourseIdSource");
    model.setLastStudyCourseIdSource(indexlastStudyCourseIdSource != -1 && !cursor.isNull(indexlastStudyCourseIdSource) ? cursor.getInt(indexlastStudyCourseIdSource) : 0);
    int indexdemandCourseHour = cursor.getColumnIndex("demandCourseHour");
    // Hours read back with getDouble, so the double written by bindDouble returns unchanged; for
    // example, 2.5 stays 2.5.
    model.setDemandCourseHour(indexdemandCourseHour != -1 && !cursor.isNull(indexdemandCourseHour) ? cursor.getDouble(indexdemandCourseHour) : 0);
    int indexfinishDemandCourseHour = cursor.getColumnIndex("finishDemandCourseHour");
    model.setFinishDemandCourseHour(indexfinishDemandCourseHour != -1 && !cursor.isNull(indexfinishDemandCourseHour) ? cursor.getDouble(indexfinishDemandCourseHour) : 0);
    int indexfinishRequireHour = cursor.getColumnIndex("finishRequireHour");
    model.setFinishRequireHour(indexfinishRequireHour != -1 && !cursor.isNull(indexfinishRequireHour) ? cursor.getDouble(indexfinishRequireHour) : 0);
    int indexfinishOptionHour = cursor.getColumnIndex("finishOptionHour");
    model.setFinishOptionHour(indexfinishOptionHour != -1 && !cursor.isNull(indexfinishOptionHour) ? cursor.getDouble(indexfinishOptionHour) : 0);
    int indexfinishResourceCount = cursor.getColumnIndex("finishResourceCount");
    model.setFinishResourceCount(indexfinishResourceCount != -1 && !cursor.isNull(indexfinishResourceCount) ? cursor.getInt(indexfinishResourceCount) : 0);
    int indexresourceTotalCount = cursor.getColumnIndex("resourceTotalCount");
    model.setResourceTotalCount(indexresourceTotalCount != -1 && !cursor.isNull(indexresourceTotalCount) ? cursor.getInt(indexresourceTotalCount) : 0);
  }

  @Override
  public final boolean exists(TrainProgress model, DatabaseWrapper wrapper) {
    // Counts rows with the model's trainId and reports existence when the count is above 0.
    return new Select(Method.count()).from(TrainProgress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainProgress model) {
    // Matches on trainId alone, since it is the whole primary key.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TrainProgress_Table.trainId.eq(model.getTrainId()));
    return clause;
  }

  @Override
  public final TrainProgress newInstance() {
    // Gives a default-valued model for loadFromCursor to fill.
    return new TrainProgress();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown names raise the table class's IllegalArgumentException.
    return TrainProgress_Table.getProperty(name);
  }
}
