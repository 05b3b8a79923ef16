/*
 * Names the cache table that maps an audio md5 to its recognized text and language, with the SQL
 * that AudioSdkDbHelper runs to create it and its index.
 */
package com.nd.audio.transform.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述: 记录音频转换后的文字结果和md5值
 */
public class AudioConvertTable {

    public static final String TABLE_NAME = "audio_to_text_result";
    public static final String INDEX = "index_audio_to_text_result";

    public static final String COLUMN_MD5 = "_md5";
    public static final String COLUMN_RESULT = "result";
    public static final String COLUMN_LANGUAGE = "language";

    /**
     * The md5 is the primary key, so the table holds at most one row per audio file, and
     * saveResult's replace overwrites any earlier row.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME +
            "(" +
            COLUMN_MD5 + " TEXT PRIMARY KEY NOT NULL," +
            COLUMN_RESULT + " TEXT," +
            COLUMN_LANGUAGE + " TEXT" +
            ");";

    /**
     * IF NOT EXISTS lets both statements run again without error.
     */
    public static final String CREATE_INDEX = "CREATE INDEX IF NOT EXISTS " +
            INDEX
            + " ON "
            + TABLE_NAME
            + "(" + COLUMN_MD5 + ")";

    public AudioConvertTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
