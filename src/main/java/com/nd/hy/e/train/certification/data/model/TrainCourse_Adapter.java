/*
 * Maps TrainCourse objects to and from rows of the `TrainCourse` SQLite table for the DBFlow
 * ModelAdapter base class. Writes take one of two paths. bindToContentValues and
 * bindToInsertValues fill a ContentValues keyed by column name, while bindToStatement and
 * bindToInsertStatement bind the 18 `?` placeholders of the insert query by position. Reads go
 * through loadFromCursor, which fills an existing model by column name. Column names and types
 * come from TrainCourse_Table, and the positional order used here must match the column list in
 * the insert query and in TrainCourse_Table.getAllColumnProperties. Row identity for exists and
 * the primary condition clause rests on trainCourseId alone.
 */
package com.nd.hy.e.train.certification.data.model;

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

public final class TrainCourse_Adapter extends  ModelAdapter<TrainCourse> {

	public TrainCourse_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		// Boolean.FALSE unboxes to false, so the print never runs and building the adapter has no
		// effect beyond the super call.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public final Class<TrainCourse> getModelClass() {
		return TrainCourse.class;
	}

	@Override
	public final String getTableName() {
		// The name is quoted with backticks for SQL, the same quoted form used in the insert and
		// create queries.
		return "`TrainCourse`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		// TrainCourse_Table builds a fresh array on each call, in the same column order as the
		// insert query's placeholders.
		return TrainCourse_Table.getAllColumnProperties();
	}

	/**
	 * Each reference-typed field (the strings and the Integer source) is null-checked and written
	 * with putNull when absent, so the key is always present and the column is stored as SQL NULL
	 * rather than skipped. Primitive fields such as courseType, hour and passStatus can't be null
	 * and are put directly, so an unset one is stored as 0.
	 */
	@Override
	public final void bindToInsertValues(ContentValues values, TrainCourse model) {
		if (model.getTrainCourseId() != null) {
			values.put(TrainCourse_Table.trainCourseId.getCursorKey(), model.getTrainCourseId());
		} else {
			values.putNull(TrainCourse_Table.trainCourseId.getCursorKey());
		}
		if (model.getTrainId() != null) {
			values.put(TrainCourse_Table.trainId.getCursorKey(), model.getTrainId());
		} else {
			values.putNull(TrainCourse_Table.trainId.getCursorKey());
		}
		if (model.getCourseId() != null) {
			values.put(TrainCourse_Table.courseId.getCursorKey(), model.getCourseId());
		} else {
			values.putNull(TrainCourse_Table.courseId.getCursorKey());
		}
		values.put(TrainCourse_Table.courseType.getCursorKey(), model.getCourseType());
		if (model.getTitle() != null) {
			values.put(TrainCourse_Table.title.getCursorKey(), model.getTitle());
		} else {
			values.putNull(TrainCourse_Table.title.getCursorKey());
		}
		if (model.getFrontCoverObjectId() != null) {
			values.put(TrainCourse_Table.frontCoverObjectId.getCursorKey(), model.getFrontCoverObjectId());
		} else {
			values.putNull(TrainCourse_Table.frontCoverObjectId.getCursorKey());
		}
		if (model.getFrontCoverUrl() != null) {
			values.put(TrainCourse_Table.frontCoverUrl.getCursorKey(), model.getFrontCoverUrl());
		} else {
			values.putNull(TrainCourse_Table.frontCoverUrl.getCursorKey());
		}
		if (model.getSummary() != null) {
			values.put(TrainCourse_Table.summary.getCursorKey(), model.getSummary());
		} else {
			values.putNull(TrainCourse_Table.summary.getCursorKey());
		}
		// hour and finishHour are doubles and go to REAL columns, while the int fields that follow
		// go to INTEGER columns.
		values.put(TrainCourse_Table.hour.getCursorKey(), model.getHour());
		values.put(TrainCourse_Table.finishHour.getCursorKey(), model.getFinishHour());
		values.put(TrainCourse_Table.experienceType.getCursorKey(), model.getExperienceType());
		values.put(TrainCourse_Table.progress.getCursorKey(), model.getProgress());
		values.put(TrainCourse_Table.finishResourceCount.getCursorKey(), model.getFinishResourceCount());
		values.put(TrainCourse_Table.resourceTotalCount.getCursorKey(), model.getResourceTotalCount());
		values.put(TrainCourse_Table.periodDisplayType.getCursorKey(), model.getPeriodDisplayType());
		if (model.getSource() != null) {
			values.put(TrainCourse_Table.source.getCursorKey(), model.getSource());
		} else {
			values.putNull(TrainCourse_Table.source.getCursorKey());
		}
		if (model.getBusinessType() != null) {
			values.put(TrainCourse_Table.businessType.getCursorKey(), model.getBusinessType());
		} else {
			values.putNull(TrainCourse_Table.businessType.getCursorKey());
		}
		values.put(TrainCourse_Table.passStatus.getCursorKey(), model.getPassStatus());
	}

	/**
	 * Updates reuse the insert mapping, so every column, including the trainCourseId key, is
	 * written on update too.
	 */
	@Override
	public final void bindToContentValues(ContentValues values, TrainCourse model) {
		bindToInsertValues(values, model);
	}

	/**
	 * Binds by 1-based position, from start+1 to start+18, in the column order of
	 * getInsertStatementQuery. With start 0, trainCourseId lands on placeholder 1 and passStatus
	 * on 18. Moving a column in the query without shifting these offsets would put values into the
	 * wrong columns.
	 */
	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, TrainCourse model, int start) {
		if (model.getTrainCourseId() != null) {
			statement.bindString(start + 1, model.getTrainCourseId());
		} else {
			statement.bindNull(start + 1);
		}
		if (model.getTrainId() != null) {
			statement.bindString(start + 2, model.getTrainId());
		} else {
			statement.bindNull(start + 2);
		}
		if (model.getCourseId() != null) {
			statement.bindString(start + 3, model.getCourseId());
		} else {
			statement.bindNull(start + 3);
		}
		statement.bindLong(start + 4, model.getCourseType());
		if (model.getTitle() != null) {
			statement.bindString(start + 5, model.getTitle());
		} else {
			statement.bindNull(start + 5);
		}
		if (model.getFrontCoverObjectId() != null) {
			statement.bindString(start + 6, model.getFrontCoverObjectId());
		} else {
			statement.bindNull(start + 6);
		}
		if (model.getFrontCoverUrl() != null) {
			statement.bindString(start + 7, model.getFrontCoverUrl());
		} else {
			statement.bindNull(start + 7);
		}
		if (model.getSummary() != null) {
			statement.bindString(start + 8, model.getSummary());
		} else {
			statement.bindNull(start + 8);
		}
		statement.bindDouble(start + 9, model.getHour());
		statement.bindDouble(start + 10, model.getFinishHour());
		statement.bindLong(start + 11, model.getExperienceType());
		statement.bindLong(start + 12, model.getProgress());
		statement.bindLong(start + 13, model.getFinishResourceCount());
		statement.bindLong(start + 14, model.getResourceTotalCount());
		statement.bindLong(start + 15, model.getPeriodDisplayType());
		if (model.getSource() != null) {
			// source is an Integer, so after the null check it is unboxed and widened to long for
			// its INTEGER column.
			statement.bindLong(start + 16, model.getSource());
		} else {
			statement.bindNull(start + 16);
		}
		if (model.getBusinessType() != null) {
			statement.bindString(start + 17, model.getBusinessType());
		} else {
			statement.bindNull(start + 17);
		}
		statement.bindLong(start + 18, model.getPassStatus());
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, TrainCourse model) {
		// Offset 0 is used because the insert query has no placeholders before the column values.
		bindToInsertStatement(statement, model, 0);
	}

	@Override
	public final String getInsertStatementQuery() {
		// This returns the same 18-column insert as getCompiledStatementQuery. The plain INSERT
		// has no OR REPLACE clause, so inserting a trainCourseId that is already stored violates
		// the primary key.
		return "INSERT INTO `TrainCourse`(`trainCourseId`,`trainId`,`courseId`,`courseType`,`title`,`frontCoverObjectId`,`frontCoverUrl`,`summary`,`hour`,`finishHour`,`experienceType`,`progress`,`finishResourceCount`,`resourceTotalCount`,`periodDisplayType`,`source`,`businessType`,`passStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `TrainCourse`(`trainCourseId`,`trainId`,`courseId`,`courseType`,`title`,`frontCoverObjectId`,`frontCoverUrl`,`summary`,`hour`,`finishHour`,`experienceType`,`progress`,`finishResourceCount`,`resourceTotalCount`,`periodDisplayType`,`source`,`businessType`,`passStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// trainCourseId is the only primary key column, and no column is declared NOT NULL. IF NOT
		// EXISTS leaves an existing table untouched, even one with a different column set.
		return "CREATE TABLE IF NOT EXISTS `TrainCourse`(`trainCourseId` TEXT,`trainId` TEXT,`courseId` TEXT,`courseType` INTEGER,`title` TEXT,`frontCoverObjectId` TEXT,`frontCoverUrl` TEXT,`summary` TEXT,`hour` REAL,`finishHour` REAL,`experienceType` INTEGER,`progress` INTEGER,`finishResourceCount` INTEGER,`resourceTotalCount` INTEGER,`periodDisplayType` INTEGER,`source` INTEGER,`businessType` TEXT,`passStatus` INTEGER, PRIMARY KEY(`trainCourseId`));";
	}

	/**
	 * Each column is looked up by name rather than position, so the cursor may hold columns in any
	 * order or only some of them. A column that is missing (index -1) or SQL NULL resets the field
	 * to null for reference types and to 0 for primitives, so a reused model never keeps stale
	 * values. For example, a cursor holding only title and hour leaves progress at 0 and source at
	 * null.
	 */
	@Override
	public final void loadFromCursor(Cursor cursor, TrainCourse model) {
		int indextrainCourseId = cursor.getColumnIndex("trainCourseId");
		if (indextrainCourseId != -1 && !cursor.isNull(indextrainCourseId)) {
			model.setTrainCourseId(cursor.getString(indextrainCourseId));
		} else {
			model.setTrainCourseId(null);
		}
		int indextrainId = cursor.getColumnIndex("trainId");
		if (indextrainId != -1 && !cursor.isNull(indextrainId)) {
			model.setTrainId(cursor.getString(indextrainId));
		} else {
			model.setTrainId(null);
		}
		int indexcourseId = cursor.getColumnIndex("courseId");
		if (indexcourseId != -1 && !cursor.isNull(indexcourseId)) {
			model.setCourseId(cursor.getString(indexcourseId));
		} else {
			model.setCourseId(null);
		}
		int indexcourseType = cursor.getColumnIndex("courseType");
		if (indexcourseType != -1 && !cursor.isNull(indexcourseType)) {
			model.setCourseType(cursor.getInt(indexcourseType));
		} else {
			model.setCourseType(0);
		}
		int indextitle = cursor.getColumnIndex("title");
		if (indextitle != -1 && !cursor.isNull(indextitle)) {
			model.setTitle(cursor.getString(indextitle));
		} else {
			model.setTitle(null);
		}
		int indexfrontCoverObjectId = cursor.getColumnIndex("frontCoverObjectId");
		if (indexfrontCoverObjectId != -1 && !cursor.isNull(indexfrontCoverObjectId)) {
			model.setFrontCoverObjectId(cursor.getString(indexfrontCoverObjectId));
		} else {
			model.setFrontCoverObjectId(null);
		}
		int indexfrontCoverUrl = cursor.getColumnIndex("frontCoverUrl");
		if (indexfrontCoverUrl != -1 && !cursor.isNull(indexfrontCoverUrl)) {
			model.setFrontCoverUrl(cursor.getString(indexfrontCoverUrl));
		} else {
			model.setFrontCoverUrl(null);
		}
		int indexsummary = cursor.getColumnIndex("summary");
		if (indexsummary != -1 && !cursor.isNull(indexsummary)) {
			model.setSummary(cursor.getString(indexsummary));
		} else {
			model.setSummary(null);
		}
		int indexhour = cursor.getColumnIndex("hour");
		if (indexhour != -1 && !cursor.isNull(indexhour)) {
			model.setHour(cursor.getDouble(indexhour));
		} else {
			model.setHour(0);
		}
		int indexfinishHour = cursor.getColumnIndex("finishHour");
		if (indexfinishHour != -1 && !cursor.isNull(indexfinishHour)) {
			model.setFinishHour(cursor.getDouble(indexfinishHour));
		} else {
			model.setFinishHour(0);
		}
		int indexexperienceType = cursor.getColumnIndex("experienceType");
		if (indexexperienceType != -1 && !cursor.isNull(indexexperienceType)) {
			model.setExperienceType(cursor.getInt(indexexperienceType));
		} else {
			model.setExperienceType(0);
		}
		int indexprogress = cursor.getColumnIndex("progress");
		if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
			model.setProgress(cursor.getInt(indexprogress));
		} else {
			model.setProgress(0);
		}
		int indexfinishResourceCount = cursor.getColumnIndex("finishResourceCount");
		if (indexfinishResourceCount != -1 && !cursor.isNull(indexfinishResourceCount)) {
			model.setFinishResourceCount(cursor.getInt(indexfinishResourceCount));
		} else {
			model.setFinishResourceCount(0);
		}
		int indexresourceTotalCount = cursor.getColumnIndex("resourceTotalCount");
		if (indexresourceTotalCount != -1 && !cursor.isNull(indexresourceTotalCount)) {
			model.setResourceTotalCount(cursor.getInt(indexresourceTotalCount));
		} else {
			model.setResourceTotalCount(0);
		}
		int indexperiodDisplayType = cursor.getColumnIndex("periodDisplayType");
		if (indexperiodDisplayType != -1 && !cursor.isNull(indexperiodDisplayType)) {
			model.setPeriodDisplayType(cursor.getInt(indexperiodDisplayType));
		} else {
			model.setPeriodDisplayType(0);
		}
		// On a missing or NULL column, source goes back to null rather than 0, matching its
		// Integer type.
		int indexsource = cursor.getColumnIndex("source");
		if (indexsource != -1 && !cursor.isNull(indexsource)) {
			model.setSource(cursor.getInt(indexsource));
		} else {
			model.setSource(null);
		}
		int indexbusinessType = cursor.getColumnIndex("businessType");
		if (indexbusinessType != -1 && !cursor.isNull(indexbusinessType)) {
			model.setBusinessType(cursor.getString(indexbusinessType));
		} else {
			model.setBusinessType(null);
		}
		int indexpassStatus = cursor.getColumnIndex("passStatus");
		if (indexpassStatus != -1 && !cursor.isNull(indexpassStatus)) {
			model.setPassStatus(cursor.getInt(indexpassStatus));
		} else {
			model.setPassStatus(0);
		}
	}

	@Override
	public final boolean exists(TrainCourse model, DatabaseWrapper wrapper) {
		// Runs SELECT COUNT(*) FROM TrainCourse WHERE trainCourseId equals the model's id on the
		// given connection, and any count above zero means a row with that key is stored.
		return new Select(Method.count())
			.from(TrainCourse.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final ConditionGroup getPrimaryConditionClause(TrainCourse model) {
		// Only trainCourseId identifies a row, so two models with the same id but different other
		// fields address the same row.
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(TrainCourse_Table.trainCourseId.eq(model.getTrainCourseId()));
		return clause;
	}

	@Override
	public final TrainCourse newInstance() {
		return new TrainCourse();
	}

	@Override
	public final BaseProperty getProperty(String columnName) {
		// Delegates to TrainCourse_Table, which throws IllegalArgumentException for any name that
		// is not one of the 18 columns.
		return TrainCourse_Table.getProperty(columnName);
	}
}
