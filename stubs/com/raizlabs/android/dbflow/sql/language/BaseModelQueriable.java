// Stand-in for DBFlow's BaseModelQueriable: a query of a model's table that can be run (models, one model, count,
// cursor) or written out as SQL.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<TModel> {

    private final Class<TModel> table;

    protected BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /**
     * Writes the statement. With a list of arguments the values become '?' parameters added to it; with null they
     * are written in as escaped literals. {@code count} asks for "SELECT COUNT(*)" in place of the selected columns.
     */
    protected abstract void appendQuery(StringBuilder sql, List<String> arguments, boolean count);

    /** Whether the statement deletes rows (SQLite.delete) rather than selecting them. */
    protected abstract boolean isDelete();

    /** The SQL of this query, its values written in. */
    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendQuery(sql, null, false);
        return sql.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private Cursor select(DatabaseWrapper database, boolean count) {
        StringBuilder sql = new StringBuilder();
        List<String> arguments = new ArrayList<>();
        appendQuery(sql, arguments, count);
        return database.rawQuery(sql.toString(), arguments.toArray(new String[arguments.size()]));
    }

    public List<TModel> queryList() {
        return queryList(database());
    }

    public List<TModel> queryList(DatabaseWrapper database) {
        return load(database, Integer.MAX_VALUE);
    }

    /** The first model the query selects, or null. */
    public TModel querySingle() {
        return querySingle(database());
    }

    public TModel querySingle(DatabaseWrapper database) {
        List<TModel> models = load(database, 1);
        return models.isEmpty() ? null : models.get(0);
    }

    private List<TModel> load(DatabaseWrapper database, int limit) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        List<TModel> models = new ArrayList<>();
        Cursor cursor = select(database, false);
        try {
            while (models.size() < limit && cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public long count() {
        return count(database());
    }

    /** The number of rows the query's conditions match. */
    public long count(DatabaseWrapper database) {
        Cursor cursor = select(database, true);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return count() > 0;
    }

    /** Runs the query: a delete deletes (and gives null), a select gives its cursor. */
    public Cursor query() {
        return query(database());
    }

    public Cursor query(DatabaseWrapper database) {
        if (isDelete()) {
            execute(database);
            return null;
        }
        return select(database, false);
    }

    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper database) {
        StringBuilder sql = new StringBuilder();
        List<String> arguments = new ArrayList<>();
        appendQuery(sql, arguments, false);
        if (isDelete()) {
            DatabaseStatement statement = database.compileStatement(sql.toString());
            try {
                for (int i = 0; i < arguments.size(); i++) {
                    statement.bindString(i + 1, arguments.get(i));
                }
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } else {
            database.rawQuery(sql.toString(), arguments.toArray(new String[arguments.size()])).close();
        }
    }
}
