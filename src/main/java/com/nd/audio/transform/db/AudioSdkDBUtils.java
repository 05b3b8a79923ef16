/*
 * Reads and writes recognition results in a local SQLite file keyed by audio md5. Each call opens
 * its own helper at version 2, runs one statement and closes the database, so no connection is
 * held between calls.
 */
package com.nd.audio.transform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.audio.transform.bean.Audio2TextResult;
import com.nd.sdp.imapp.fix.Hack;

public class AudioSdkDBUtils {

    public AudioSdkDBUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存语音转文字结果
     * @param md5   音频文件的md5
     * @param result  语音转文字结果
     * @param language   语言类型
     */
    public static void saveResult(Context context, String md5, String result,String language) {
        // The file name and version must match findResult; version 2 makes the helper upgrade a
        // version 1 file before use.
        AudioSdkDbHelper helper = new AudioSdkDbHelper(context, "audio_sdk_result.db", null, 2);
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(AudioConvertTable.COLUMN_MD5, md5);
        values.put(AudioConvertTable.COLUMN_RESULT, result);
        values.put(AudioConvertTable.COLUMN_LANGUAGE, language);
        // replace deletes any row with the same md5 and then inserts, returning -1 on failure; the
        // failure is only logged, not thrown.
        long re = database.replace(AudioConvertTable.TABLE_NAME, null, values);
        if (re < 0) {
            Log.d("AudioSdkDBUtils", "saveResult failed, md5=" + md5 + " result =" + result);
        }
        database.close();
    }

    /**
     * 通过md5查询结果
     * @param md5   音频文件的md5
     */
    public static Audio2TextResult findResult(Context context, String md5) {
        Audio2TextResult result = null;
        AudioSdkDbHelper helper = new AudioSdkDbHelper(context, "audio_sdk_result.db", null, 2);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query(AudioConvertTable.TABLE_NAME, null,
                AudioConvertTable.COLUMN_MD5 + "=?", new String[]{md5},
                null, null, null);
        // Only the first row is read; the primary key allows at most one.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String re = cursor.getString(cursor.getColumnIndex(AudioConvertTable.COLUMN_RESULT));
            String language = cursor.getString(cursor.getColumnIndex(AudioConvertTable.COLUMN_LANGUAGE));
            result = new Audio2TextResult(md5,language,re);
        }
        if (cursor != null) {
            cursor.close();
        }
        database.close();
        // Null means no cached result exists for this md5.
        return result;
    }

}
