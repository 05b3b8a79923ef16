/*
 * Defines the SQLite table that caches class data per school. Its constants name the columns, and
 * SQL_CREATE_TABLE builds the DDL from them, so renaming a constant also renames its column. _ID
 * is a text primary key, while expires and both timestamps are integers.
 */
package com.nd.hy.android.sdp.qa.db.tables.academic;

import com.nd.hy.android.sdp.qa.db.tables.EleQaBaseTable;
import com.nd.sdp.imapp.fix.Hack;

public class EleQaSchoolClassCacheTable implements EleQaBaseTable {

    static public final String TABLE_NAME = "t_ele_qa_school_class_cache";

    public static final String SCHOOL_ID = "school_id";
    public static final String DATA = "data";
    public static final String EXPIRES = "expires";


    /**
     * IF NOT EXISTS lets this statement run on every database open without failing when the table
     * already exists.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +
            _ID + " VARCHAR PRIMARY KEY NOT NULL, " +
            _UID + " VARCHAR, " +
            SCHOOL_ID + " VARCHAR, " +
            DATA + " VARCHAR, " +
            EXPIRES + " INTEGER, " +
            _CREATE_TIME + " INTEGER, " +
            _MODIFY_TIME + " INTEGER" +
            " )";

    public EleQaSchoolClassCacheTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
