/*
 * Row cursor over list data: moveToNext advances to the next row, and the typed getters and toMap
 * read the current row by key.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.Map;

/**
 * 列表数据的游标
 */
public interface ICursor {

    int getCount();

    void close();

    boolean moveToNext();

    Integer getInt(String key) throws NumberFormatException;

    Long getLong(String key) throws NumberFormatException;

    Float getFloat(String key) throws NumberFormatException;

    String getString(String key);

    /** 当前行 */
    Map<String, String> toMap();
}
