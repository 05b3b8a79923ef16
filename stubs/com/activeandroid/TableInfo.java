// Stand-in for ActiveAndroid's TableInfo (com.activeandroid, the maker's fork, not on Maven Central): the table that
// stores one model class.
package com.activeandroid;

public final class TableInfo {
    private final Class<? extends Model> mType;

    public TableInfo(Class<? extends Model> type) {
        mType = type;
    }
}
