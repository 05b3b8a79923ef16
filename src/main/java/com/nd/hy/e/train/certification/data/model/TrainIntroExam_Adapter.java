/*
 * Moves TrainIntroExam objects into and out of the TrainIntroExam SQLite table for DBFlow. It
 * supplies the create and insert SQL, copies the fifteen persisted fields into ContentValues or
 * into positional statement arguments, and rebuilds a model from a cursor row. Column properties
 * and name lookup come from TrainIntroExam_Table. The primary key is the pair examId and trainId,
 * which exists and getPrimaryConditionClause use. getInsertStatementQuery, getCreationQuery,
 * bindToInsertStatement and TrainIntroExam_Table.getAllColumnProperties all list the columns in
 * the same order, so a change to one column must be made in all of them.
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
 * (table TrainIntroExam: an exam of a train with the user's results).
 */
public final class TrainIntroExam_Adapter extends ModelAdapter<TrainIntroExam> {

  public TrainIntroExam_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TrainIntroExam> getModelClass() {
    return TrainIntroExam.class;
  }

  @Override
  public final String getTableName() {
    return "`TrainIntroExam`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TrainIntroExam_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrainIntroExam model) {
    if (model.getExamId() != null) {
      values.put(TrainIntroExam_Table.examId.getCursorKey(), model.getExamId());
    } else {
      values.putNull(TrainIntroExam_Table.examId.getCursorKey());
    }
    if (model.getTrainId() != null) {
      values.put(TrainIntroExam_Table.trainId.getCursorKey(), model.getTrainId());
    } else {
      values.putNull(TrainIntroExam_Table.trainId.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(TrainIntroExam_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(TrainIntroExam_Table.title.getCursorKey());
    }
    if (model.getBeginTime() != null) {
      values.put(TrainIntroExam_Table.beginTime.getCursorKey(), model.getBeginTime());
    } else {
      values.putNull(TrainIntroExam_Table.beginTime.getCursorKey());
    }
    if (model.getEndTime() != null) {
      values.put(TrainIntroExam_Table.endTime.getCursorKey(), model.getEndTime());
    } else {
      values.putNull(TrainIntroExam_Table.endTime.getCursorKey());
    }
    values.put(TrainIntroExam_Table.duration.getCursorKey(), model.getDuration());
    values.put(TrainIntroExam_Table.examStatus.getCursorKey(), model.getExamStatus());
    values.put(TrainIntroExam_Table.lastUserExamStatus.getCursorKey(), model.getLastUserExamStatus());
    values.put(TrainIntroExam_Table.examChance.getCursorKey(), model.getExamChance());
    values.put(TrainIntroExam_Table.examTimes.getCursorKey(), model.getExamTimes());
    values.put(TrainIntroExam_Table.examSourceType.getCursorKey(), model.getExamSourceType());
    if (model.getBusinessType() != null) {
      values.put(TrainIntroExam_Table.businessType.getCursorKey(), model.getBusinessType());
    } else {
      values.putNull(TrainIntroExam_Table.businessType.getCursorKey());
    }
    values.put(TrainIntroExam_Table.bestScore.getCursorKey(), model.getBestScore());
    if (model.getBestPassStatus() != null) {
      // The Boolean is stored as an integer: true as 1, false as 0.
      values.put(TrainIntroExam_Table.bestPassStatus.getCursorKey(), model.getBestPassStatus() ? 1 : 0);
    } else {
      values.putNull(TrainIntroExam_Table.bestPassStatus.getCursorKey());
    }
    values.put(TrainIntroExam_Table.passingScore.getCursorKey(), model.getPassingScore());
  }

  @Override
  public final void bindToContentValues(ContentValues values, TrainIntroExam model) {
    // The full-row content values are exactly the insert values, including both key columns, so
    // any change to the insert mapping also changes these.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainIntroExam model, int start) {
    if (model.getExamId() != null) {
      statement.bindString(start + 1, model.getExamId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getTrainId() != null) {
      statement.bindString(start + 2, model.getTrainId());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 3, model.getTitle());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getBeginTime() != null) {
      statement.bindString(start + 4, model.getBeginTime());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getEndTime() != null) {
      statement.bindString(start + 5, model.getEndTime());
    } else {
      statement.bindNull(start + 5);
    }
    // Int fields widen to long for binding and are always bound, never as NULL.
    statement.bindLong(start + 6, model.getDuration());
    statement.bindLong(start + 7, model.getExamStatus());
    statement.bindLong(start + 8, model.getLastUserExamStatus());
    statement.bindLong(start + 9, model.getExamChance());
    statement.bindLong(start + 10, model.getExamTimes());
    statement.bindLong(start + 11, model.getExamSourceType());
    if (model.getBusinessType() != null) {
      statement.bindString(start + 12, model.getBusinessType());
    } else {
      statement.bindNull(start + 12);
    }
    // The float score is widened to double, which fits the REAL column.
    statement.bindDouble(start + 13, model.getBestScore());
    if (model.getBestPassStatus() != null) {
      statement.bindLong(start + 14, model.getBestPassStatus() ? 1 : 0);
    } else {
      statement.bindNull(start + 14);
    }
    statement.bindDouble(start + 15, model.getPassingScore());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TrainIntroExam model) {
    // A start of 0 binds the row's values to parameters 1 to 15 of a standalone insert.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Fifteen placeholders, one for each listed column, in the order bindToInsertStatement fills
    // them.
    return "INSERT INTO `TrainIntroExam`(`examId`,`trainId`,`title`,`beginTime`,`endTime`,`duration`,`examStatus`,`lastUserExamStatus`,`examChance`,`examTimes`,`examSourceType`,`businessType`,`bestScore`,`bestPassStatus`,`passingScore`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled and plain insert paths bind identically.
    return "INSERT INTO `TrainIntroExam`(`examId`,`trainId`,`title`,`beginTime`,`endTime`,`duration`,`examStatus`,`lastUserExamStatus`,`examChance`,`examTimes`,`examSourceType`,`businessType`,`bestScore`,`bestPassStatus`,`passingScore`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves a table that is already present unchanged, so a column added to this
    // text does not reach a table created without it. Because of the composite key, a second row
    // with the same examId and trainId is a constraint conflict.
    return "CREATE TABLE IF NOT EXISTS `TrainIntroExam`(`examId` TEXT,`trainId` TEXT,`title` TEXT,`beginTime` TEXT,`endTime` TEXT,`duration` INTEGER,`examStatus` INTEGER,`lastUserExamStatus` INTEGER,`examChance` INTEGER,`examTimes` INTEGER,`examSourceType` INTEGER,`businessType` TEXT,`bestScore` REAL,`bestPassStatus` INTEGER,`passingScore` REAL, PRIMARY KEY(`examId`,`trainId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TrainIntroExam model) {
    int indexexamId = cursor.getColumnIndex("examId");
    model.setExamId(indexexamId != -1 && !cursor.isNull(indexexamId) ? cursor.getString(indexexamId) : null);
    int indextrainId = cursor.getColumnIndex("trainId");
    model.setTrainId(indextrainId != -1 && !cursor.isNull(indextrainId) ? cursor.getString(indextrainId) : null);
    int indextitle = cursor.getColumnIndex("title");
    model.setTitle(indextitle != -1 && !cursor.isNull(indextitle) ? cursor.getString(indextitle) : null);
    int indexbeginTime = cursor.getColumnIndex("beginTime");
    model.setBeginTime(indexbeginTime != -1 && !cursor.isNull(indexbeginTime) ? cursor.getString(indexbeginTime) : null);
    int indexendTime = cursor.getColumnIndex("endTime");
    model.setEndTime(indexendTime != -1 && !cursor.isNull(indexendTime) ? cursor.getString(indexendTime) : null);
    int indexduration = cursor.getColumnIndex("duration");
    model.setDuration(indexduration != -1 && !cursor.isNull(indexduration) ? cursor.getInt(indexduration) : 0);
    int indexexamStatus = cursor.getColumnIndex("examStatus");
    model.setExamStatus(indexexamStatus != -1 && !cursor.isNull(indexexamStatus) ? cursor.getInt(indexexamStatus) : 0);
    int indexlastUserExamStatus = cursor.getColumnIndex("lastUserExamStatus");
    model.setLastUserExamStatus(indexlastUserExamStatus != -1 && !cursor.isNull(indexlastUserExamStatus) ? cursor.getInt(indexlastUserExamStatus) : 0);
    int indexexamChance = cursor.getColumnIndex("examChance");
    model.setExamChance(indexexamChance != -1 && !cursor.isNull(indexexamChance) ? cursor.getInt(indexexamChance) : 0);
    int indexexamTimes = cursor.getColumnIndex("examTimes");
    model.setExamTimes(indexexamTimes != -1 && !cursor.isNull(indexexamTimes) ? cursor.getInt(indexexamTimes) : 0);
    int indexexamSourceType = cursor.getColumnIndex("examSourceType");
    model.setExamSourceType(indexexamSourceType != -1 && !cursor.isNull(indexexamSourceType) ? cursor.getInt(indexexamSourceType) : 0);
    int indexbusinessType = cursor.getColumnIndex("businessType");
    model.setBusinessType(indexbusinessType != -1 && !cursor.isNull(indexbusinessType) ? cursor.getString(indexbusinessType) : null);
    int indexbestScore = cursor.getColumnIndex("bestScore");
    // Narrowing the REAL back to float returns exactly the float that was widened on write; for
    // example, 87.5 reads back as 87.5.
    model.setBestScore(indexbestScore != -1 && !cursor.isNull(indexbestScore) ? cursor.getFloat(indexbestScore) : 0);
    int indexbestPassStatus = cursor.getColumnIndex("bestPassStatus");
    // Only 1 reads as true. Any other stored integer, such as 0 or 2, reads as false, and NULL or
    // a missing column gives null.
    model.setBestPassStatus(indexbestPassStatus != -1 && !cursor.isNull(indexbestPassStatus) ? (Boolean) (cursor.getInt(indexbestPassStatus) == 1) : null);
    int indexpassingScore = cursor.getColumnIndex("passingScore");
    model.setPassingScore(indexpassingScore != -1 && !cursor.isNull(indexpassingScore) ? cursor.getFloat(indexpassingScore) : 0);
  }

  @Override
  public final boolean exists(TrainIntroExam model, DatabaseWrapper wrapper) {
    // Counts rows whose examId and trainId both equal the model's, and reports existence when the
    // count is above 0.
    return new Select(Method.count()).from(TrainIntroExam.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainIntroExam model) {
    // Both key columns are ANDed, so a row matches only when examId and trainId both equal the
    // model's values. Matching on examId alone could hit the same exam stored under another train.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TrainIntroExam_Table.examId.eq(model.getExamId()));
    clause.and(TrainIntroExam_Table.trainId.eq(model.getTrainId()));
    return clause;
  }

  @Override
  public final TrainIntroExam newInstance() {
    // Gives a model with default field values, which loadFromCursor then fills.
    return new TrainIntroExam();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates the name lookup, so an unknown column name raises the table class's
    // IllegalArgumentException.
    return TrainIntroExam_Table.getProperty(name);
  }
}
