/*
 * Stand-in for the certificate module's version-2 migration of certificate_detail_vo (absent from the sources): adds
 * to the table of an older install the columns its adapter has and the table lacks.
 */
package com.nd.hy.elearnig.certificate.sdk.db;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.Set;

public class Migration_2_CertificateDetailVo<T> implements Migration {

    private final Class<T> mTable;

    public Migration_2_CertificateDetailVo(Class<T> table) {
        mTable = table;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mTable);
        Set<String> columns = new HashSet<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + adapter.getTableName() + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        for (IProperty property : adapter.getAllColumnProperties()) {
            String column = property.getCursorKey().replace("`", "");
            if (!columns.contains(column)) {
                database.execSQL("ALTER TABLE " + adapter.getTableName() + " ADD COLUMN `" + column + "`");
            }
        }
    }

    @Override
    public void onPostMigrate() {
    }
}
