// Stand-in for ActiveAndroid's query builder (com.activeandroid.query, the maker's fork of ActiveAndroid, not on
// Maven Central): reads back the saved models of a class, oldest first.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.Model;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class Select {

    /** Writes and reads the models' fields. */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static SQLiteOpenHelper sHelper;

    /** The app's model table (id, class name, fields as JSON). */
    public static synchronized SQLiteDatabase database() {
        if (sHelper == null) {
            // Unlike ActiveAndroid, which gives each model class its own table with a column per
            // field, this stub keeps every model as one JSON row in a single shared table.
            sHelper = new SQLiteOpenHelper(AppContextUtils.getContext(), "active_models.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE models (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, json TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(table);
    }

    /** The models of one class. */
    public static final class From<T extends Model> {
        private final Class<T> mTable;

        From(Class<T> table) {
            mTable = table;
        }

        public List<T> execute() {
            List<T> models = new ArrayList<>();
            Cursor cursor = database().query("models", new String[]{"id", "json"}, "type = ?",
                    new String[]{mTable.getName()}, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    T model = MAPPER.readValue(cursor.getString(1), mTable);
                    Method setId = Model.class.getDeclaredMethod("setId", Long.class);
                    setId.setAccessible(true);
                    setId.invoke(model, cursor.getLong(0));
                    models.add(model);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + mTable.getName(), e);
            } finally {
                cursor.close();
            }
            return models;
        }

        /**
         * The library limits the query to one row; this stub reads every saved model of the class
         * and returns the lowest id, or null when there is none.
         */
        public T executeSingle() {
            List<T> models = execute();
            return models.isEmpty() ? null : models.get(0);
        }
    }
}
