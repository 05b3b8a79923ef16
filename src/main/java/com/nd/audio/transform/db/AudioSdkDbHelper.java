/*
 * Opens the recognition-result database, creating the table and index on first open and migrating
 * a version 1 file by adding the language column.
 */
package com.nd.audio.transform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.audio.transform.TargetLanguage;
import com.nd.sdp.imapp.fix.Hack;

public class AudioSdkDbHelper extends SQLiteOpenHelper {
    public AudioSdkDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // New databases get the table with the language column already present, so onUpgrade only
        // matters for existing version 1 files.
        db.execSQL(AudioConvertTable.CREATE_TABLE);
        db.execSQL(AudioConvertTable.CREATE_INDEX);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 does anything; it adds language with ZH's code as
        // default, so rows cached before the upgrade read back as Chinese, and any other old
        // version is left unchanged.
        switch (oldVersion) {
            case 1:
                String sql = "ALTER TABLE "
                        + AudioConvertTable.TABLE_NAME
                        + " ADD "
                        + AudioConvertTable.COLUMN_LANGUAGE
                        + " TEXT default '"
                        + TargetLanguage.ZH.getLan()
                        + "' ";
                db.execSQL(sql);
                break;
            default:
                break;
        }

    }
}
