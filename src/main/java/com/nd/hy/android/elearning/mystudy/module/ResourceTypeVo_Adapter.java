/*
 * Maps ResourceTypeVo objects to and from the RESOURCE_TYPE_VO table for DBFlow. The insert SQL,
 * both binders and the table definition share one column order: update_time, create_time,
 * group_name, display, unit_business_types, id, title, platform, type_code. Absent strings and
 * lists are written as NULL. display is stored as 0 or 1, and the unit business types list goes
 * through UnitBusinessTypesItemConverter in both directions. A row's identity is the integer id,
 * which is the primary key used by exists and getPrimaryConditionClause.
 */
package com.nd.hy.android.elearning.mystudy.module;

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
 *
 */
public final class ResourceTypeVo_Adapter extends ModelAdapter<ResourceTypeVo> {

    /**
     * Contains type converters that this {@link ModelAdapter} uses.
     */
    private final UnitBusinessTypesItem.UnitBusinessTypesItemConverter typeConverterUnitBusinessTypesItemConverter = new UnitBusinessTypesItem.UnitBusinessTypesItemConverter();

    public ResourceTypeVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ResourceTypeVo> getModelClass() {
        return ResourceTypeVo.class;
    }

    @Override
    public final String getTableName() {
        // Returned with backticks so it can be placed directly into the SQL strings below.
        return "`RESOURCE_TYPE_VO`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ResourceTypeVo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ResourceTypeVo model) {
        // Null fields are put as explicit NULL rather than left out, so values built here for an
        // update clear the old column value.
        if (model.getUpdateTime() != null) {
            values.put(ResourceTypeVo_Table.update_time.getCursorKey(), model.getUpdateTime());
        } else {
            values.putNull(ResourceTypeVo_Table.update_time.getCursorKey());
        }
        if (model.getCreateTime() != null) {
            values.put(ResourceTypeVo_Table.create_time.getCursorKey(), model.getCreateTime());
        } else {
            values.putNull(ResourceTypeVo_Table.create_time.getCursorKey());
        }

        if (model.getGroupName() != null) {
            values.put(ResourceTypeVo_Table.group_name.getCursorKey(), model.getGroupName());
        } else {
            values.putNull(ResourceTypeVo_Table.group_name.getCursorKey());
        }

        // display is read as a plain boolean and stored as 1 or 0.
        values.put(ResourceTypeVo_Table.display.getCursorKey(), model.getDisplay() ? 1 : 0);
        String unitBusinessTypesValue;
        // Both a null list and a converter result of null end up as a NULL column.
        if (model.getUnitBusinessTypes() != null) {
            unitBusinessTypesValue = typeConverterUnitBusinessTypesItemConverter.getDBValue(model.getUnitBusinessTypes());
        } else {
            unitBusinessTypesValue = null;
        }
        if (unitBusinessTypesValue != null) {
            values.put(ResourceTypeVo_Table.unit_business_types.getCursorKey(), unitBusinessTypesValue);
        } else {
            values.putNull(ResourceTypeVo_Table.unit_business_types.getCursorKey());
        }

        // id is written with no null check; it is also the primary key, so inserting a second
        // model with the same id collides with the existing row.
        values.put(ResourceTypeVo_Table.id.getCursorKey(), model.getId());
        if (model.getTitle() != null) {
            values.put(ResourceTypeVo_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(ResourceTypeVo_Table.title.getCursorKey());
        }

        if (model.getPlatform() != null) {
            values.put(ResourceTypeVo_Table.platform.getCursorKey(), model.getPlatform());
        } else {
            values.putNull(ResourceTypeVo_Table.platform.getCursorKey());
        }

        if (model.getTypeCode() != null) {
            values.put(ResourceTypeVo_Table.type_code.getCursorKey(), model.getTypeCode());
        } else {
            values.putNull(ResourceTypeVo_Table.type_code.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, ResourceTypeVo model) {
        // Inserts and updates write the same nine columns, including id.
        bindToInsertValues(values, model);
    }

    /**
     * Placeholders are numbered from start + 1, so with start 0, as bindToStatement passes,
     * update_time binds to 1 and type_code to 9; this order must match the two query strings.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ResourceTypeVo model, int start) {
        if (model.getUpdateTime() != null) {
            statement.bindString(start + 1, model.getUpdateTime());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getCreateTime() != null) {
            statement.bindString(start + 2, model.getCreateTime());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getGroupName() != null) {
            statement.bindString(start + 3, model.getGroupName());
        } else {
            statement.bindNull(start + 3);
        }
        statement.bindLong(start + 4, model.getDisplay() ? 1 : 0);
        String unitBusinessTypesValue;
        if (model.getUnitBusinessTypes() != null) {
            unitBusinessTypesValue = typeConverterUnitBusinessTypesItemConverter.getDBValue(model.getUnitBusinessTypes());
        } else {
            unitBusinessTypesValue = null;
        }
        if (unitBusinessTypesValue != null) {
            statement.bindString(start + 5, unitBusinessTypesValue);
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.getId());
        if (model.getTitle() != null) {
            statement.bindString(start + 7, model.getTitle());
        } else {
            statement.bindNull(start + 7);
        }
        if (model.getPlatform() != null) {
            statement.bindString(start + 8, model.getPlatform());
        } else {
            statement.bindNull(start + 8);
        }
        if (model.getTypeCode() != null) {
            statement.bindString(start + 9, model.getTypeCode());
        } else {
            statement.bindNull(start + 9);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ResourceTypeVo model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column list matches the binding order in bindToInsertStatement, one placeholder per
        // column.
        return "INSERT INTO `RESOURCE_TYPE_VO`(`update_time`,`create_time`,`group_name`,`display`,`unit_business_types`,`id`,`title`,`platform`,`type_code`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RESOURCE_TYPE_VO`(`update_time`,`create_time`,`group_name`,`display`,`unit_business_types`,`id`,`title`,`platform`,`type_code`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS means an existing table is left as is, so a changed column list here does
        // not alter it.
        return "CREATE TABLE IF NOT EXISTS `RESOURCE_TYPE_VO`(`update_time` TEXT,`create_time` TEXT,`group_name` TEXT,`display` INTEGER,`unit_business_types` TEXT,`id` INTEGER,`title` TEXT,`platform` TEXT,`type_code` TEXT, PRIMARY KEY(`id`));";
    }

    /**
     * Columns are looked up by name, so a cursor missing some columns still loads; a missing or
     * NULL column resets the field to null, false or 0 instead of keeping the old value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ResourceTypeVo model) {
        int indexupdate_time = cursor.getColumnIndex("update_time");
        if (indexupdate_time != -1 && !cursor.isNull(indexupdate_time)) {
            model.setUpdateTime(cursor.getString(indexupdate_time));
        } else {
            model.setUpdateTime(null);
        }

        int indexcreate_time = cursor.getColumnIndex("create_time");
        if (indexcreate_time != -1 && !cursor.isNull(indexcreate_time)) {
            model.setCreateTime(cursor.getString(indexcreate_time));
        } else {
            model.setCreateTime(null);
        }

        int indexgroup_name = cursor.getColumnIndex("group_name");
        if (indexgroup_name != -1 && !cursor.isNull(indexgroup_name)) {
            model.setGroupName(cursor.getString(indexgroup_name));
        } else {
            model.setGroupName(null);
        }

        int indexdisplay = cursor.getColumnIndex("display");
        if (indexdisplay != -1 && !cursor.isNull(indexdisplay)) {
            // Only a stored 1 reads as true; for example, a stored 2 reads as false.
            model.setDisplay(cursor.getInt(indexdisplay) == 1);
        } else {
            model.setDisplay(false);
        }

        int indexunit_business_types = cursor.getColumnIndex("unit_business_types");
        if (indexunit_business_types != -1 && !cursor.isNull(indexunit_business_types)) {
            model.setUnitBusinessTypes(typeConverterUnitBusinessTypesItemConverter.getModelValue(cursor.getString(indexunit_business_types)));
        } else {
            model.setUnitBusinessTypes(null);
        }

        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setId(cursor.getInt(indexid));
        } else {
            model.setId(0);
        }

        int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            model.setTitle(cursor.getString(indextitle));
        } else {
            model.setTitle(null);
        }

        int indexplatform = cursor.getColumnIndex("platform");
        if (indexplatform != -1 && !cursor.isNull(indexplatform)) {
            model.setPlatform(cursor.getString(indexplatform));
        } else {
            model.setPlatform(null);
        }

        int indextype_code = cursor.getColumnIndex("type_code");
        if (indextype_code != -1 && !cursor.isNull(indextype_code)) {
            model.setTypeCode(cursor.getString(indextype_code));
        } else {
            model.setTypeCode(null);
        }

    }

    @Override
    public final boolean exists(ResourceTypeVo model, DatabaseWrapper wrapper) {
        // Counts the rows whose id equals the model's id and reports true when there is at least
        // one.
        return new Select(Method.count()).from(ResourceTypeVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ResourceTypeVo model) {
        // The clause holds only the id condition, so any other fields may differ and still match.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(ResourceTypeVo_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final ResourceTypeVo newInstance() {
        return new ResourceTypeVo();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Throws IllegalArgumentException for names that are not one of the nine columns.
        return ResourceTypeVo_Table.getProperty(name);
    }
}
