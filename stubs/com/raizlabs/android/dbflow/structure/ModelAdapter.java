// Stand-in for DBFlow's ModelAdapter: what a generated X_Adapter fills in (table, columns, binding, loading) and the
// saving, updating, deleting and loading of a model built on it, on the database of its DatabaseDefinition.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    /** The table's name, quoted. */
    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    /** The columns an INSERT writes (an auto-incrementing id left out). */
    public abstract void bindToInsertValues(ContentValues values, TModel model);

    /** All the columns. */
    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    /** The condition that selects the model's row by its primary key. */
    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract TModel newInstance();

    public abstract BaseProperty getProperty(String columnName);

    public Number getAutoIncrementingId(TModel model) {
        throw new InvalidDBConfiguration("The table " + getTableName() + " has no auto-incrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new InvalidDBConfiguration("The table " + getTableName() + " has no auto-incrementing column");
    }

    /** Sets the row id SQLite gave an inserted model; only a table with an auto-incrementing column has one. */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    private DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(TModel model) {
        return exists(model, getWritableDatabase());
    }

    public void save(TModel model) {
        save(model, getWritableDatabase());
    }

    /** Updates the model's row when it exists, else inserts it. */
    public void save(TModel model, DatabaseWrapper database) {
        // The choice rests only on an exists() check. DBFlow's save also notifies registered
        // model-change observers, which nothing in this stub does.
        if (exists(model, database)) {
            update(model, database);
        } else {
            insert(model, database);
        }
    }

    public void saveAll(Iterable<TModel> models) {
        for (TModel model : models) {
            save(model);
        }
    }

    public long insert(TModel model) {
        return insert(model, getWritableDatabase());
    }

    public long insert(TModel model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        bindToInsertValues(values, model);
        // This stub inserts through ContentValues filled by bindToInsertValues. DBFlow binds the
        // model to its compiled insert statement with bindToInsertStatement and executes that
        // instead.
        long id = database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_NONE);
        if (id > -1) {
            updateAutoIncrement(model, id);
        }
        return id;
    }

    public void update(TModel model) {
        update(model, getWritableDatabase());
    }

    public void update(TModel model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> arguments = new ArrayList<>();
        String where = primaryWhere(model, arguments);
        database.updateWithOnConflict(getTableName(), values, where, arguments.toArray(new String[arguments.size()]),
                SQLiteDatabase.CONFLICT_NONE);
    }

    public void delete(TModel model) {
        delete(model, getWritableDatabase());
    }

    public void delete(TModel model, DatabaseWrapper database) {
        List<String> arguments = new ArrayList<>();
        String where = primaryWhere(model, arguments);
        database.delete(getTableName(), where, arguments.toArray(new String[arguments.size()]));
    }

    /** Reloads the model's columns from its row (found by its primary key). */
    public void load(TModel model) {
        List<String> arguments = new ArrayList<>();
        String where = primaryWhere(model, arguments);
        Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM " + getTableName() + " WHERE " + where,
                arguments.toArray(new String[arguments.size()]));
        try {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            cursor.close();
        }
    }

    private String primaryWhere(TModel model, List<String> arguments) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, arguments);
        return where.toString();
    }
}
