/*
 * Maps TrainInfoIntro objects to and from the `TrainInfoIntro` SQLite table for DBFlow's
 * ModelAdapter machinery. Writes go one of two ways: into ContentValues keyed by each column's
 * cursor key, or bound by position to a prepared INSERT whose 35 placeholders follow the column
 * list in getInsertStatementQuery. Reads walk a Cursor column by column and fill the model through
 * its setters. Most fields map directly to TEXT, INTEGER or REAL columns; passRule goes through a
 * HashMapConverter held in a field, and isAccessed goes through the Boolean converter registered
 * with FlowManager. Existence checks and the primary-key clause both rely on the id column alone.
 */
package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.e.train.certification.data.model.converter.HashMapConverter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Adapter for one model type. Every write and read path must keep the same set of 35 columns, in
 * the same order, as the creation and insert SQL below.
 */
public final class TrainInfoIntro_Adapter extends ModelAdapter<TrainInfoIntro> {
    /**
     * One converter instance is shared by the value-binding, statement-binding and cursor-loading
     * paths, so passRule is serialised and parsed the same way on each path.
     */
    private final HashMapConverter typeConverterHashMapConverter = new HashMapConverter();

    /**
     * Only the database definition is handed to the superclass; the holder parameter is not kept
     * by this adapter.
     */
    public TrainInfoIntro_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @Override
    public final Class<TrainInfoIntro> getModelClass() {
        return TrainInfoIntro.class;
    }

    @Override
    public final String getTableName() {
        // Backticks quote the name so it is used verbatim in SQL; the same quoted form appears in
        // the creation and insert queries.
        return "`TrainInfoIntro`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // The property array comes from the companion table class, so column metadata is defined
        // in one place rather than repeated here.
        return TrainInfoIntro_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TrainInfoIntro model) {
        // Declared up front and only set when isAccessed is non-null, so a null flag reaches the
        // null branch at the end of this method.
        Integer refisAccessed = null;
        // id is the primary key column but is a String here, so a model with no id is still
        // written, with id bound to NULL.
        if (model.getId() != null) {
            values.put(TrainInfoIntro_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(TrainInfoIntro_Table.id.getCursorKey());
        }

        // Primitive ints are boxed before being put; a model that never set projectId writes 0,
        // not null.
        values.put(TrainInfoIntro_Table.projectId.getCursorKey(), Integer.valueOf(model.getProjectId()));
        if (model.getTitle() != null) {
            values.put(TrainInfoIntro_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(TrainInfoIntro_Table.title.getCursorKey());
        }

        if (model.getDescription() != null) {
            values.put(TrainInfoIntro_Table.description.getCursorKey(), model.getDescription());
        } else {
            values.putNull(TrainInfoIntro_Table.description.getCursorKey());
        }

        if (model.getCoverUrl() != null) {
            values.put(TrainInfoIntro_Table.coverUrl.getCursorKey(), model.getCoverUrl());
        } else {
            values.putNull(TrainInfoIntro_Table.coverUrl.getCursorKey());
        }

        if (model.getCover() != null) {
            values.put(TrainInfoIntro_Table.cover.getCursorKey(), model.getCover());
        } else {
            values.putNull(TrainInfoIntro_Table.cover.getCursorKey());
        }

        if (model.getAttention() != null) {
            values.put(TrainInfoIntro_Table.attention.getCursorKey(), model.getAttention());
        } else {
            values.putNull(TrainInfoIntro_Table.attention.getCursorKey());
        }

        // The four count fields are primitive ints, so an unset count is stored as 0 and cannot be
        // told apart from a real zero after a reload.
        values.put(TrainInfoIntro_Table.requireCourseCount.getCursorKey(), Integer.valueOf(model.getRequireCourseCount()));
        values.put(TrainInfoIntro_Table.optionCourseCount.getCursorKey(), Integer.valueOf(model.getOptionCourseCount()));
        values.put(TrainInfoIntro_Table.examCount.getCursorKey(), Integer.valueOf(model.getExamCount()));
        values.put(TrainInfoIntro_Table.userCount.getCursorKey(), Integer.valueOf(model.getUserCount()));
        // The hour fields are doubles stored in REAL columns; for example, a requireHour of 1.5 is
        // written as 1.5, with no rounding.
        values.put(TrainInfoIntro_Table.requireHour.getCursorKey(), Double.valueOf(model.getRequireHour()));
        values.put(TrainInfoIntro_Table.optionHour.getCursorKey(), Double.valueOf(model.getOptionHour()));
        values.put(TrainInfoIntro_Table.courseHour.getCursorKey(), Double.valueOf(model.getCourseHour()));
        if (model.getRegistStartTime() != null) {
            values.put(TrainInfoIntro_Table.registStartTime.getCursorKey(), model.getRegistStartTime());
        } else {
            values.putNull(TrainInfoIntro_Table.registStartTime.getCursorKey());
        }

        if (model.getRegistEndTime() != null) {
            values.put(TrainInfoIntro_Table.registEndTime.getCursorKey(), model.getRegistEndTime());
        } else {
            values.putNull(TrainInfoIntro_Table.registEndTime.getCursorKey());
        }

        // studyTimeLimitType is stored as a plain integer code; this adapter attaches no meaning
        // to its values.
        values.put(TrainInfoIntro_Table.studyTimeLimitType.getCursorKey(), Integer.valueOf(model.getStudyTimeLimitType()));
        if (model.getStudyStartTime() != null) {
            values.put(TrainInfoIntro_Table.studyStartTime.getCursorKey(), model.getStudyStartTime());
        } else {
            values.putNull(TrainInfoIntro_Table.studyStartTime.getCursorKey());
        }

        if (model.getStudyEndTime() != null) {
            values.put(TrainInfoIntro_Table.studyEndTime.getCursorKey(), model.getStudyEndTime());
        } else {
            values.putNull(TrainInfoIntro_Table.studyEndTime.getCursorKey());
        }

        // studyDays and the registration fields are primitive ints, so each is always written and
        // defaults to 0 when never assigned.
        values.put(TrainInfoIntro_Table.studyDays.getCursorKey(), Integer.valueOf(model.getStudyDays()));
        values.put(TrainInfoIntro_Table.registType.getCursorKey(), Integer.valueOf(model.getRegistType()));
        values.put(TrainInfoIntro_Table.registNumLimit.getCursorKey(), Integer.valueOf(model.getRegistNumLimit()));
        values.put(TrainInfoIntro_Table.registNum.getCursorKey(), Integer.valueOf(model.getRegistNum()));
        if (model.getRegistAttention() != null) {
            values.put(TrainInfoIntro_Table.registAttention.getCursorKey(), model.getRegistAttention());
        } else {
            values.putNull(TrainInfoIntro_Table.registAttention.getCursorKey());
        }

        // The three demand hour fields share the REAL handling of the other hour fields.
        values.put(TrainInfoIntro_Table.demandRequireHour.getCursorKey(), Double.valueOf(model.getDemandRequireHour()));
        values.put(TrainInfoIntro_Table.demandOptionHour.getCursorKey(), Double.valueOf(model.getDemandOptionHour()));
        values.put(TrainInfoIntro_Table.demandCourseHour.getCursorKey(), Double.valueOf(model.getDemandCourseHour()));
        if (model.getServerTime() != null) {
            values.put(TrainInfoIntro_Table.serverTime.getCursorKey(), model.getServerTime());
        } else {
            values.putNull(TrainInfoIntro_Table.serverTime.getCursorKey());
        }

        // unlockCriteria, selectCourseConfig and passStatus are integer codes passed through
        // unchanged.
        values.put(TrainInfoIntro_Table.unlockCriteria.getCursorKey(), Integer.valueOf(model.getUnlockCriteria()));
        values.put(TrainInfoIntro_Table.selectCourseConfig.getCursorKey(), Integer.valueOf(model.getSelectCourseConfig()));
        values.put(TrainInfoIntro_Table.passStatus.getCursorKey(), Integer.valueOf(model.getPassStatus()));
        // passRule is converted in two steps. A null map skips the converter, and a null result
        // from the converter also lands in the putNull branch below, so either case stores NULL.
        String refpassRule;
        if (model.getPassRule() != null) {
            // HashMapConverter turns the map into a String for the TEXT column; loadFromCursor
            // reverses this with getModelValue on the same instance.
            refpassRule = this.typeConverterHashMapConverter.getDBValue(model.getPassRule());
        } else {
            refpassRule = null;
        }

        if (refpassRule != null) {
            values.put(TrainInfoIntro_Table.passRule.getCursorKey(), refpassRule);
        } else {
            values.putNull(TrainInfoIntro_Table.passRule.getCursorKey());
        }

        if (model.getSelectCourseCaption() != null) {
            values.put(TrainInfoIntro_Table.selectCourseCaption.getCursorKey(), model.getSelectCourseCaption());
        } else {
            values.putNull(TrainInfoIntro_Table.selectCourseCaption.getCursorKey());
        }

        // visibleConfig is a primitive int and is always written.
        values.put(TrainInfoIntro_Table.visibleConfig.getCursorKey(), Integer.valueOf(model.getVisibleConfig()));
        if (model.getIsAccessed() != null) {
            // The Boolean is converted by whatever converter FlowManager has registered for
            // Boolean. With DBFlow's stock converter, true becomes 1 and false becomes 0, which
            // fits the INTEGER column declared for is_accessed.
            refisAccessed = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAccessed());
        }

        // A null isAccessed never reaches the converter, and its column is written as NULL rather
        // than 0, so null, true and false stay distinct.
        if (refisAccessed != null) {
            values.put(TrainInfoIntro_Table.is_accessed.getCursorKey(), refisAccessed);
        } else {
            values.putNull(TrainInfoIntro_Table.is_accessed.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, TrainInfoIntro model) {
        // Update values and insert values are the same full set, including the id key, so an
        // update rewrites every column.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TrainInfoIntro model, int start) {
        Integer refisAccessed = null;
        if (model.getId() != null) {
            // Position 1 is id; a missing id is bound as NULL, as in the ContentValues path.
            statement.bindString(start + 1, model.getId());
        } else {
            statement.bindNull(start + 1);
        }

        // bindLong takes the int and widens it to long, so the value is stored unchanged.
        statement.bindLong(start + 2, model.getProjectId());
        if (model.getTitle() != null) {
            statement.bindString(start + 3, model.getTitle());
        } else {
            statement.bindNull(start + 3);
        }

        if (model.getDescription() != null) {
            statement.bindString(start + 4, model.getDescription());
        } else {
            statement.bindNull(start + 4);
        }

        if (model.getCoverUrl() != null) {
            statement.bindString(start + 5, model.getCoverUrl());
        } else {
            statement.bindNull(start + 5);
        }

        if (model.getCover() != null) {
            statement.bindString(start + 6, model.getCover());
        } else {
            statement.bindNull(start + 6);
        }

        if (model.getAttention() != null) {
            statement.bindString(start + 7, model.getAttention());
        } else {
            statement.bindNull(start + 7);
        }

        // Positions 8 to 11 hold the four counts, in the same order as the query: required
        // courses, optional courses, exams, users.
        statement.bindLong(start + 8, model.getRequireCourseCount());
        statement.bindLong(start + 9, model.getOptionCourseCount());
        statement.bindLong(start + 10, model.getExamCount());
        statement.bindLong(start + 11, model.getUserCount());
        // Positions 12 to 14 are the REAL hour columns and are bound with bindDouble.
        statement.bindDouble(start + 12, model.getRequireHour());
        statement.bindDouble(start + 13, model.getOptionHour());
        statement.bindDouble(start + 14, model.getCourseHour());
        if (model.getRegistStartTime() != null) {
            statement.bindString(start + 15, model.getRegistStartTime());
        } else {
            statement.bindNull(start + 15);
        }

        if (model.getRegistEndTime() != null) {
            statement.bindString(start + 16, model.getRegistEndTime());
        } else {
            statement.bindNull(start + 16);
        }

        // Position 17 sits between the registration times (15 and 16) and the study times (18 and
        // 19), matching the column list.
        statement.bindLong(start + 17, model.getStudyTimeLimitType());
        if (model.getStudyStartTime() != null) {
            statement.bindString(start + 18, model.getStudyStartTime());
        } else {
            statement.bindNull(start + 18);
        }

        if (model.getStudyEndTime() != null) {
            statement.bindString(start + 19, model.getStudyEndTime());
        } else {
            statement.bindNull(start + 19);
        }

        // Positions 20 to 23 are the study-day and registration integers, in query order.
        statement.bindLong(start + 20, model.getStudyDays());
        statement.bindLong(start + 21, model.getRegistType());
        statement.bindLong(start + 22, model.getRegistNumLimit());
        statement.bindLong(start + 23, model.getRegistNum());
        if (model.getRegistAttention() != null) {
            statement.bindString(start + 24, model.getRegistAttention());
        } else {
            statement.bindNull(start + 24);
        }

        // Positions 25 to 27 are the demand hour REAL columns.
        statement.bindDouble(start + 25, model.getDemandRequireHour());
        statement.bindDouble(start + 26, model.getDemandOptionHour());
        statement.bindDouble(start + 27, model.getDemandCourseHour());
        if (model.getServerTime() != null) {
            statement.bindString(start + 28, model.getServerTime());
        } else {
            statement.bindNull(start + 28);
        }

        // Positions 29 to 31 are the three integer codes that come just before passRule.
        statement.bindLong(start + 29, model.getUnlockCriteria());
        statement.bindLong(start + 30, model.getSelectCourseConfig());
        statement.bindLong(start + 31, model.getPassStatus());
        // The same two-step null handling as bindToInsertValues is used, so both write paths store
        // an identical string or NULL for passRule at position 32.
        String refpassRule;
        if (model.getPassRule() != null) {
            refpassRule = this.typeConverterHashMapConverter.getDBValue(model.getPassRule());
        } else {
            refpassRule = null;
        }

        if (refpassRule != null) {
            statement.bindString(start + 32, refpassRule);
        } else {
            statement.bindNull(start + 32);
        }

        if (model.getSelectCourseCaption() != null) {
            statement.bindString(start + 33, model.getSelectCourseCaption());
        } else {
            statement.bindNull(start + 33);
        }

        // Position 34 is visibleConfig, and 35, the last placeholder, is is_accessed.
        statement.bindLong(start + 34, model.getVisibleConfig());
        if (model.getIsAccessed() != null) {
            // The converter output is cast to Integer, which keeps the intValue call below valid;
            // it relies on the registered Boolean converter producing Integers.
            refisAccessed = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAccessed());
        }

        if (refisAccessed != null) {
            // The converted flag is unboxed and bound as a long; NULL is kept when isAccessed was
            // null.
            statement.bindLong(start + 35, refisAccessed.intValue());
        } else {
            statement.bindNull(start + 35);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TrainInfoIntro model) {
        // A start offset of 0 means the model's columns fill parameters 1 to 35 of the statement.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column order here decides the parameter positions that bindToInsertStatement uses;
        // the 35 placeholders match its 35 bind calls.
        return "INSERT INTO `TrainInfoIntro`(`id`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`attention`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`registStartTime`,`registEndTime`,`studyTimeLimitType`,`studyStartTime`,`studyEndTime`,`studyDays`,`registType`,`registNumLimit`,`registNum`,`registAttention`,`demandRequireHour`,`demandOptionHour`,`demandCourseHour`,`serverTime`,`unlockCriteria`,`selectCourseConfig`,`passStatus`,`passRule`,`selectCourseCaption`,`visibleConfig`,`is_accessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The compiled statement uses the same text as the plain insert query, so both are bound
        // through the same positional layout.
        return "INSERT INTO `TrainInfoIntro`(`id`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`attention`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`registStartTime`,`registEndTime`,`studyTimeLimitType`,`studyStartTime`,`studyEndTime`,`studyDays`,`registType`,`registNumLimit`,`registNum`,`registAttention`,`demandRequireHour`,`demandOptionHour`,`demandCourseHour`,`serverTime`,`unlockCriteria`,`selectCourseConfig`,`passStatus`,`passRule`,`selectCourseCaption`,`visibleConfig`,`is_accessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Column types follow the Java field types: String fields are TEXT, ints are INTEGER,
        // doubles are REAL, passRule is TEXT after conversion, and is_accessed is INTEGER. id is
        // the primary key, and IF NOT EXISTS makes a repeated call harmless when the table is
        // already there.
        return "CREATE TABLE IF NOT EXISTS `TrainInfoIntro`(`id` TEXT,`projectId` INTEGER,`title` TEXT,`description` TEXT,`coverUrl` TEXT,`cover` TEXT,`attention` TEXT,`requireCourseCount` INTEGER,`optionCourseCount` INTEGER,`examCount` INTEGER,`userCount` INTEGER,`requireHour` REAL,`optionHour` REAL,`courseHour` REAL,`registStartTime` TEXT,`registEndTime` TEXT,`studyTimeLimitType` INTEGER,`studyStartTime` TEXT,`studyEndTime` TEXT,`studyDays` INTEGER,`registType` INTEGER,`registNumLimit` INTEGER,`registNum` INTEGER,`registAttention` TEXT,`demandRequireHour` REAL,`demandOptionHour` REAL,`demandCourseHour` REAL,`serverTime` TEXT,`unlockCriteria` INTEGER,`selectCourseConfig` INTEGER,`passStatus` INTEGER,`passRule` TEXT,`selectCourseCaption` TEXT,`visibleConfig` INTEGER,`is_accessed` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, TrainInfoIntro model) {
        // getColumnIndex returns -1 when the cursor has no such column, for example after a
        // projection that selects only some columns. That case and a SQL NULL both take the else
        // branch.
        int index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.setId(cursor.getString(index));
        } else {
            model.setId(null);
        }

        index = cursor.getColumnIndex("projectId");
        if (index != -1 && !cursor.isNull(index)) {
            // For primitive fields a missing or NULL column gives 0, matching the 0 written for an
            // unset field; reference fields get null instead.
            model.setProjectId(cursor.getInt(index));
        } else {
            model.setProjectId(0);
        }

        index = cursor.getColumnIndex("title");
        if (index != -1 && !cursor.isNull(index)) {
            model.setTitle(cursor.getString(index));
        } else {
            model.setTitle(null);
        }

        index = cursor.getColumnIndex("description");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDescription(cursor.getString(index));
        } else {
            model.setDescription(null);
        }

        index = cursor.getColumnIndex("coverUrl");
        if (index != -1 && !cursor.isNull(index)) {
            model.setCoverUrl(cursor.getString(index));
        } else {
            model.setCoverUrl(null);
        }

        index = cursor.getColumnIndex("cover");
        if (index != -1 && !cursor.isNull(index)) {
            model.setCover(cursor.getString(index));
        } else {
            model.setCover(null);
        }

        index = cursor.getColumnIndex("attention");
        if (index != -1 && !cursor.isNull(index)) {
            model.setAttention(cursor.getString(index));
        } else {
            model.setAttention(null);
        }

        index = cursor.getColumnIndex("requireCourseCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRequireCourseCount(cursor.getInt(index));
        } else {
            model.setRequireCourseCount(0);
        }

        index = cursor.getColumnIndex("optionCourseCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.setOptionCourseCount(cursor.getInt(index));
        } else {
            model.setOptionCourseCount(0);
        }

        index = cursor.getColumnIndex("examCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.setExamCount(cursor.getInt(index));
        } else {
            model.setExamCount(0);
        }

        index = cursor.getColumnIndex("userCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserCount(cursor.getInt(index));
        } else {
            model.setUserCount(0);
        }

        index = cursor.getColumnIndex("requireHour");
        if (index != -1 && !cursor.isNull(index)) {
            // REAL columns are read with getDouble, and 0.0 is the fallback for a missing or NULL
            // value.
            model.setRequireHour(cursor.getDouble(index));
        } else {
            model.setRequireHour(0.0);
        }

        index = cursor.getColumnIndex("optionHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.setOptionHour(cursor.getDouble(index));
        } else {
            model.setOptionHour(0.0);
        }

        index = cursor.getColumnIndex("courseHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.setCourseHour(cursor.getDouble(index));
        } else {
            model.setCourseHour(0.0);
        }

        index = cursor.getColumnIndex("registStartTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRegistStartTime(cursor.getString(index));
        } else {
            model.setRegistStartTime(null);
        }

        index = cursor.getColumnIndex("registEndTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRegistEndTime(cursor.getString(index));
        } else {
            model.setRegistEndTime(null);
        }

        index = cursor.getColumnIndex("studyTimeLimitType");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyTimeLimitType(cursor.getInt(index));
        } else {
            model.setStudyTimeLimitType(0);
        }

        index = cursor.getColumnIndex("studyStartTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyStartTime(cursor.getString(index));
        } else {
            model.setStudyStartTime(null);
        }

        index = cursor.getColumnIndex("studyEndTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyEndTime(cursor.getString(index));
        } else {
            model.setStudyEndTime(null);
        }

        index = cursor.getColumnIndex("studyDays");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyDays(cursor.getInt(index));
        } else {
            model.setStudyDays(0);
        }

        index = cursor.getColumnIndex("registType");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRegistType(cursor.getInt(index));
        } else {
            model.setRegistType(0);
        }

        index = cursor.getColumnIndex("registNumLimit");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRegistNumLimit(cursor.getInt(index));
        } else {
            model.setRegistNumLimit(0);
        }

        index = cursor.getColumnIndex("registNum");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRegistNum(cursor.getInt(index));
        } else {
            model.setRegistNum(0);
        }

        index = cursor.getColumnIndex("registAttention");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRegistAttention(cursor.getString(index));
        } else {
            model.setRegistAttention(null);
        }

        index = cursor.getColumnIndex("demandRequireHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDemandRequireHour(cursor.getDouble(index));
        } else {
            model.setDemandRequireHour(0.0);
        }

        index = cursor.getColumnIndex("demandOptionHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDemandOptionHour(cursor.getDouble(index));
        } else {
            model.setDemandOptionHour(0.0);
        }

        index = cursor.getColumnIndex("demandCourseHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDemandCourseHour(cursor.getDouble(index));
        } else {
            model.setDemandCourseHour(0.0);
        }

        index = cursor.getColumnIndex("serverTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setServerTime(cursor.getString(index));
        } else {
            model.setServerTime(null);
        }

        index = cursor.getColumnIndex("unlockCriteria");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUnlockCriteria(cursor.getInt(index));
        } else {
            model.setUnlockCriteria(0);
        }

        index = cursor.getColumnIndex("selectCourseConfig");
        if (index != -1 && !cursor.isNull(index)) {
            model.setSelectCourseConfig(cursor.getInt(index));
        } else {
            model.setSelectCourseConfig(0);
        }

        index = cursor.getColumnIndex("passStatus");
        if (index != -1 && !cursor.isNull(index)) {
            model.setPassStatus(cursor.getInt(index));
        } else {
            model.setPassStatus(0);
        }

        index = cursor.getColumnIndex("passRule");
        if (index != -1 && !cursor.isNull(index)) {
            // The stored text goes back through the same HashMapConverter instance, so a passRule
            // written as a string comes back as a map.
            model.setPassRule(this.typeConverterHashMapConverter.getModelValue(cursor.getString(index)));
        } else {
            model.setPassRule(null);
        }

        index = cursor.getColumnIndex("selectCourseCaption");
        if (index != -1 && !cursor.isNull(index)) {
            model.setSelectCourseCaption(cursor.getString(index));
        } else {
            model.setSelectCourseCaption(null);
        }

        index = cursor.getColumnIndex("visibleConfig");
        if (index != -1 && !cursor.isNull(index)) {
            model.setVisibleConfig(cursor.getInt(index));
        } else {
            model.setVisibleConfig(0);
        }

        index = cursor.getColumnIndex("is_accessed");
        if (index != -1 && !cursor.isNull(index)) {
            // The integer column is boxed and passed to the registered Boolean converter. With
            // DBFlow's stock converter, 1 reads back as true and 0 as false, while NULL stays null
            // rather than becoming false.
            model.setIsAccessed((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
        } else {
            model.setIsAccessed(null);
        }

    }

    @Override
    public final boolean exists(TrainInfoIntro model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(TrainInfoIntro.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TrainInfoIntro model) {
        // The condition group holds a single equality on id, because id is the table's only
        // primary-key column.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TrainInfoIntro_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final TrainInfoIntro newInstance() {
        // Supplies the empty instance that loadFromCursor fills, so TrainInfoIntro needs a
        // no-argument constructor.
        return new TrainInfoIntro();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Column lookup is delegated to the table class, so the names accepted here are whatever
        // TrainInfoIntro_Table defines.
        return TrainInfoIntro_Table.getProperty(columnName);
    }
}
