// Stand-in for the reactive DBFlow wrapper of the maker's brite library (com.velsavan.android.brite.dbflow), absent
// from the sources: saves and deletes models through DBFlow, and runs SQL queries as Observables that answer at once
// and again each time a model of the queried table is saved or deleted here.
package com.velsavan.android.brite.dbflow;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public final class DbflowBrite {

    /** Names of the tables changed by save and deleteAll. */
    private static final PublishSubject<String> CHANGED_TABLES = PublishSubject.create();

    public DbflowBrite() {
    }

    public static <T> void save(T model) {
        if (model == null) {
            return;
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter((Class<T>) model.getClass());
        adapter.save(model);
        CHANGED_TABLES.onNext(tableName(adapter));
    }

    public static <T> void save(Class<T> modelClass, Collection<T> models) {
        if (models == null) {
            return;
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(modelClass);
        for (T model : models) {
            adapter.save(model);
        }
        CHANGED_TABLES.onNext(tableName(adapter));
    }

    public static <T> void deleteAll(Class<T> modelClass) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(modelClass);
        FlowManager.getDatabaseForTable(modelClass).getWritableDatabase()
                .execSQL("DELETE FROM `" + tableName(adapter) + "`");
        CHANGED_TABLES.onNext(tableName(adapter));
    }

    private static String tableName(ModelAdapter<?> adapter) {
        return adapter.getTableName().replace("`", "");
    }

    /** A query of one table of a database: its SQL, run each time the table changes. */
    public static final class Query<T> {

        private final String mDatabaseName;
        private final String mTableName;
        private final Class<T> mModelClass;
        private String mSql;

        private Query(String databaseName, String tableName, Class<T> modelClass) {
            mDatabaseName = databaseName;
            mTableName = tableName;
            mModelClass = modelClass;
        }

        public static <T> Query<T> from(String databaseName, String tableName, Class<T> modelClass) {
            return new Query<>(databaseName, tableName, modelClass);
        }

        public Query<T> sql(String sql) {
            mSql = sql;
            return this;
        }

        /** The models the SQL selects, now and after each change of the table. */
        public Observable<List<T>> queryModels() {
            return changes().map(new Func1<String, List<T>>() {
                @Override
                public List<T> call(String table) {
                    return load(Integer.MAX_VALUE);
                }
            });
        }

        /** The first model the SQL selects (null when none), now and after each change of the table. */
        public Observable<T> querySingle() {
            return changes().map(new Func1<String, T>() {
                @Override
                public T call(String table) {
                    List<T> models = load(1);
                    return models.isEmpty() ? null : models.get(0);
                }
            });
        }

        private Observable<String> changes() {
            return CHANGED_TABLES.filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String table) {
                    return mTableName.equalsIgnoreCase(table);
                }
            }).startWith(mTableName);
        }

        private List<T> load(int limit) {
            ModelAdapter<T> adapter = FlowManager.getModelAdapter(mModelClass);
            List<T> models = new ArrayList<>();
            Cursor cursor = FlowManager.getDatabase(mDatabaseName).getWritableDatabase().rawQuery(mSql, null);
            try {
                while (models.size() < limit && cursor.moveToNext()) {
                    T model = adapter.newInstance();
                    adapter.loadFromCursor(cursor, model);
                    models.add(model);
                }
            } finally {
                cursor.close();
            }
            return models;
        }
    }
}
