// Stand-in for the my-study module's table migrations (db.Migration_*, absent from the sources; DBFlow's
// AlterTableMigration): on upgrade, each column the table's model has and the old table lacks is added.
package com.nd.hy.android.elearning.mystudy.db;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddMissingColumnsMigration<T> implements Migration {

    private static final Pattern COLUMN = Pattern.compile("`([^`]+)` (TEXT|INTEGER|REAL|BLOB)");

    private final Class<T> mTable;

    public AddMissingColumnsMigration(Class<T> table) {
        mTable = table;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mTable);
        String table = adapter.getTableName();
        Set<String> present = new HashSet<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        if (present.isEmpty()) {
            database.execSQL(adapter.getCreationQuery());
            return;
        }
        Matcher column = COLUMN.matcher(adapter.getCreationQuery());
        while (column.find()) {
            if (!present.contains(column.group(1))) {
                database.execSQL("ALTER TABLE " + table + " ADD COLUMN `" + column.group(1) + "` " + column.group(2));
            }
        }
    }

    @Override
    public void onPostMigrate() {
    }
}
