// Stand-in for DBFlow's DatabaseStatement: a compiled statement of a DatabaseWrapper.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindBlob(int index, byte[] value);

    long executeInsert();

    long executeUpdateDelete();

    void execute();

    long simpleQueryForLong();

    void close();
}
